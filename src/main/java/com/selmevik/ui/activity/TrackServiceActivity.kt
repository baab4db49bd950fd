/*
 * Shows one booked service request: its details, the provider or company to contact, a map with
 * markers, and a status that keeps refreshing. onCreate reads the parcelable "service_request"
 * extra into bookRequest, fills the header views, binds the provider or the company, and asks the
 * map fragment for its map. Between onStart and onStop, a local broadcast receiver calls
 * refreshServiceDetail. Each onRestart calls it too. The refresh posts the request id and then
 * updates the status text, opens the invoice, closes the screen, hides the cancel item or shows a
 * proposed-time dialog. Every network call shares one DialogHelper.progressDialog, and onDestroy
 * disposes all subscriptions added to ApiClient's DisposableManager.
 */
package com.selmevik.ui.activity

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.Window

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.ViewIds
import app.api.ApiClient
import app.api.AppHelper
import app.api.DateFormatter
import app.constant.CurrencyFormatter
import app.constant.LocationHelper
import app.constant.PermissionHelper
import app.base.BaseActivity
import app.base.TrackServiceErrorHandler
import app.base.TrackServiceLocationListener
import app.base.TrackServiceMapReadyCallback
import app.base.TrackServiceResponseHandler
import app.core.util.DialogHelper
import app.core.util.ServiceTagFormatter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.selmevik.component.view.CustomImageButton
import com.selmevik.component.view.CustomMapFragment
import com.selmevik.component.view.CustomTextView
import com.selmevik.model.datamodal.BookRequest
import com.selmevik.model.datamodal.Company
import com.selmevik.model.datamodal.Provider
import com.selmevik.model.responsemodel.GeneralResponse
import com.selmevik.model.responsemodel.ServiceRequestDetailResponse
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.Date

class TrackServiceActivity : BaseActivity() {

    /**
     * Assigned at the end of onCreate; the map inside it arrives later through
     * TrackServiceMapReadyCallback.
     */
    private lateinit var mapFragment: CustomMapFragment
    /**
     * Stays null until assigned from outside this class; every use here goes through ?. so map
     * calls made before then do nothing.
     */
    @JvmField internal var googleMap: GoogleMap? = null

    /**
     * Assigned in onCreate after setupMyLocationButton; that is fine because the button's listener
     * reads it only when tapped.
     */
    private lateinit var locationHelper: LocationHelper

    /**
     * Snapshot taken from the launch intent; refreshServiceDetail reads its id but never replaces
     * it with the fresh detail.
     */
    @JvmField var bookRequest: BookRequest? = null

    /**
     * Both markers are created on the first non-null position for them and only moved afterwards,
     * so each appears at most once on the map.
     */
    private var providerMarker: Marker? = null
    private var serviceMarker: Marker? = null

    /**
     * Kept so a refresh can hide the cancel item for status 7; it is null until
     * onCreateOptionsMenu runs, and the hide is then skipped.
     */
    @JvmField var optionsMenu: Menu? = null

