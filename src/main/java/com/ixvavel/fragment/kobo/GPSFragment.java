/*
 * Gets a location fix for the ticket and then routes the form on, based on the activity type
 * chosen earlier in Global.mRadioGroup. When the fragment is created, it warns if the GPS provider
 * is off. If a location permission is already held, it registers for GPS updates, which onDestroy
 * removes. The button opens a progress dialog and asks RxLocation for one high-accuracy fix. That
 * fix, and any later manager update once a dialog exists, is shown in mResult and saved as
 * latitude and longitude in Global.cmTicket. Next waits 500 ms, then opens ImageFragment or
 * CommentFragment.
 */
package com.ixvavel.fragment.kobo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.location.LocationRequest;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import java.math.BigDecimal;

import net.kjulio.rxlocation.RxLocation;

public class GPSFragment extends Fragment implements LocationListener {

    private MainActivity mActivity;
    private Button mBack, mNext;

    View v;
    int x = 0;
    private Button mButton;
    /**
     * Null until the button is first pressed, and both location paths check it, so nothing is
     * saved before that press. It is never set back to null, so after one press every later update
     * keeps overwriting the coordinates.
     */
    private MaterialDialog dialog;
    private TextView mResult;
    /**
     * Starts true and is cleared on a Next press until the step has moved on, so presses meanwhile
     * queue no second navigation.
     */
    private boolean canNavigate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (MainActivity) getActivity();
        // Fetched once here both to test whether GPS is on and to register for updates below.
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        if (lm != null) {
            boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // The alert is only informative for this method; creation carries on, so the step
            // opens even with GPS switched off.
            if (!isGPSEnabled) {
                showGPSDisabledAlertToUser(mActivity);
            }
        }

        // When neither fine nor coarse location is granted, creation stops here and no GPS updates
        // are registered for this instance.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for GPS fixes at most every 5000 ms and only after at least 1 m of movement; they
        // arrive in onLocationChanged.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 1, this);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is reused, so it is only set up the first time
        if (x == 1) {
            return;
        }
        x = 1;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        mResult = view.findViewById(R.id.result);
        mButton = view.findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each press and replaces the previous one held in the
                // field.
                dialog = new MaterialDialog.Builder(getActivity())
                        .title("Loading...")
                        .canceledOnTouchOutside(false)
                        .titleColorRes(R.color.colorGreen)
                        .content("Please wait...")
                        .theme(Theme.DARK)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .build();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
                dialog.show();

                // High-accuracy priority asks for the most precise fix the device can provide.
                LocationRequest request = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                // firstElement() takes only the first emitted location, so each press yields at
                // most one fix from this request.
                RxLocation.locationUpdates(mActivity, request).firstElement().subscribe(location -> {
                    if (dialog != null) {
                        String show = ("Lat : " + location.getLatitude() + "\n\nLong : " + location.getLongitude()
                                + "\n\nAlt: " + location.getAltitude() + "\n\nBear : " + location.getBearing());
                        mResult.setText(show);
                        // new BigDecimal(double) keeps the exact binary value of the double, so
                        // the stored number can carry many more digits than the text shown above.
                        Global.cmTicket.setTkLati(new BigDecimal(location.getLatitude()));
                        Global.cmTicket.setTkLongi(new BigDecimal(location.getLongitude()));
                        dialog.dismiss();
                    }
                }, throwable -> {
                    // On error the dialog goes, and no coordinates are saved.
                    Log.d("@@@", "" + throwable.getLocalizedMessage());
                    dialog.dismiss();
                });
            }
        });
        // Back builds a new BurstPipeSizeFragment instead of popping this step off the stack.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                        new BurstPipeSizeFragment(), BurstPipeSizeFragment.class.getName()).addToBackStack(null).commit();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_g_p_s, container, false);
        }
        return v;
    }

    /**
     * Static, so any activity can show it. The dialog cannot be cancelled, and its single button
     * closes it and opens the system location settings screen.
     */
    public static void showGPSDisabledAlertToUser(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("GPS IS REQUIRED");
        builder.setMessage("GPS is disabled in your device. \nWe would you like to enable it.")
                .setCancelable(false)
                .setPositiveButton("Goto Settings", (dialog, id) -> {
                    dialog.dismiss();
                    activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroy() {
        // mActivity from onCreate is used because the fragment may already be detached at this
        // point.
        super.onDestroy();
        // The updates asked for in onCreate end with the step.
        ((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    /**
     * Receives the updates registered in onCreate. Unlike the button path, it separates the values
     * with single line breaks.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (dialog != null) {
            String show = ("Lat : " + location.getLatitude() + "\n" + "Long : " + location.getLongitude() + "\n"
                    + "Alt: " + location.getAltitude() + "\n" + "Bear : " + location.getBearing());
            mResult.setText(show);
            Global.cmTicket.setTkLati(new BigDecimal(location.getLatitude()));
            Global.cmTicket.setTkLongi(new BigDecimal(location.getLongitude()));
            dialog.dismiss();
        }
    }

    /**
     * Provider changes are ignored; GPS is checked only once, in onCreate.
     */
    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Routes by activity type after 500 ms. Patrolling, fitting installation and illegal
     * investigation go to ImageFragment. Leak detection, bulk meter servicing and pressure
     * measurement go to CommentFragment. Any other choice leaves this step on screen and only
     * re-enables Next.
     */
    private void navigate(){
        if(canNavigate == true){
            canNavigate = false;
            // new Handler() binds to the looper of the calling thread, here the main thread, since
            // navigate runs from a click.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.patrolling) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new ImageFragment(), ImageFragment.class.getName()).addToBackStack(null).commit();
                    }else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.leak_detection) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    }else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.fitting_installation) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new ImageFragment(), ImageFragment.class.getName()).addToBackStack(null).commit();
                    }else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.illegal_investigation) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new ImageFragment(), ImageFragment.class.getName()).addToBackStack(null).commit();
                    }else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.bulk_meter_servicing) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    }else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    }
                    // Next works again once the user comes back to this step.
                    canNavigate = true;
                }
            },500);
        }
    }
}
