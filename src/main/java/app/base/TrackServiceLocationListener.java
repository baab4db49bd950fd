/*
 * Location callback for the track-service screen that moves the activity's map camera to each
 * reported position, converting the Location into a LatLng.
 */
package app.base;

import android.location.Location;

import app.callback.LocationCallback;
import com.google.android.gms.maps.model.LatLng;
import com.selmevik.ui.activity.TrackServiceActivity;

public final class TrackServiceLocationListener implements LocationCallback {
    public final TrackServiceActivity activity;

    public TrackServiceLocationListener(TrackServiceActivity activity) {
        this.activity = activity;
    }

    @Override public void onLocationChanged(Location location) {
        // A null location is rejected with IllegalArgumentException instead of moving the camera.
        if (location == null) {
            throw new IllegalArgumentException("location");
        }
        activity.moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
    }
}