    /**
     * Built on first use, which is in onCreate, from the currency code SaveData holds at that
     * moment.
     */
    private val currencyFormat by lazy {
        CurrencyFormatter.getInstance(this).getFormatter(SaveData.currencyCode)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so location updates restart after the resolution screen
        // whether the user accepted it or not.
        if (requestCode == LocationHelper.resolutionRequest)
            locationHelper.requestLocationUpdates(this, TrackServiceLocationListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_service)

        setupToolbar(findViewById<Toolbar>(ViewIds.toolbar), 0)

        setupMyLocationButton()

        locationHelper = LocationHelper(this)

        // Without extras, bookRequest stays null and every view below gets its value through
        // null-safe chains.
        intent?.apply {
            extras?.apply {
                bookRequest = getParcelable("service_request")
            }
        }

        // String concatenation turns a null uniqueId into the text "null" after the id label.
        findViewById<CustomTextView>(ViewIds.tvServiceNumber).text =
            resources.getString(R.string.text_id) + bookRequest?.uniqueId
        findViewById<CustomTextView>(ViewIds.tvServiceAddress).text =
            bookRequest?.serviceAddress?.get(0)?.formattedAddress
        findViewById<CustomTextView>(ViewIds.tvTotalServicePrice).text =
            currencyFormat.format(bookRequest?.total)

        // A scheduled request shows its booked slot and any other request shows its creation time;
        // a null isScheduleRequest counts as not scheduled.
        findViewById<CustomTextView>(ViewIds.tvServiceDate).text =
            DateFormatter.formatOrdinalMonthYearTime(
                if (bookRequest?.isScheduleRequest == true)
                    bookRequest?.scheduleRequestBookedAt
                else
                    bookRequest?.createdAt
            )

        findViewById<CustomTextView>(ViewIds.tvServiceTag).text =
            ServiceTagFormatter.format(bookRequest?.serviceTag)


        setToolbarTitle(bookRequest?.serviceDetail?.name)


        // The provider wins only when it has a non-empty country phone code; otherwise the company
        // needs a non-null id; if neither matches, the views keep their layout defaults.
        if (bookRequest?.providerDetail != null &&
            !TextUtils.isEmpty(bookRequest?.providerDetail?.countryPhoneCode)
        )
            bindProvider(bookRequest?.providerDetail)
        else if (bookRequest?.companyDetail != null && bookRequest?.companyDetail?.id != null)
            bindCompany(bookRequest?.companyDetail)


        mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as CustomMapFragment
        mapFragment.requestMap(TrackServiceMapReadyCallback(this))
    }

    /**
     * Lint is silenced because location calls happen only after the check below finds the
     * permission granted.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Only the first entry of grantResults is checked; an empty array, for example after
            // an interrupted request, does nothing.
            PermissionHelper.locationRequestCode ->

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.getLastLocation(this, OnSuccessListener {
                        locationHelper.requestLocationUpdates(
                            this,
                            TrackServiceLocationListener(this)
                        )
                        // The my-location layer is enabled only after a last-location lookup
                        // succeeds, and only if the map has arrived.
                        googleMap?.setMyLocationEnabled(true)
                    })
                }
        }
    }

    /**
     * Move map camera
     *
     * @param latLng is new map camera latLng
     */
    fun moveCamera(latLng: LatLng) {
        // Zoom 17 with no tilt and north-up bearing; the move is instant, with no animation.
        val cameraPosition = CameraPosition(latLng, 17F, 0F, 0F)
        googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * Add or move the provider and service markers, then centre the camera on the service marker.
     */
    fun updateMarkers(latLngService: LatLng?, latLngProvider: LatLng?) {
        // A null position leaves that marker untouched. If the map is still null, addMarker is
        // skipped, the marker stays null, and a later call tries to add it again.
        if (latLngProvider != null) {
            if (providerMarker == null) {
                val markerOptions = MarkerOptions()
                    .position(latLngProvider)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_provider))
                providerMarker = googleMap?.addMarker(markerOptions)

            } else
                providerMarker!!.position = latLngProvider
        }

