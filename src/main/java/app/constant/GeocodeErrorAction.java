/*
 * RxJava error consumer for reverse geocoding that casts the received error to Throwable and
 * forwards it to GeocodeCallback.onFailure.
 */
package app.constant;

import app.callback.GeocodeCallback;

public final class GeocodeErrorAction<T> implements io.reactivex.functions.Consumer {
    public final GeocodeCallback callback;

    @Override
    public void accept(Object error) {
        callback.onFailure((Throwable) error);
    }

    public GeocodeErrorAction(GeocodeCallback callback) {
        this.callback = callback;
    }
}
