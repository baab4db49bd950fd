/*
 * Turns typed text into address suggestions by querying the Places API from the filter, then
 * replaces the adapter's strings with the predictions' full text. resultList keeps the predictions
 * in the same order as the strings, so position i in the dropdown is resultList[i]. The query uses
 * the shared session token from SaveData, the optional country in countryCode and the bounds set
 * by setBounds.
 */
package app.adapter

import android.content.Context
import android.location.Location
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.selmevik.model.singletone.SaveData
import java.util.concurrent.TimeUnit

/**
 * Address suggestions for the autocomplete field, from the Places API, limited to countryCode and
 * biased to the area around the last location given.
 */
class PlaceAutocompleteAdapter(context: Context) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line), Filterable {

    @JvmField val placesClient: PlacesClient = Places.createClient(context)
    @JvmField val placeFields: List<Place.Field> = listOf(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG)
    var countryCode: String? = null
    var resultList: List<AutocompletePrediction> = emptyList()
    private var bounds: RectangularBounds? = null

    // About 10 km around the location in each direction.
    fun setBounds(location: Location) {
        // Offsets of 0.1 degree on each side: a location at 59.3, 18.0 gives corners 59.2, 17.9
        // and 59.4, 18.1. Until this is called, bounds stays null and is passed to the request as
        // it is.
        bounds = RectangularBounds.newInstance(
            LatLng(location.latitude - 0.1, location.longitude - 0.1),
            LatLng(location.latitude + 0.1, location.longitude + 0.1)
        )
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // Blank input returns results with no values and a count of 0, which publishResults
            // turns into an empty list.
            if (constraint.isNullOrBlank()) return results
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(constraint.toString())
                .setSessionToken(SaveData.INSTANCE.autocompleteSessionToken)
                .setLocationBias(bounds)
            countryCode?.let { request.setCountry(it) }
            // performFiltering runs on a worker thread, so blocking on the task is allowed here; a
            // failure or a wait longer than 30 seconds gives no suggestions instead of an error.
            val predictions = try {
                Tasks.await(placesClient.findAutocompletePredictions(request.build()), 30, TimeUnit.SECONDS)
                    .autocompletePredictions
            } catch (e: Exception) {
                emptyList<AutocompletePrediction>()
            }
            results.values = predictions
            results.count = predictions.size
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Anything that is not a list, including null values, becomes an empty list, so the
            // dropdown is cleared.
            resultList = results?.values as? List<AutocompletePrediction> ?: emptyList()
            clear()
            addAll(resultList.map { it.getFullText(null).toString() })
            notifyDataSetChanged()
        }

        // The items are already the display strings, so each is used as it is.
        override fun convertResultToString(resultValue: Any?) = resultValue?.toString() ?: ""
    }
}