        if (latLngService != null) {
            if (serviceMarker == null) {
                val markerOptions = MarkerOptions()
                    .position(latLngService)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_service))
                serviceMarker = googleMap?.addMarker(markerOptions)
            } else
                serviceMarker!!.position = latLngService

            // The camera follows only the service position; a call that moves just the provider
            // leaves the view where it is.
            val camNudge = CameraPosition(serviceMarker?.position!!, 17F, 0F, 0F)
            googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(camNudge))
        }
    }


    /**
     * The menu is saved before menuItem1 is set up as the cancel action, so refreshServiceDetail
     * can hide that item later.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        optionsMenu = menu

        updateMenuItem(
            menu, R.id.menuItem1, R.drawable.close_circle_fill, getString(R.string.text_cancel_service)
        )

        return true
    }

    override fun onDestroy() {
        // Ends every disposable registered through the shared manager, so pending responses no
        // longer reach this destroyed activity. The shared progress dialog they would have
        // dismissed is dismissed and cleared here instead.
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null

        super.onDestroy()
    }

    /**
     * Cancels using the id from the launch snapshot, not from any refreshed detail.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menuItem1 -> {
                cancelRequest(bookRequest?.id)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * onRestart runs only when coming back from the stopped state, for example from the dialer or
     * the invoice; the first start does not refresh here.
     */
    override fun onRestart() {
        super.onRestart()
        refreshServiceDetail()
    }

    /**
     * The receiver is registered here and unregistered in onStop, so broadcasts sent while the
     * screen is hidden trigger no refresh.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver()
    }



    /**
     * Bind company detail with layout
     *
     * @param company
     */
    @SuppressLint("SetTextI18n")
    fun bindCompany(company: Company?) {
        // toString on a null name gives the text "null", and a missing rate shows as 0 in the
        // single-digit format.
        findViewById<CustomTextView>(ViewIds.tvProviderName).text =
            company?.name.toString()
        findViewById<CustomTextView>(ViewIds.tvProviderRating).text =
            AppHelper.instance.singleDigitFormat.format(company?.rate ?: 0.0)

        // Provider Image
        Glide.with(this@TrackServiceActivity)
            .load(AppHelper.buildUrl(company?.imageUrl))
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(findViewById<CircleImageView>(ViewIds.ivProvider))


        // ACTION_DIAL opens the dialer with the number pre-filled and needs no call permission.
        // Country code and phone are joined directly, and a null part becomes "null". Each bind
        // replaces the listener, so the last party bound is the one dialed.
        findViewById<CustomImageButton>(ViewIds.btnCall).setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + company?.countryPhoneCode + company?.phone))
            )
        }
    }


    /**
     * Bind provider detail with layout
     *
     * @param provider
     */
    @SuppressLint("SetTextI18n")
    fun bindProvider(provider: Provider?) {
        // Joins first and last name with one space; either part may come out as "null".
        findViewById<CustomTextView>(ViewIds.tvProviderName).text =
            "${provider?.firstName} ${provider?.lastName}"
        findViewById<CustomTextView>(ViewIds.tvProviderRating).text =
            AppHelper.instance.singleDigitFormat.format(provider?.rate ?: 0.0)

        // Provider Image
        Glide.with(this@TrackServiceActivity)
            .load(AppHelper.buildUrl(provider?.imageUrl))
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(findViewById<CircleImageView>(ViewIds.ivProvider))


        // Same dial rule as in bindCompany, using the provider's country code and phone.
        findViewById<CustomImageButton>(ViewIds.btnCall).setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + provider?.countryPhoneCode + provider?.phone))
            )
        }
    }

    /**
     * Show company proposed new time.
     *
     * @param requestId
     * @param companyTime
     */
    fun showCompanyNewTime(
        requestId: String?,
        companyTime: String?
    ) {
        // A TrackServiceDialog shows the company's proposed time; its buttons accept it, cancel
        // the request with requestId, or leave.
        TrackServiceDialog(
            this,
            resources.getString(
                R.string.msg_company_new_time,
                companyTime
            ), requestId
        )
            .show()
    }


    /**
     * Request location update whenever tap on 'My location' button.
     */
    override fun setupMyLocationButton() {
        // The last-location result itself is ignored; its success only starts fresh updates
        // through the companion helper.
        findViewById<FloatingActionButton>(ViewIds.fabMyLocation).setOnClickListener {
            locationHelper.getLastLocation(this, OnSuccessListener {
                // Request location update
                requestLocationUpdate(this@TrackServiceActivity)
            })
        }
    }


    /**
     * These static helpers take the activity explicitly, so code holding only a reference to it
     * can approve a time or restart updates.
     */
    companion object {


        /**
         * Accept the company's proposed time for the request
         *
         * @param activity
         */
        @JvmStatic
        fun approveCompanyTime(activity: TrackServiceActivity) {

            // The progress dialog is created only when none is showing and the activity is not
            // finishing. A second call while one is pending reuses the same dialog, and the first
            // response to arrive may dismiss it.
            if (!activity.isFinishing) {
                if (DialogHelper.progressDialog == null) {
                    val progressDialog = Dialog(activity)
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    progressDialog.setContentView(R.layout.dialog_progress)
                    progressDialog.setCancelable(false)
                    progressDialog.window?.attributes?.dimAmount = 0.0f
                    progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    progressDialog.show()

                    DialogHelper.progressDialog = progressDialog
                }
            }


            // The id comes from the activity's launch snapshot. If that id is null, org.json's put
            // removes the key, so the body is an empty object.
            val requestJson = JSONObject().put("request_id", activity.bookRequest?.id)


            // Runs on the io scheduler and delivers to the two handler classes on the main thread;
            // those handlers decide how the dialog and the screen react.
            val disposable = ApiClient.getInstance(activity).apiService
                .approveAdminTime(ApiClient.createJsonObjectBody(requestJson))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    TrackServiceResponseHandler(activity),
                    TrackServiceErrorHandler(activity)
                )

            // Registered so that onDestroy can dispose it if the activity dies before a response
            // arrives.
            ApiClient.getInstance(activity).DisposableManager().addDisposable(disposable)
        }

        /**
         * Request latest location updates
         *
         * @param activity
         */
        fun requestLocationUpdate(activity: TrackServiceActivity) {
            // Each call passes a new TrackServiceLocationListener bound to this activity.
            activity.locationHelper.requestLocationUpdates(
                activity,
                TrackServiceLocationListener(activity)
            )
        }
    }


    /**
     * Cancel user book request
     *
     * @param bookRequestId
     */
    fun cancelRequest(bookRequestId: String?) {

        // Same shared progress-dialog rule as approveCompanyTime.
        if (!isFinishing) {
            if (DialogHelper.progressDialog == null) {
                val progressDialog = Dialog(this)
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog.setContentView(R.layout.dialog_progress)
                progressDialog.setCancelable(false)
                progressDialog.window?.attributes?.dimAmount = 0.0f
                progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                progressDialog.show()

                DialogHelper.progressDialog = progressDialog
            }
        }

        // A null bookRequestId drops the key from the JSON, as described in approveCompanyTime.
        val requestJson = JSONObject().put("request_id", bookRequestId)


        val disposable = ApiClient.getInstance(this).apiService
            .cancelRequest(ApiClient.createJsonObjectBody(requestJson))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<GeneralResponse> { responseModel ->
                    if (responseModel?.success == true) {
                        // On success the screen closes through the normal back path instead of
                        // updating in place.
                        onBackPressed()
                    } else {
                        DialogHelper.ResponseSnackbar.show(
                            findViewById(ViewIds.contain),
                            responseModel?.message, responseModel?.code
                        )
                    }

                    // The dialog is cleared after either branch, so the next call can create a new
                    // one.
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null
                },
                Consumer<Throwable> { throwable ->
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null

                    // The snackbar appears only if the coordinator container exists and shows
                    // "Error" when the exception has no message.
                    findViewById<CoordinatorLayout>(ViewIds.contain)?.apply {
                        Snackbar.make(
                            this, throwable.message ?: "Error", Snackbar.LENGTH_LONG
                        )
                            .setBackgroundTint(Color.RED)
                            .show()
                    }
                }
            )

        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    /**
     * Refresh provider detail by requesting service detail
     */
    fun refreshServiceDetail() {
        if (!isFinishing) {
            if (DialogHelper.progressDialog == null) {
                val progressDialog = Dialog(this)
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                progressDialog.setContentView(R.layout.dialog_progress)
                progressDialog.setCancelable(false)
                progressDialog.window?.attributes?.dimAmount = 0.0f
                progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                progressDialog.show()

                DialogHelper.progressDialog = progressDialog
            }
        }


        // Always queries the id of the launch snapshot, so every refresh follows the same request.
        val requestJson = JSONObject().put("request_id", bookRequest?.id)


        val disposable = ApiClient.getInstance(this).apiService
            .getRequestDetail(ApiClient.createJsonObjectBody(requestJson))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<ServiceRequestDetailResponse> {

                    if (it?.success == true) {
                        // Status 0 with isCompanyAccept 2 means a company proposal is waiting to
                        // be answered. Every refresh that finds this state opens another
                        // TrackServiceDialog.
                        if (it.servicesRequestDetail?.requestStatus == 0 &&
                            it.servicesRequestDetail?.isCompanyAccept == 2
                        ) {
                            val companyTime = Date(it.servicesRequestDetail!!.companyTime)
                            showCompanyNewTime(
                                it.servicesRequestDetail?.id,
                                DateFormatter.formatOrdinalMonthYearTime(companyTime)
                            )
                        }

                        // The status text is looked up by name: status 7 gives the key
                        // "service_status_7", and a null status gives "service_status_null".
                        val serviceStatusKey =
                            "service_status_" + it.servicesRequestDetail?.requestStatus
                        var statusWord = serviceStatusKey

                        // For a name with no matching string, getIdentifier returns 0 and
                        // getString(0) throws NotFoundException, so the raw key is shown instead.
                        try {
                            statusWord = resources.getString(
                                resources.getIdentifier("service_status_" + it.servicesRequestDetail?.requestStatus, "string", packageName)
                            )
                        } catch (e: Resources.NotFoundException) {
                            // Already initialized statusWord to key
                        }

                        findViewById<CustomTextView>(ViewIds.tvServiceStatus)?.text = statusWord

                        // Values not listed here only update the status text.
                        when (it.servicesRequestDetail?.requestStatus) {
                            // Opens InvoiceActivity with the fresh detail under the same
                            // "service_request" extra key, using a scene transition. This activity
                            // stays on the back stack.
                            10 -> {
                                val intent = Intent(this, InvoiceActivity::class.java)
                                intent.putExtra(
                                    "service_request",
                                    it.servicesRequestDetail
                                )
                                startActivity(
                                    intent,
                                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
                                )
                            }
                            105, 106 -> {
                                onBackPressed()
                            }
                            7 -> {
                                // Hides the cancel item; it is never made visible again by this
                                // code.
                                optionsMenu?.findItem(R.id.menuItem1)?.isVisible = false
                            }
                        }


                        // Same choice rule as in onCreate, applied to the fresh detail, so the
                        // binding can switch between company and provider as the request moves
                        // forward.
                        if ( // Show provider detail if provider phone is exist
                            it?.servicesRequestDetail?.providerDetail != null &&
                            !TextUtils.isEmpty(it.servicesRequestDetail?.providerDetail?.countryPhoneCode)
                        )
                            bindProvider(it.servicesRequestDetail?.providerDetail)
                        else if (it?.servicesRequestDetail?.companyDetail != null &&
                            it.servicesRequestDetail?.companyDetail?.id != null
                        )
                            bindCompany(it.servicesRequestDetail?.companyDetail)


                    } else {
                        // A failed response shows the server's message and code through the shared
                        // response snackbar.
                        DialogHelper.ResponseSnackbar.show(
                            findViewById(ViewIds.contain),
                            it.message, it.code
                        )
                    }

                    // Dismissed after both outcomes of a successful call, so the shared dialog
                    // slot is free for the next request.
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null
                },
                Consumer<Throwable> {
                    // On a network or parse error, the dialog is cleared first, then a red
                    // snackbar shows the message or "Error".
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null

                    findViewById<CoordinatorLayout>(ViewIds.contain)?.apply {
                        Snackbar.make(
                            this, it.message ?: "Error", Snackbar.LENGTH_LONG
                        )
                            .setBackgroundTint(Color.RED)
                            .show()
                    }
                }
            )

        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    /**
     * The receiver reacts to any of these action strings; the intent's extras are never read.
     */
    private val statusFilter = IntentFilter().apply {
        addAction("55")

        addAction("62")
        addAction("61")

        addAction("60")
        addAction("56")
        addAction("58")

        addAction("57")
        addAction("59")
    }

    /**
     * Every matching broadcast triggers a full refresh, and each refresh adds its own progress
     * dialog check and disposable.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshServiceDetail()
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach the
     * receiver.
     */
    private fun registerReceiver() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(statusReceiver, statusFilter)
    }

    /**
     * Must be paired with registerReceiver; onStop does this so that no refresh runs after the
     * screen is hidden.
     */
    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(statusReceiver)
    }
}
