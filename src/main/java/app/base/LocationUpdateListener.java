/*
 * Passes each new location to setBounds on the service location screen's place autocomplete
 * adapter, so the adapter's bounds track the latest position reported.
 */
package app.base;

import android.location.Location;

import com.selmevik.ui.activity.ServiceLocationActivity;
import app.callback.LocationCallback;

public final class LocationUpdateListener implements LocationCallback {
    public final ServiceLocationActivity activity;

    @Override
    public void onLocationChanged(Location location) {
        ServiceLocationActivity.getPlaceAutocompleteAdapter(activity).setBounds(location);
    }

    public LocationUpdateListener(ServiceLocationActivity activity) {
        this.activity = activity;
    }
}
