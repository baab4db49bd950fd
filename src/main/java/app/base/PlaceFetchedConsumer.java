package app.base;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.ServiceLocationActivity;

import java.util.Locale;

public final class PlaceFetchedConsumer<TResult> implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final ServiceLocationActivity activity;

    public PlaceFetchedConsumer(ServiceLocationActivity serviceLocationActivity) {
        this.activity = serviceLocationActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
        Place place = fetchPlaceResponse.getPlace();
        Address address = new Address(Locale.US);
        address.setAddressLine(0, place.getAddress());
        LatLng latLng = place.getLatLng();
        // A place with no coordinates gets 0.0 for latitude and longitude, and the camera is moved
        // to that point as well.
        address.setLatitude(latLng != null ? latLng.latitude : 0.0d);
        LatLng latLng2 = place.getLatLng();
        address.setLongitude(latLng2 != null ? latLng2.longitude : 0.0d);
        // Empty strings, not nulls, are set here; city and zip are only filled once the camera
        // stops.
        address.setPostalCode("");
        address.setLocality("");
        ServiceLocationActivity.showAddress(this.activity, address);
        // The map follows the place; when it stops, the address under it fills city and zip.
        ServiceLocationActivity.Companion.moveCameraToStatic(this.activity, new LatLng(address.getLatitude(), address.getLongitude()));
        // A fresh session token is stored after each fetched place, so the next autocomplete
        // search starts a new session instead of reusing the one this fetch ended.
        SaveData.INSTANCE.setAutocompleteSessionToken(AutocompleteSessionToken.newInstance());
    }
}
