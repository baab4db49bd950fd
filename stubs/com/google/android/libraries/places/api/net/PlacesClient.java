// Stand-in for the Google Places server: matches typed text against a small place list and answers through Tasks.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the Places SDK, which asks Google's server, this answers at once from the seven places
 * below through completed Tasks; session tokens are ignored.
 */
public class PlacesClient {
    // id, name, address, country (ISO 3166-1 alpha-2), latitude, longitude
    private static final Object[][] PLACES = {
        {"dk-cph-1", "Copenhagen Central Station", "Bernstorffsgade 16, 1577 Copenhagen, Denmark", "DK", 55.6727, 12.5646},
        {"dk-cph-2", "Tivoli Gardens", "Vesterbrogade 3, 1630 Copenhagen, Denmark", "DK", 55.6737, 12.5681},
        {"dk-aar-1", "Aarhus Cathedral", "Store Torv 1, 8000 Aarhus, Denmark", "DK", 56.1567, 10.2108},
        {"se-sto-1", "Stockholm Central Station", "Centralplan 15, 111 20 Stockholm, Sweden", "SE", 59.3303, 18.0588},
        {"no-osl-1", "Oslo Central Station", "Jernbanetorget 1, 0154 Oslo, Norway", "NO", 59.9111, 10.7503},
        {"no-osl-2", "Oslo City Hall", "Rådhusplassen 1, 0037 Oslo, Norway", "NO", 59.9119, 10.7336},
        {"gb-lon-1", "King's Cross Station", "Euston Road, London N1 9AL, United Kingdom", "GB", 51.5308, -0.1238},
    };

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.query == null ? "" : request.query.trim();
        List<AutocompletePrediction> inBias = new ArrayList<>();
        List<AutocompletePrediction> others = new ArrayList<>();
        for (Object[] p : PLACES) {
            String fullText = p[1] + ", " + p[2];
            // A place matches when the trimmed query occurs, ignoring case, in "name, address"; a
            // blank query matches nothing.
            boolean matches = !query.isEmpty() && fullText.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
            if (matches && (request.country == null || request.country.equalsIgnoreCase((String) p[3]))) {
                boolean near = request.locationBias != null && request.locationBias.contains(new LatLng((double) p[4], (double) p[5]));
                (near ? inBias : others).add(new AutocompletePrediction((String) p[0], fullText, query));
            }
        }
        // Places in the bias are listed first, then the rest.
        inBias.addAll(others);
        return Tasks.forResult(new FindAutocompletePredictionsResponse(inBias));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        List<Place.Field> fields = request.placeFields;
        for (Object[] p : PLACES) {
            if (p[0].equals(request.placeId)) {
                return Tasks.forResult(new FetchPlaceResponse(new Place(
                        fields.contains(Place.Field.ID) ? (String) p[0] : null,
                        fields.contains(Place.Field.NAME) ? (String) p[1] : null,
                        fields.contains(Place.Field.ADDRESS) ? (String) p[2] : null,
                        fields.contains(Place.Field.LAT_LNG) ? new LatLng((double) p[4], (double) p[5]) : null)));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found: " + request.placeId)));
    }
}
