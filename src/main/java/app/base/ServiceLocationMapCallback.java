package app.base;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import com.selmevik.ui.activity.ServiceLocationActivity;
import com.scvrepairs.R;

/**
 * Runs once the map is ready: stores it on the activity, turns off two UI settings, sets a map
 * mode, reverse-geocodes the centre whenever the camera stops, adds padding, then restores the
 * saved address.
 */
public final class ServiceLocationMapCallback implements OnMapReadyCallback {
    public final ServiceLocationActivity activity;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Each step re-reads the activity's field and null-checks it, so a missing map skips the
        // step instead of throwing.
        ServiceLocationActivity activity = this.activity;
        activity.googleMap = googleMap;
        GoogleMap map = activity.googleMap;
        if (map != null) {
            com.google.android.gms.maps.UiSettings uiSettings = map.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
            }
        }
        map = this.activity.googleMap;
        if (map != null) {
            com.google.android.gms.maps.UiSettings uiSettings = map.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMapToolbarEnabled(false);
            }
        }
        map = this.activity.googleMap;
        if (map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        map = this.activity.googleMap;
        if (map != null) {
            // When the map stops moving, the address under its centre fills the address fields.
            final GoogleMap idleMap = map;
            map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    LatLng target = idleMap.getCameraPosition().target;
                    activity.geocoderHelper.reverseGeocode(target.latitude, target.longitude, new PlaceAddressListener(activity));
                }
            });
        }
        // One margin value is used for all four padding sides.
        int pxHorizontal = this.activity.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        map = this.activity.googleMap;
        if (map != null) {
            map.setPadding(pxHorizontal, pxHorizontal, pxHorizontal, pxHorizontal);
        }
        // Comes last so the restored address is applied to a map that is already configured.
        ServiceLocationActivity.restoreSavedAddressStatic(this.activity);
    }

    public ServiceLocationMapCallback(ServiceLocationActivity activity) {
        this.activity = activity;
    }
}
