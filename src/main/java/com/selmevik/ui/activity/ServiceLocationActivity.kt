/*
 * Lets the user choose a service address on a map and hands it on to the booking flow. On create
 * it sets up the map, place autocomplete and location updates, then fetches the user's favourite
 * addresses from the API. A picked place or favourite tag fills the address fields and is stored
 * as an Address in the tag of the autocomplete view. Both save paths read that tag and the typed
 * fields. The shared state is the SaveData singleton, the progress dialog slot in DialogHelper,
 * and the disposables held by ApiClient's DisposableManager, which onDestroy clears. The
 * "request_code" extra picks the ending: 3, also the value used when the extra is missing, returns
 * RESULT_OK, while any other value checks service availability and opens provider selection.
 */
package com.selmevik.ui.activity

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.PermissionChecker
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.adapter.PlaceAutocompleteAdapter
import app.api.ApiClient
import app.callback.LocationCallback
import app.callback.ResultCallback
import com.selmevik.component.view.CustomAutocompleteTextView
import com.selmevik.component.view.CustomButton
import com.selmevik.component.view.CustomEditTextView
import com.selmevik.component.view.CustomMapFragment
import com.selmevik.component.view.CustomTagView
import com.selmevik.component.view.CustomTextInputLayout
import com.selmevik.component.view.CustomTextView
import app.constant.GeocoderHelper
import app.constant.LocationHelper
import app.constant.PermissionHelper
import com.selmevik.model.datamodal.ServiceAddress
import com.selmevik.model.singletone.SaveData
import app.base.BaseActivity
import app.base.LocationUpdateListener
import app.base.PlaceSelectListener
import app.base.ServiceLocationErrorConsumer
import app.base.ServiceLocationErrorHandler
import app.base.ServiceLocationFailureConsumer
import app.base.ServiceLocationFavouriteAddressConsumer
import app.base.ServiceLocationFavouritesConsumer
import app.base.ServiceLocationListener
import app.base.ServiceLocationMapCallback
import app.base.ServiceLocationResponseConsumer
import app.core.util.DialogHelper
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import org.json.JSONObject

class ServiceLocationActivity : BaseActivity() {

    /**
     * Looked up in onCreate and lateinit, so nothing may touch it before onCreate runs.
     */
    lateinit var mapFragment : CustomMapFragment
    lateinit var locationHelper: LocationHelper
    lateinit var geocoderHelper: GeocoderHelper
    /**
     * Created in onCreate. Its country code comes from the saved address, and every location fix
     * from moveToCurrentLocation passes through setBounds.
     */
    lateinit var placeAutocompleteAdapter: PlaceAutocompleteAdapter
    @JvmField var googleMap: GoogleMap? = null

    /**
     * Reloads the screen from SaveData.serviceAddress. The camera goes to the saved coordinates at
     * zoom 17 only when both are non-zero. A missing address, or a single 0.0 coordinate such as
     * (59.3, 0.0), counts as unsaved and falls back to the device location.
     */
    private fun restoreSavedAddress() {
        val latitude = SaveData.serviceAddress?.latitude ?: 0.0
        val longitude = SaveData.serviceAddress?.longitude ?: 0.0
        if (latitude != 0.0 && longitude != 0.0) {
            val pos = LatLng(latitude, longitude)
            val cameraPosition = CameraPosition(pos, 17f, 0f, 0f)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } else moveToCurrentLocation()

        // These setText calls run even when there is no saved address. In that case they receive
        // null and blank the fields.
        findViewById<CustomEditTextView>(R.id.etFloor).setText(SaveData.serviceAddress?.floor)
        findViewById<CustomEditTextView>(R.id.etZipCode).setText(SaveData.serviceAddress?.zipCode)
        findViewById<CustomEditTextView>(R.id.etCity).setText(SaveData.serviceAddress?.city)
        findViewById<CustomEditTextView>(R.id.etStreetName).setText(SaveData.serviceAddress?.street)
    }

