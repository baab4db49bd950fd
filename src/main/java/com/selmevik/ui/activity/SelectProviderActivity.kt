/*
 * Lists service providers for the service request held in SaveData, lets the user filter and sort
 * them, and hands the chosen one to checkout. onCreate posts a JSON body built from SaveData to
 * the provider-list endpoint, passes the response through ProviderPriceCalculator off the main
 * thread and delivers it to SelectProviderCallback or SelectProviderErrorHandler. showProviders
 * binds a list to a new adapter whose clicks lead to selectProvider. Filtering always starts from
 * allProviders and writes filteredProviders, while sorting reorders a copy of filteredProviders;
 * both push their result into the adapter. The filter field carries the last choice from one
 * dialog opening to the next.
 */
package com.selmevik.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.adapter.IndividualProviderAdapter
import app.api.ApiClient
import app.base.BaseActivity
import app.base.ProviderFixedPriceComparator
import app.base.ProviderHourPriceComparator
import app.base.ProviderPriceCalculator
import app.base.ProviderServicePriceComparator
import app.base.SelectProviderCallback
import app.base.SelectProviderErrorHandler
import app.callback.ResultCallback
import app.core.util.DialogHelper
import app.core.util.EmptyStateObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selmevik.component.view.CustomRatingBar
import com.selmevik.component.view.CustomTagView
import com.selmevik.component.view.CustomTextView
import com.selmevik.model.datamodal.Provider
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import java.util.Calendar

class SelectProviderActivity : BaseActivity() {

    /**
     * Full provider list; each filter apply or clear starts from it, so earlier filters never
     * narrow later ones.
     */
    var allProviders: ArrayList<Provider?>? = null
    /**
     * Current filtered set; sorting works from this list rather than from allProviders.
     */
    var filteredProviders: ArrayList<Provider?>? = null
    var providerAdapter: IndividualProviderAdapter? = null
    /**
     * Kept across dialog openings so the dialog can restore the last choice; Clear resets it to
     * Pair(0f, -1).
     */
    var filter: Pair<Float, Int> = Pair(0f, -1) // rating, selectedTagIndex  -   stars , 0 = Fixed price, 1 = Hourly price, -1 = All

    /**
     * Each call builds a new adapter and observer, checks the empty state at once so the empty
     * view matches the initial list, and routes adapter clicks to selectProvider.
     */
    fun showProviders(providerList: List<Provider?>?) {
        providerAdapter = IndividualProviderAdapter(this,providerList)
        val recyclerProviders: RecyclerView = findViewById<RecyclerView>(ViewIds.rcvProviders);
        recyclerProviders.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerProviders.adapter = providerAdapter
        val emptyStateObserver = EmptyStateObserver(recyclerProviders, findViewById<LinearLayout>(ViewIds.llEmpty))
        recyclerProviders.adapter?.registerAdapterDataObserver(emptyStateObserver)
        emptyStateObserver.checkEmptyState()
        providerAdapter?.clicks?.subscribe{
            selectProvider(it)
        }
    }

