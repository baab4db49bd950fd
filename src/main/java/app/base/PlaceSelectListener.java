/*
 * When a suggestion is tapped, looks up its place id and asks the adapter's Places client to fetch
 * that place. The request uses the adapter's placeFields and the shared autocomplete session
 * token. A PlaceFetchedConsumer receives the place on success. Only a success listener is
 * attached, so a failed fetch triggers nothing here.
 */
package app.base;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.ServiceLocationActivity;
import app.adapter.PlaceAutocompleteAdapter;

public final class PlaceSelectListener implements AdapterView.OnItemClickListener {
    public final ServiceLocationActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceLocationActivity activity = this.activity;
        PlaceAutocompleteAdapter resultAdapter = ServiceLocationActivity.getPlaceAutocompleteAdapter(activity);
        String placeId;
        // position must index into the result list. When the list is empty, placeId falls back to
        // an empty string, and the fetch request is still built and sent with it.
        if (!resultAdapter.getResultList().isEmpty()) {
            Object prediction = resultAdapter.getResultList().get(position);
            placeId = ((AutocompletePrediction) prediction).getPlaceId();
        } else {
            placeId = "";
        }
        PlaceAutocompleteAdapter placeAutocompleteAdapter = activity.placeAutocompleteAdapter;
        PlaceFetchedConsumer listener = new PlaceFetchedConsumer<>(activity);
        // Reusing the saved autocomplete session token groups this fetch with the autocomplete
        // queries that produced the suggestion, as one Places session.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeAutocompleteAdapter.placeFields)
                .setSessionToken(SaveData.INSTANCE.getAutocompleteSessionToken()).build();
        placeAutocompleteAdapter.placesClient.fetchPlace(request).addOnSuccessListener(listener);
    }

    public PlaceSelectListener(ServiceLocationActivity activity) {
        this.activity = activity;
    }
}