    // type 0 opens the favourite form, 1 saves the favourite, 2 closes the form
    class ButtonClickListener(private val type: Int, private val activity: ServiceLocationActivity) :
        View.OnClickListener {

        /**
         * The branch is fixed by the type given at construction. setupClickListeners wires 0 to
         * the add-favourite link, 1 to Save and 2 to Close.
         */
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    toggleFavouriteVisibility(activity, true)
                }
                1 -> {
                    // validateInput runs first and may show a field error. Only after it passes is
                    // the favourite name checked for being non-blank.
                    if (validateInputStatic(activity)) {
                        val addressName = activity.findViewById<EditText>(R.id.etAddressName).text.toString()
                        if (addressName.trim().isEmpty().not()) {
                            activity.findViewById<CustomTextInputLayout>(R.id.tilAddressName).error = null
                            // The form is hidden and the name error cleared before the request is
                            // sent, so the strip of favourite tags is showing again while the
                            // request runs.
                            toggleFavouriteVisibility(activity, false)

                            // The tag holds an Address only after a place pick or a favourite tap.
                            // Without one, the country, country code, coordinates and display line
                            // all go to the API as null.
                            val address =
                                activity.findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).tag as? Address
                            val country = address?.countryName
                            val countryCode = address?.countryCode
                            val lat = address?.latitude
                            val lng = address?.longitude
                            val displayAddress = address?.getAddressLine(0)

                            val street = activity.findViewById<EditText>(R.id.etStreetName).text.toString().trim()
                            val city = activity.findViewById<EditText>(R.id.etCity).text.toString()
                            val zipCode = activity.findViewById<EditText>(R.id.etZipCode).text.toString()
                            val floor = activity.findViewById<EditText>(R.id.etFloor).text.toString().trim()

                            // The arguments are positional. Here addressName takes the slot that
                            // saveAddressAndFinish fills with an empty string.
                            val favourite = ServiceAddress(
                                country,
                                "",
                                displayAddress,
                                city,
                                street,
                                lat,
                                addressName,
                                floor,
                                countryCode,
                                lng,
                                zipCode = zipCode
                            )
                            // The dialog lives in the shared DialogHelper slot. It is created only
                            // while the activity is alive and no dialog is already held, so
                            // overlapping requests reuse one dialog rather than stacking several.
                            if (activity.isFinishing.not() && DialogHelper.progressDialog == null) {
                                val dialog = Dialog(activity)
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                dialog.setContentView(R.layout.dialog_progress)
                                dialog.setCancelable(false)
                                dialog.window?.attributes?.dimAmount = 0.0f
                                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                dialog.show()
                                DialogHelper.progressDialog = dialog
                            }
                            // The call runs on the io scheduler and its result is delivered on the
                            // main thread. Success goes to the favourites consumer and failure to
                            // the error consumer, both given this activity.
                            val disposable = ApiClient.getInstance(activity).apiService
                                .addFavAddress(ApiClient.createJsonBody(favourite))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    ServiceLocationFavouritesConsumer(activity),
                                    ServiceLocationErrorConsumer(activity)
                                )
                            // The subscription is registered so that onDestroy can dispose of it
                            // if the screen closes before the response arrives.
                            ApiClient.getInstance(activity).DisposableManager()
                                .addDisposable(disposable)
                        } else
                            activity.findViewById<CustomTextInputLayout>(R.id.tilAddressName).error =
                                activity.getString(R.string.error_valid_filed)
                    }
                }
                2 -> {
                    toggleFavouriteVisibility(activity, false)
                }
                else -> throw NullPointerException()
            }
        }

    }

    companion object {
        /**
         * Called with a chosen place. setText with false fills the box without starting a new
         * autocomplete filter. Storing the Address as the tag is what the save paths later read,
         * and a null address clears both the text and the tag.
         */
        @JvmStatic fun showAddress(activity: ServiceLocationActivity, address: Address?) {
            activity.findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).setText(address?.getAddressLine(0), false)
            activity.findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).tag = address
            activity.findViewById<CustomEditTextView>(R.id.etCity).setText(address?.locality)
            activity.findViewById<CustomEditTextView>(R.id.etZipCode).setText(address?.postalCode)
        }

        /**
         * True swaps the favourite strip for the save form and clears any old name. False swaps
         * them back and leaves the typed name in place.
         */
        fun toggleFavouriteVisibility(activity: ServiceLocationActivity, isMakingFavourite: Boolean) {
            if (isMakingFavourite) {
                activity.findViewById<HorizontalScrollView>(R.id.llFavouriteAddress).visibility = View.GONE
                activity.findViewById<ConstraintLayout>(R.id.clSaveAddress).visibility = View.VISIBLE
                activity.findViewById<EditText>(R.id.etAddressName).text.clear()
            } else {
                activity.findViewById<HorizontalScrollView>(R.id.llFavouriteAddress).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(R.id.clSaveAddress).visibility = View.GONE
            }
        }

        /**
         * These static wrappers let code that holds only an activity reference call the instance
         * members, including the private restoreSavedAddress.
         */
        fun validateInputStatic(activity: ServiceLocationActivity) = activity.validateInput()
        @JvmStatic fun saveAddressAndFinishStatic(activity: ServiceLocationActivity) = activity.saveAddressAndFinish()
        fun moveToCurrentLocationStatic(activity: ServiceLocationActivity) = activity.moveToCurrentLocation()
        @JvmStatic fun restoreSavedAddressStatic(activity: ServiceLocationActivity) = activity.restoreSavedAddress()
        @JvmStatic fun populateTagsStatic(activity: ServiceLocationActivity, favouriteAddress: List<ServiceAddress?>?) =
            activity.populateTags(favouriteAddress)

        fun moveCameraToStatic(activity: ServiceLocationActivity, pos: LatLng) = activity.moveCameraTo(pos)

        @JvmStatic fun getPlaceAutocompleteAdapter(activity: ServiceLocationActivity) = activity.placeAutocompleteAdapter
    }

    /**
     * The content view must be set before any findViewById. Click listeners read locationHelper
     * only when clicked, so wiring them before it is created is harmless.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_location)

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.text_location)
        // The title is replaced by the service name only for request codes other than 3. A missing
        // extra yields 3 and keeps the Location title.
        if (intent?.getIntExtra("request_code", 3) != 3)
            setToolbarTitle(SaveData.createServiceRequest?.serviceName)

        setupClickListeners()

        locationHelper = LocationHelper(this)
        geocoderHelper = GeocoderHelper(this)

        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as CustomMapFragment
        // The map arrives asynchronously through ServiceLocationMapCallback. Until then, googleMap
        // stays null.
        mapFragment.requestMap(ServiceLocationMapCallback(this))

        placeAutocompleteAdapter = PlaceAutocompleteAdapter(this)
        findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).setAdapter(placeAutocompleteAdapter)
        findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).setOnItemClickListener(
            PlaceSelectListener(this)
        )
        // Results are limited to the saved country's ISO2 code. When no address is saved, this is
        // null.
        placeAutocompleteAdapter.countryCode = SaveData.serviceAddress?.countryCodeISO2
        // Location updates start right away, before any click on the my-location button.
        locationHelper.requestLocationUpdates(this, LocationUpdateListener(this))

        findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).setListener(
            this,
            ServiceLocationListener(this)
        )
        // Favourites are fetched with an empty JSON object as the body. The progress dialog uses
        // the same one-dialog guard as the save-favourite request.
        run {
            if (!isFinishing && DialogHelper.progressDialog == null) {
                val dialog = Dialog(this@ServiceLocationActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_progress)
                dialog.setCancelable(false)
                dialog.window?.attributes?.dimAmount = 0.0f
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
                DialogHelper.progressDialog = dialog
            }
            val disposable = ApiClient.getInstance(this@ServiceLocationActivity).apiService
                .getFavAddress(ApiClient.createJsonObjectBody(JSONObject()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ServiceLocationFavouriteAddressConsumer(this),
                    ServiceLocationFailureConsumer(this)
                )
            ApiClient.getInstance(this@ServiceLocationActivity).DisposableManager()
                .addDisposable(disposable)
        }
    }

    /**
     * The action item is set up through the base class helper. Returning true keeps the menu
     * shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        updateMenuItem(menu, R.id.menuItem1, R.drawable.done_icon, getString(R.string.text_select_provider))
        return true
    }

    /**
     * Tapping the action item is always consumed. When validation fails, the field error is shown
     * and nothing else happens.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == R.id.menuItem1) {
            if (validateInput())
                // Request code 3 saves the address locally and returns. Every other code first
                // asks the API whether the service is available at the chosen point.
                if (intent?.getIntExtra("request_code", 3) == 3) {
                    saveAddressAndFinish()
                } else {
                    // No Address is tagged when the fields pass validation but no place or
                    // favourite was ever picked; the coordinates are then left out of the body.
                    val address = findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).tag as? Address
                    // The city id comes from the saved address, not from the typed city field.
                    val input = JSONObject().put("city_id", SaveData.serviceAddress?.cityId)
                        .put("latitude", address?.latitude)
                        .put("longitude", address?.longitude)
                    run {
                        if (!isFinishing && DialogHelper.progressDialog == null) {
                            val dialog = Dialog(this)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.dialog_progress)
                            dialog.setCancelable(false)
                            dialog.window?.attributes?.dimAmount = 0.0f
                            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            dialog.show()
                            DialogHelper.progressDialog = dialog
                        }
                        // The availability result goes to ServiceLocationResponseConsumer and
                        // failures go to ServiceLocationErrorHandler, both on the main thread.
                        val disposable = ApiClient.getInstance(this@ServiceLocationActivity).apiService
                            .checkServiceAvailable(ApiClient.createJsonObjectBody(input))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                ServiceLocationResponseConsumer(this),
                                ServiceLocationErrorHandler(this)
                            )
                        ApiClient.getInstance(this@ServiceLocationActivity).DisposableManager()
                            .addDisposable(disposable)

                    }
                }
            true
        } else return super.onOptionsItemSelected(item)
    }

    override fun setupClickListeners() {
        // The button first asks LocationHelper to check the device's location settings. It
        // recenters only from the success callback, so a failed check leaves the camera where it
        // is.
        findViewById<FloatingActionButton>(R.id.fabMyLocation).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                locationHelper.checkLocationSettings(this@ServiceLocationActivity, null, object : OnSuccessListener<LocationSettingsResponse> {
                    override fun onSuccess(response: LocationSettingsResponse?) {
                        moveToCurrentLocation()
                    }
                })
            }
        })
        findViewById<CustomTextView>(R.id.btnAddFavouriteAddress).setOnClickListener(
            ButtonClickListener(
                0,
                this
            )
        )
        // Save and Close share ButtonClickListener with the add link and differ only by their type
        // code.
        findViewById<CustomButton>(R.id.btnSave).setOnClickListener(ButtonClickListener(1, this))
        findViewById<CustomButton>(R.id.btnClosed).setOnClickListener(ButtonClickListener(2, this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the location-settings resolution request triggers a recenter, because
        // resultCode is not examined.
        if (requestCode == LocationHelper.resolutionRequest) {
            moveToCurrentLocation()
        }
    }

    override fun onDestroy() {
        // Pending API subscriptions are disposed before super.onDestroy, so no consumer runs
        // against a destroyed activity.
        ApiClient.getInstance(this).DisposableManager()
            .clearDisposables()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled permission request returns an empty grant array and is skipped. Only the
        // first result is checked.
        if (requestCode == PermissionHelper.locationRequestCode && grantResults.isNotEmpty() && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
            locationHelper.checkLocationSettings(this, null, object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(response: LocationSettingsResponse?) {
                    moveToCurrentLocation()
                }
            })
        }
    }

    /**
     * The camera moves without animation to zoom 17, with bearing 0 and tilt 0. It does nothing
     * while googleMap is null.
     */
    fun moveCameraTo(pos: LatLng) {
        val cameraPosition = CameraPosition(pos, 17f, 0f, 0f)
        googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    fun moveToCurrentLocation() {
        // Each call passes a new callback to LocationHelper. Every fix it delivers biases
        // autocomplete toward that spot and recenters the map there.
        locationHelper.requestLocationUpdates(this, object : LocationCallback {
            override fun onLocationChanged(location: Location) {
                getPlaceAutocompleteAdapter(this@ServiceLocationActivity).setBounds(location)
                moveCameraToStatic(this@ServiceLocationActivity, LatLng(location.latitude, location.longitude))
            }
        })

    }

    /**
     * A null list leaves the tag view untouched.
     */
    fun populateTags(favouriteAddress: List<ServiceAddress?>?) {
        if (favouriteAddress != null) {
            // Stays at -1 when no favourite matches the saved id. The loop keeps the last match;
            // for example, with ids [a, b] and saved id b, it ends at 1.
            var defaultIndex = -1
            val addressNames = ArrayList<String>()
            for (address in favouriteAddress) {
                // A null favourite, or one without a name, shows as "NA", so every list entry
                // keeps its own tag.
                addressNames.add(address?.addressName ?: "NA")
                // TextUtils.equals also matches two nulls, so a null favourite id counts as a
                // match when no saved id exists.
                if (TextUtils.equals(address?.id, SaveData.serviceAddress?.id)) {
                    defaultIndex = favouriteAddress.indexOf(address)
                }
            }
            // The tag view allows one selection at a time, can be deselected, and pre-selects
            // defaultIndex.
            with(findViewById<CustomTagView>(R.id.tagView)) {
                defaultSelectPosition = defaultIndex
                isDefaultSelect = true
                isSelectMultiple = false
                isDeselect = true
                onTagClickListener = object : ResultCallback {
                    override fun onResult(success: Boolean, position: Int) {
                        // A negative position means the tag was deselected (isDeselect is true).
                        // In that case the saved id and the favourite's tagged Address are cleared
                        // and the screen reloads from the saved address instead of the favourite.
                        if (position >= 0) {
                            // The position indexes the same list the names came from, so tags and
                            // favourites line up one to one.
                            val address: ServiceAddress? = favouriteAddress[position]
                            with(this@ServiceLocationActivity.findViewById<CustomEditTextView>(R.id.etFloor)) {
                                this.setText(address?.floor)
                            }
                            this@ServiceLocationActivity.findViewById<CustomEditTextView>(R.id.etZipCode).setText(address?.zipCode)
                            this@ServiceLocationActivity.findViewById<CustomEditTextView>(R.id.etCity).setText(address?.city)
                            this@ServiceLocationActivity.findViewById<CustomEditTextView>(R.id.etStreetName).setText(address?.street)
                            // The favourite is rebuilt as an Address so the save paths read it
                            // like a place pick. Missing coordinates become 0.0, which moves the
                            // camera to (0, 0).
                            val locality = Address(Locale.US)
                            locality.setAddressLine(0, address?.address)
                            locality.countryCode = address?.countryCodeISO2
                            locality.latitude = address?.latitude ?: 0.0
                            locality.longitude = address?.longitude ?: 0.0
                            locality.countryName = address?.country
                            this@ServiceLocationActivity.findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).tag = locality
                            moveCameraToStatic(
                                this@ServiceLocationActivity,
                                LatLng(locality.latitude, locality.longitude)
                            )
                            // Remembering the id makes the next call to populateTags pre-select
                            // this favourite.
                            SaveData.serviceAddress?.id = address?.id
                        } else {
                            SaveData.serviceAddress?.id = ""
                            this@ServiceLocationActivity.findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).tag = null
                            restoreSavedAddressStatic(this@ServiceLocationActivity)
                        }
                    }
                }
                // Tags are set after the listener and selection flags, so the default selection is
                // applied with them in place.
                setTags(addressNames)
            }
        }
    }

    /**
     * Copies the typed fields and the tagged Address into SaveData.serviceAddress. If that is
     * null, every assignment is skipped. With no Address tagged, the address line, country and
     * coordinates become null.
     */
    fun saveAddressAndFinish() {
        val address = findViewById<CustomAutocompleteTextView>(R.id.acPlaceAutocomplete).tag as? Address
        SaveData.serviceAddress?.street =
            findViewById<CustomEditTextView>(R.id.etStreetName).text.toString().trim()
        SaveData.serviceAddress?.city = findViewById<EditText>(R.id.etCity).text.toString()
        SaveData.serviceAddress?.zipCode = findViewById<EditText>(R.id.etZipCode).text.toString()
        SaveData.serviceAddress?.floor = findViewById<CustomEditTextView>(R.id.etFloor).text.toString().trim()
        SaveData.serviceAddress?.address = address?.getAddressLine(0)
        SaveData.serviceAddress?.countryCodeISO2 = address?.countryCode
        // The ISO3 code is always blanked, so only the ISO2 code from the Address is kept.
        SaveData.serviceAddress?.countryCodeISO3 = ""
        SaveData.serviceAddress?.latitude = address?.latitude
        SaveData.serviceAddress?.longitude = address?.longitude
        SaveData.serviceAddress?.country = address?.countryName
        // The same request_code test as in onCreate decides the exit. Code 3 returns RESULT_OK to
        // the caller and closes.
        if (intent?.getIntExtra("request_code", 3) == 3) {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        } else {
            // Otherwise a copy with an empty address name becomes the request's only address. The
            // provider screen then opens with a scene transition, and this activity is not
            // finished.
            val servicesAddress = ServiceAddress(
                SaveData.serviceAddress?.country,
                SaveData.serviceAddress?.countryCodeISO3,
                SaveData.serviceAddress?.address,
                SaveData.serviceAddress?.city,
                SaveData.serviceAddress?.street,
                SaveData.serviceAddress?.latitude,
                "",
                SaveData.serviceAddress?.floor,
                SaveData.serviceAddress?.countryCodeISO2,
                SaveData.serviceAddress?.longitude,
                zipCode = SaveData.serviceAddress?.zipCode
            )
            val arrayList = ArrayList<ServiceAddress>()
            arrayList.add(servicesAddress)
            (SaveData.createServiceRequest)?.servicesAddresses = arrayList
            startActivity(
                Intent(this, NewSelectProvidersActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            )
        }

    }

    /**
     * Checks floor, street, city and zip code in that order and stops at the first blank one, so
     * only one field's error is shown per call. Returns true only when all four are non-blank
     * after trimming. Each step clears the error the step before it may have left.
     */
    fun validateInput(): Boolean {
        // An empty message at the end means every field passed. Each failing branch sets the same
        // "fill this field" text.
        var errorMessage = ""
        val floor = findViewById<CustomEditTextView>(R.id.etFloor)!!.text.toString().trim()
        if (floor.isEmpty()) {
            errorMessage = getString(R.string.error_valid_filed)
            findViewById<CustomTextInputLayout>(R.id.tilFloor).error = errorMessage

        } else {
            // For example, floor "2" with a blank street sets the street error, clears the floor
            // error and returns false.
            val streetName = findViewById<CustomEditTextView>(R.id.etStreetName)!!.text.toString().trim()
            if (streetName.isEmpty()) {
                findViewById<CustomTextInputLayout>(R.id.tilFloor).error = null

                errorMessage = getString(R.string.error_valid_filed)
                findViewById<CustomTextInputLayout>(R.id.tilStreetName).error = errorMessage
            } else {
                val city = findViewById<CustomEditTextView>(R.id.etCity)!!.text.toString().trim()
                if (city.isEmpty()) {
                    findViewById<CustomTextInputLayout>(R.id.tilStreetName).error = null

                    errorMessage = getString(R.string.error_valid_filed)
                    findViewById<CustomTextInputLayout>(R.id.tilCity).error = errorMessage
                } else {
                    val pincode = findViewById<CustomEditTextView>(R.id.etZipCode)!!.text.toString().trim()
                    // Only this all-filled branch clears all four field errors at once.
                    if (pincode.isNotEmpty()) {
                        findViewById<CustomTextInputLayout>(R.id.tilFloor).error = null
                        findViewById<CustomTextInputLayout>(R.id.tilCity).error = null
                        findViewById<CustomTextInputLayout>(R.id.tilZipCode).error = null
                        findViewById<CustomTextInputLayout>(R.id.tilStreetName).error = null


                    } else {
                        findViewById<CustomTextInputLayout>(R.id.tilCity).error = null

                        errorMessage = getString(R.string.error_valid_filed)
                        findViewById<CustomTextInputLayout>(R.id.tilZipCode).error = errorMessage
                    }
                }
            }

        }
        return errorMessage.isEmpty()
    }
}
