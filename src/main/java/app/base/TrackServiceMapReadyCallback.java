/*
 * Runs when the Google map becomes ready. It stores the map on the track-service activity, turns
 * off the my-location button and map toolbar, enables the compass, uses the normal map type and
 * pads the map by the horizontal margin. It then marks the first service address of the activity's
 * booking request, asks the activity to refresh the service detail, and turns on the user's
 * location layer only when fine-location permission is granted.
 */
package app.base;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.selmevik.model.datamodal.ServiceAddress;
import com.selmevik.ui.activity.TrackServiceActivity;
import com.scvrepairs.R;

import java.util.List;

/**
 * To update google map state.
 */
public final class TrackServiceMapReadyCallback implements OnMapReadyCallback {
    public final TrackServiceActivity activity;

    public TrackServiceMapReadyCallback(TrackServiceActivity activity) {
        this.activity = activity;
    }

    @Override public final void onMapReady(GoogleMap googleMap) {
        // The map is stored on the activity first, and every later step reads it back from there.
        activity.googleMap = googleMap;
        if (activity.googleMap != null) {
            UiSettings uiSettings = activity.googleMap.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
            }
        }
        if (activity.googleMap != null) {
            UiSettings uiSettings = activity.googleMap.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMapToolbarEnabled(false);
            }
        }
        if (activity.googleMap != null) {
            UiSettings uiSettings = activity.googleMap.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setCompassEnabled(true);
            }
        }
        if (activity.googleMap != null) {
            activity.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        // One dimension resource supplies all four padding sides.
        final int margin = activity.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        if (activity.googleMap != null) {
            activity.googleMap.setPadding(margin, margin, margin, margin);
        }
        Double latitude = null;
        // Only the first service address is used for the marker position.
        if (activity.bookRequest != null) {
            List<ServiceAddress> address1 = activity.bookRequest.getServiceAddress();
            if (address1 != null && address1.get(0) != null) {
                latitude = address1.get(0).getLatitude();
            }
        }
        Double longitude = null;
        if (activity.bookRequest != null) {
            List<ServiceAddress> address1 = activity.bookRequest.getServiceAddress();
            if (address1 != null && address1.get(0) != null) {
                longitude = address1.get(0).getLongitude();
            }
        }
        // A marker is placed only when both coordinates are present, and updateMarkers receives
        // null as its second argument.
        if (latitude != null && longitude != null) {
            activity.updateMarkers(new LatLng(latitude, longitude), null);
        }
        // The detail refresh runs whether or not a marker was placed.
        activity.refreshServiceDetail();
        // Without fine-location permission this call is skipped, and the rest of the setup still
        // applies.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && activity.googleMap != null) {
            activity.googleMap.setMyLocationEnabled(true);
        }
    }
}
