package app.constant;

import app.callback.GeocodeCallback;

/**
 * Passes the failure throwable to the callback.
 */
public final class GeocodeErrorAction<T> implements m.b.m.b {
    public final GeocodeCallback callback;

    @Override
    public void a(Object o) {
        Throwable it = (Throwable) o;
        callback.onFailure(it);
    }

    public GeocodeErrorAction(GeocodeCallback callback) {
        this.callback = callback;
    }
}
