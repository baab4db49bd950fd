package app.constant;

import android.location.Address;

import app.callback.GeocodeCallback;

/**
 * Passes a successful address to the callback.
 */
public final class GeocodeSuccessAction<T> implements m.b.m.b {
    public final GeocodeCallback callback;

    @Override
    public void a(Object o) {
        Address it = (Address) o;
        callback.onAddressFound(it);
    }

    public GeocodeSuccessAction(GeocodeCallback callback) {
        this.callback = callback;
    }
}
