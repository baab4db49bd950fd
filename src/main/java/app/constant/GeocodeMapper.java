/*
 * RxJava mapping step that turns a Geocoder into one Address for fixed coordinates and rewrites
 * its first address line as cleaned display text. In GeocoderHelper it runs on an IO thread, and
 * any exception it throws reaches the error consumer.
 */
package app.constant;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;


public final class GeocodeMapper<T, R> implements io.reactivex.functions.Function {
    public final Double latitude;
    public final Double longitude;

    public GeocodeMapper(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Object apply(Object source) {
        Geocoder geocoder = (Geocoder) source;
        Address address = null;

        try {
            if (geocoder != null) {
                // Null coordinates fall back to 0.0, and at most one result is requested.
                List<Address> addresses = geocoder.getFromLocation(latitude != null ? latitude.doubleValue() : 0.0D, longitude != null ? longitude.doubleValue() : 0.0D, 1);
                if (addresses != null) {
                    address = addresses.get(0);
                }
            }
        } catch (IOException e) {
            // The IOException is rethrown unchanged and unchecked, so the error consumer receives
            // the original exception.
            throw sneakyThrow(e);
        }

        // A null geocoder or a null result list leaves address null and ends the step with a plain
        // RuntimeException.
        if (address == null)
            throw new RuntimeException();
        StringBuilder stringBuilder = new StringBuilder();
        if (address.getMaxAddressLineIndex() > 0) {
            int maxAddressLineIndex = address.getMaxAddressLineIndex();
            for (int i = 0; i < maxAddressLineIndex; i++) {
                stringBuilder.append(address.getAddressLine(i));
                stringBuilder.append(",");
                stringBuilder.append("\n");
            }
        } else {
            stringBuilder.append(address.getAddressLine(0));
        }
        String str = stringBuilder.toString();
        // Stray "null" and "Unnamed" pieces are removed; for example "Park Road,null" becomes
        // "Park Road".
        address.setAddressLine(0, str.replace(",null", "").replace("null", "").replace("Unnamed", ""));
        return address;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
