/*
 * RxJava success consumer that casts each emitted value to Address and hands it to
 * GeocodeCallback.onAddressFound; GeocoderHelper delivers it on the main thread.
 */
package app.constant;

import android.location.Address;

import app.callback.GeocodeCallback;

public final class GeocodeSuccessAction<T> implements io.reactivex.functions.Consumer {
    public final GeocodeCallback callback;

    @Override
    public void accept(Object address) {
        callback.onAddressFound((Address) address);
    }

    public GeocodeSuccessAction(GeocodeCallback callback) {
        this.callback = callback;
    }
}
