package com.ixvavel.revenue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;

/**
 * Shows Global.cmTicketWrapper on a map: a marker at the ticket's coordinates, or at the
 * customer's when the ticket lacks them.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        // The marker is placed only once the map is ready, in onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be set before this activity starts; it is read here without a null check.
        CmTicketWrapper ticket = Global.cmTicketWrapper;

        // CrmAdapter opens this screen when the ticket has either coordinate, so the ticket's own
        // position is used only when it has both.
        LatLng position;
        if (ticket.getTkLati() != null && ticket.getTkLongi() != null) {
            position = new LatLng(ticket.getTkLati().doubleValue(), ticket.getTkLongi().doubleValue());
        } else {
            // With either ticket coordinate missing, both customer coordinates must be present, or
            // doubleValue throws.
            position = new LatLng(ticket.getCustomerLat().doubleValue(), ticket.getCustomerLong().doubleValue());
        }

        googleMap.addMarker(new MarkerOptions().position(position).title(ticket.getTkCode()));
        // Zoom 16 frames the marker at street level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
    }
}
