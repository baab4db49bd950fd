/*
 * Receives a reverse-geocoding outcome: the Address found, or the failure's Throwable.
 */
package app.callback;

import android.location.Address;

public interface GeocodeCallback {
    void onAddressFound(Address address);

    void onFailure(Throwable throwable);
}
