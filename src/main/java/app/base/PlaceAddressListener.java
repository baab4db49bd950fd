package app.base;

import android.location.Address;

import com.selmevik.ui.activity.ServiceLocationActivity;

import app.callback.GeocodeCallback;

public final class PlaceAddressListener implements GeocodeCallback {
    public final ServiceLocationHandler.ButtonClickListener owner;

    public PlaceAddressListener(ServiceLocationHandler.ButtonClickListener buttonClickListener) {
        this.owner = buttonClickListener;
    }

    @Override
    public final void onAddressFound(Address address) {
        // Shows the found address on the activity that owns the button listener.
        ServiceLocationActivity.showAddress(this.owner.this$0.activity, address);
    }

    /**
     * Geocoding failures leave the displayed address unchanged.
     */
    @Override
    public final void onFailure(Throwable th) {
        // failures are ignored
    }
}
