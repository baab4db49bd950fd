/*
 * Runs reverse geocoding off the main thread through a one-shot RxJava chain and reports the
 * outcome to a GeocodeCallback on the main thread.
 */
package app.constant;

import android.content.Context;
import android.location.Geocoder;

import app.callback.GeocodeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;

public final class GeocoderHelper {

    public final Context context;
    public final Geocoder geocoder;

    public GeocoderHelper(Context context) {
        this.context = context;
        // Locale.US makes the Geocoder return address text in US English, whatever the device
        // locale.
        this.geocoder = new Geocoder(this.context, Locale.US);
    }

    // Looks up the address for the coordinates and reports the result to the callback.
    public final void reverseGeocode(Double latitude, Double longitude, GeocodeCallback callback) {
        // The BehaviorSubject caches the geocoder, so the subscription made next on an IO thread
        // receives it, and GeocodeMapper does the blocking lookup there. observeOn then moves both
        // callbacks to the main thread.
        BehaviorSubject<Geocoder> source = BehaviorSubject.create();
        source.onNext(geocoder);
        source.subscribeOn(Schedulers.io()).map(new GeocodeMapper(latitude, longitude)).observeOn(AndroidSchedulers.mainThread()).subscribe(new GeocodeSuccessAction(callback), new GeocodeErrorAction(callback));
    }
}
