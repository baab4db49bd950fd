/*
 * Implements GeocodeCallback for ServiceLocationActivity, holding the activity as owner so
 * geocoding results reach its static showAddress helper; on failure the screen keeps whatever
 * address it showed before.
 */
package app.base;

import android.location.Address;

import com.selmevik.ui.activity.ServiceLocationActivity;

import app.callback.GeocodeCallback;

public final class PlaceAddressListener implements GeocodeCallback {
    public final ServiceLocationActivity owner;

    public PlaceAddressListener(ServiceLocationActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onAddressFound(Address address) {
        // Shows the found address on the activity.
        ServiceLocationActivity.showAddress(this.owner, address);
    }

    @Override
    public final void onFailure(Throwable th) {
        // failures are ignored
    }
}
