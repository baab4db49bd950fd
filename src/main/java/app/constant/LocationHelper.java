package app.constant;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.callback.LocationCallback;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Checks the device location settings and delivers location fixes from the fused location
 * provider, asking for the location permission first when it is missing.
 */
public final class LocationHelper {

    // Request code of the location-settings resolution; its result comes back to the activity.
    public static final int resolutionRequest = 1001;

    public final FusedLocationProviderClient locationClient;
    /**
     * Asks for a fix about every 10 s (10000 ms). The settings check uses this same request, so
     * changing it changes which settings count as enough.
     */
    public final LocationRequest locationRequest = LocationRequest.create().setInterval(10000L);

    public LocationHelper(Activity activity) {
        this.locationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * Calls the listener when the location settings serve the request; otherwise asks the user,
     * through the activity, to turn location on (result code resolutionRequest).
     */
    public final void checkLocationSettings(Activity activity, Fragment fragment, OnSuccessListener<LocationSettingsResponse> listener) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build();
        // Both listeners are tied to the activity and are dropped once it stops.
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                .addOnSuccessListener(activity, listener)
                .addOnFailureListener(activity, e -> {
                    // Only a resolvable failure can bring up the settings dialog; any other
                    // failure ends here with no call to the listener.
                    if (e instanceof ResolvableApiException) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(activity, resolutionRequest);
                        } catch (IntentSender.SendIntentException ignored) {
                            // The settings screen could not be shown; nothing else to offer.
                        }
                    }
                });
    }

    // Every fix goes to the callback; nothing stops these updates.
    public final void requestLocationUpdates(Activity activity, LocationCallback callback) {
        // No fragment is passed, so a permission request goes through the activity.
        requestUpdates(activity, null, callback, false);
    }

    // Only the next fix goes to the callback.
    public final void requestLocation(Activity activity, Fragment fragment, LocationCallback callback) {
        requestUpdates(activity, fragment, callback, true);
    }

    public final void getLastLocation(Activity activity, OnSuccessListener<Location> listener) {
        // Without the permission nothing is delivered; the permission is asked for instead, and
        // the caller must call again after the result.
        if (PermissionHelper.hasLocationPermission(activity, null)) {
            locationClient.getLastLocation().addOnSuccessListener(activity, listener);
        }
    }

    private void requestUpdates(Activity activity, Fragment fragment, LocationCallback callback, boolean once) {
        // Returns with nothing delivered while the permission is pending; the answer arrives under
        // locationRequestCode.
        if (!PermissionHelper.hasLocationPermission(activity, fragment)) {
            return;
        }
        // Results arrive on the main looper, so the callback may touch views.
        locationClient.requestLocationUpdates(locationRequest, new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                if (once) {
                    // Removed before the callback runs, so a one-off request delivers one result
                    // even if the callback throws.
                    locationClient.removeLocationUpdates(this);
                }
                // A result may batch several fixes; only the newest is passed on.
                callback.onLocationChanged(result.getLastLocation());
            }
        }, Looper.getMainLooper());
    }
}
