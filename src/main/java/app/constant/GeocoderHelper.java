package app.constant;

import android.content.Context;
import android.location.Geocoder;

import app.callback.GeocodeCallback;

import java.util.Locale;

/**
 * Reverse geocodes coordinates with a Geocoder fixed to the US locale, so address text comes back
 * in that locale.
 */
public final class GeocoderHelper {

    public final Context context;
    public final Geocoder geocoder;

    public GeocoderHelper(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(this.context, Locale.US);
    }

    // Looks up the address for the coordinates and reports the result to the callback.
    public final void reverseGeocode(Double latitude, Double longitude, GeocodeCallback geocodeResult) {
        // The geocoder is the source value; the mapper does the blocking lookup and the two
        // actions hand the outcome to the callback.
        m.b.p.a source = new m.b.p.a<>();
        source.a(geocoder);
        source.b(m.b.o.a.a()).a(new GeocodeMapper(latitude, longitude)).a(m.b.j.a.a.a()).a(new GeocodeSuccessAction(geocodeResult), new GeocodeErrorAction(geocodeResult));
    }
}