    /**
     * Builds the filter sheet, restores the saved rating and tag, and wires Close, Apply and
     * Clear.
     */
    private fun showFilterDialog() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.dialog_filter_provider)
        val ratingBar = bottomSheetDialog.findViewById<CustomRatingBar>(ViewIds.ratingFilter)
        ratingBar?.rating = filter.first
        val tagView = bottomSheetDialog.findViewById<CustomTagView>(ViewIds.tagView)!!
        tagView.defaultSelectPosition = filter.second
        tagView.isDefaultSelect = true
        tagView.isSelectMultiple = false
        // The tag click only records the tapped index; Apply reads it later from
        // defaultSelectPosition.
        tagView.onTagClickListener = object : ResultCallback {
            override fun onResult(success: Boolean, result: Int) {
                tagView.defaultSelectPosition = result
            }
        }
        tagView.setTags(listOf(getString(R.string.text_fixed) , getString(R.string.text_hourly)))
        bottomSheetDialog.findViewById<CustomTextView>(ViewIds.btnClosed)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.findViewById<CustomTextView>(ViewIds.btnApply)!!.setOnClickListener {
            allProviders?.let { allProviders ->
                val rating = bottomSheetDialog.findViewById<CustomRatingBar>(ViewIds.ratingFilter)!!.rating
                filter = Pair(rating, tagView.defaultSelectPosition)
                // A provider is kept only if at least one of its service price entries has at
                // least one sub-service that passes the tag test, so a provider with no
                // sub-services is dropped even under -1 (All).
                val filtered = allProviders.filter { provider ->
                    val servicePrices = provider?.providerServicePriceList?.filter { servicePrice ->
                        val subServices = servicePrice?.providerSubServicePrices?.filter { subService ->
                            val fixedPrice = subService?.fixedPrice ?: 0.0
                            // Missing prices count as 0.0 and therefore fail the "greater than
                            // zero" tests.
                            val hourPrice = subService?.fixedPriceHour ?: 0.0
                            // With tag 0 a sub-service needs fixedPrice above zero, with tag 1 it
                            // needs fixedPriceHour above zero, and any other index needs both.
                            when (filter.second) {
                                -1 -> true
                                0 -> fixedPrice > 0.0
                                1 -> hourPrice > 0.0
                                else -> fixedPrice > 0.0 && hourPrice > 0.0
                            }
                        }
                        !subServices.isNullOrEmpty()
                    }

                    // A rating of 0 means no rating filter; otherwise the rate must fall in the
                    // one-star band (rating - 1, rating], e.g. rating 4 keeps rates above 3.0 up
                    // to and including 4.0, and a null rate counts as 0.0.
                    if (filter.first > 0.0) {
                        !servicePrices.isNullOrEmpty() &&
                            (provider!!.rate ?: 0.0) > filter.first -1   && (provider.rate ?: 0.0) <=  filter.first
                    }else{
                        !servicePrices.isNullOrEmpty()
                    }
                }
                filteredProviders = filtered as ArrayList<Provider?>

                // The adapter is given the new list and redrawn in full, which discards any sort
                // order applied earlier.
                providerAdapter?.items = filteredProviders
                providerAdapter?.notifyDataSetChanged()
            }
            bottomSheetDialog.dismiss()
        }
        // Clear resets the widgets and the saved filter, then shows a fresh copy of every
        // provider.
        bottomSheetDialog.findViewById<CustomTextView>(ViewIds.btnClearFilter)!!.setOnClickListener {
            tagView.clearSelection()
            ratingBar!!.rating = 0.0f
            filter = Pair(0f, -1)
            allProviders?.let {
                filteredProviders = (it.filter { true } as ArrayList<Provider?>)
                providerAdapter?.items = filteredProviders

                providerAdapter?.notifyDataSetChanged()
            }
            bottomSheetDialog.dismiss()
        }
        // Widens the sheet window to the full screen width; the same is done for the sort sheet.
        bottomSheetDialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheetDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_provider)

        setupToolbar(findViewById<Toolbar>(ViewIds.toolbar), R.string.text_select_provider)

        // Initialize filter and sort buttons
        setupClickListeners()


        // The body holds one service_ids entry with the service id, the price-setting flag and one
        // {sub_service_id} object per selected sub-service, plus the device's default time zone
        // ID, the city id and the booking time. With org.json, putting a null value leaves that
        // key out.
        val serviceIds: JSONArray = org.json.JSONArray()
        val subServiceIds: JSONArray = org.json.JSONArray()
        SaveData.createServiceRequest?.selectedServiceRequestList?.forEach {
            subServiceIds.put(org.json.JSONObject().put("sub_service_id",it?.id))
        }
        serviceIds.put(org.json.JSONObject().put("service_id",SaveData.createServiceRequest?.serviceId).put("is_provider_can_set_price", SaveData.createServiceRequest?.isProviderCanSetPrice).put("sub_service_ids",subServiceIds))
        var body = org.json.JSONObject().put("service_ids",serviceIds).put("timezone", Calendar.getInstance().getTimeZone().getID() ).put("city_id", SaveData.serviceAddress?.cityId).put("schedule_request_booked_at", SaveData.createServiceRequest?.scheduleRequestBookedAt)
        // A progress dialog is created only when the activity is not finishing and DialogHelper
        // holds none, so a second one is not stacked on top.
        if (!isFinishing && DialogHelper.progressDialog==null) {
            val dialog = android.app.Dialog(this)
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_progress)
            dialog.setCancelable(false)
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            dialog.window?.attributes?.dimAmount = 0f
            dialog.window?.let { window ->
                // transparent window background
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.show()
            DialogHelper.progressDialog = dialog

        }

        val apiService = ApiClient.getInstance(this).getApiService()
        // The request runs on the IO scheduler, and because map comes before observeOn,
        // ProviderPriceCalculator also runs off the main thread; only the callbacks run on the
        // main thread.
        val disposable = apiService.getProviderList(ApiClient.createJsonObjectBody(body))
            .subscribeOn(Schedulers.io())
            .map(ProviderPriceCalculator.INSTANCE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SelectProviderCallback(this),
                SelectProviderErrorHandler(this)
            )
        // Registered so that onDestroy can cancel the request if the screen closes before it
        // answers.
        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)

    }

    /**
     * Pending requests are cleared before the superclass teardown, so no callback reaches a
     * destroyed activity.
     */
    override fun onDestroy() {
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }


    /**
     * Writes the chosen provider, its service lines and their total into
     * SaveData.createServiceRequest, then opens CheckoutActivity; if that request object is null
     * the writes do nothing but checkout still opens.
     */
    fun selectProvider(provider: Provider?){
        val serviceRequests : ArrayList<ServiceRequest> = ArrayList()
        val subServices = when ( SaveData.createServiceRequest?.isProviderCanSetPrice) {
            // When the provider sets the price, only the first service price entry is used; an
            // empty list yields no items.
            true -> provider?.providerServicePriceList?.firstOrNull()?.providerSubServicePrices

            else -> SaveData.createServiceRequest?.selectedServiceRequestList
        }
        // Sums only fixedPrice, with null counted as 0.0, e.g. prices 20.0, null and 15.5 give
        // 35.5.
        var totalCost = 0.0
        subServices?.forEach { item ->
            totalCost += item?.fixedPrice ?: 0.0
            serviceRequests.add(
                ServiceRequest(item?.subServiceId, item?.fixedPrice ?: 0.0, item?.name, item?.description, item?.priceType, item?.selectedHour)
            )
        }
        // Overwrites any provider, list and price left from an earlier pick, so returning and
        // choosing again replaces the previous choice.
        SaveData.createServiceRequest?.providerId = provider?.id
        SaveData.createServiceRequest?.finalServiceRequestList = serviceRequests
        SaveData.createServiceRequest?.servicePrice = totalCost

        val intent = Intent(this, CheckoutActivity::class.java)
        val options = android.app.ActivityOptions.makeSceneTransitionAnimation(this)
        startActivity(intent, options.toBundle())
    }

    /**
     * Connects the Sort and Filter buttons on the main layout to their bottom sheets.
     */
    override fun setupClickListeners() {
        findViewById<LinearLayout>(ViewIds.btnSort).setOnClickListener {
            showSortDialog()
        }
        findViewById<LinearLayout>(ViewIds.btnFilter).setOnClickListener {
            showFilterDialog()
        }
    }

    private fun sortProviders(bottomSheetDialog: BottomSheetDialog, sortType: Comparator<Provider?>) {
        // sortedWith returns a new list, so filteredProviders keeps its order and a later filter
        // or clear starts from unsorted data; SelectProviderCallback sets filteredProviders with
        // the list as it arrives, so it is null only while nothing is listed.
        val sorted = filteredProviders?.sortedWith(sortType)
        // Only the adapter sees the sorted order; filteredProviders itself is left unchanged.
        providerAdapter?.items = sorted
        providerAdapter?.notifyDataSetChanged()
        bottomSheetDialog.dismiss()
    }

    /**
     * Each button sorts the current filtered list with its own comparator and closes the sheet.
     */
    private fun showSortDialog() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialog)
        bottomSheetDialog.setContentView(R.layout.dialog_sort_provider)
        bottomSheetDialog.findViewById<CustomTextView>(ViewIds.btnPrice )!!.setOnClickListener {
            sortProviders(bottomSheetDialog, ProviderServicePriceComparator())
        }
        bottomSheetDialog.findViewById<CustomTextView>(ViewIds.btnHourPrice  )!!.setOnClickListener {
            sortProviders(bottomSheetDialog, ProviderHourPriceComparator())
        }
        bottomSheetDialog.findViewById<CustomTextView>(ViewIds.btnFixPrice  )!!.setOnClickListener {
            sortProviders(bottomSheetDialog, ProviderFixedPriceComparator())
        }
        bottomSheetDialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheetDialog.show()

    }
}
