// Stand-in for the RxLocation library (net.kjulio.rxlocation), written for this project because
// no registry here serves it. It holds only what the app calls.
package net.kjulio.rxlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;

/**
 * Location updates as an RxJava Observable, fed by the platform's GPS provider.
 */
public class RxLocation {

    /**
     * Emits each GPS fix on the main thread, at the request's interval and smallest displacement.
     * The updates are removed when the subscription is disposed; a missing permission or provider
     * arrives as onError.
     */
    public static Observable<Location> locationUpdates(Context context, LocationRequest request) {
        return Observable.create(emitter -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            LocationListener listener = emitter::onNext;
            // Only the GPS provider, ignoring the request's priority, unlike the library's fused
            // provider.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(),
                    request.getSmallestDisplacement(), listener, Looper.getMainLooper());
            emitter.setCancellable(() -> manager.removeUpdates(listener));
        });
    }
}
