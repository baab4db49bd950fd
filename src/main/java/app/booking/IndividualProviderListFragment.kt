/*
 * Loads the providers that can serve the saved service request and lets the user sort, filter and
 * pick one. onActivityCreated builds a JSON body from SaveData and sends it on the io thread. Each
 * provider goes through ProviderPriceMapper before ProvidersCallback or ProviderErrorConsumer
 * receive the result on the main thread. providers, filteredProviders and filterState are shared
 * by the sort and filter dialogs, which swap the adapter's items. Tapping a provider writes its
 * priced sub-services into SaveData.createServiceRequest and opens CheckoutActivity.
 */
package app.booking

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.IndividualProviderAdapter
import app.api.ApiClient
import app.core.util.DialogHelper
import app.core.util.EmptyStateObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selmevik.model.datamodal.Provider
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.singletone.SaveData
import com.selmevik.ui.activity.CheckoutActivity
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_filter_provider.*
import kotlinx.android.synthetic.main.dialog_sort_provider.*
import kotlinx.android.synthetic.main.fragment_normal_provider_list.*
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

class IndividualProviderListFragment : SelectProvidersBaseFragment() {

    /**
     * Created anew by each showProviders call; the sort and filter handlers replace its items and
     * then notify it.
     */
    var providerAdapter: IndividualProviderAdapter? = null

    /**
     * Full, unfiltered list; every filter starts from it, so applying a filter twice does not
     * narrow the result twice.
     */
    var providers: ArrayList<Provider?>? = null
    /**
     * Result of the last Apply or Clear; the sort options sort this list, not providers.
     */
    var filteredProviders: ArrayList<Provider?>? = null
    /**
     * Rating filter (0 means off) paired with the price-type tag position (-1 means any); it also
     * presets the filter dialog when it reopens.
     */
    var filterState: Pair<Float, Int> = 0f to -1

    /* -------------------- Public -------------------- */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        btnSort.setOnClickListener { showSortDialog() }
        btnFilter.setOnClickListener { showFilterDialog() }

        // The body has the shape {"service_ids":[{"service_id", "is_provider_can_set_price",
        // "sub_service_ids":[{"sub_service_id"}]}], "timezone", "city_id",
        // "schedule_request_booked_at"}, with one entry per selected sub-service.
        val service = JSONArray()
        val subService = JSONArray()
        SaveData.createServiceRequest?.selectedServiceRequestList?.forEach {
            subService.put(JSONObject().put("sub_service_id", it?.id))
        }
        service.put(
            JSONObject().put("service_id", SaveData.createServiceRequest?.serviceId)
                .put("is_provider_can_set_price", SaveData.createServiceRequest?.isProviderCanSetPrice)
                .put("sub_service_ids", subService)
        )

        val jsonObject = JSONObject().put("service_ids", service).put("timezone", Calendar
                .getInstance().timeZone.id)
            .put("city_id", SaveData.serviceAddress?.cityId)
            .put("schedule_request_booked_at", SaveData.createServiceRequest?.scheduleRequestBookedAt)

        // Only one progress dialog is opened, and none while the activity is finishing.
        if (!activity.isFinishing) if (DialogHelper.progressDialog == null) DialogHelper.progressDialog(activity)

        val apiInterface = ApiClient.getInstance(activity).apiService
        // The mapping runs on the io thread before results switch to the main thread. The
        // disposable is registered so the base class's onDestroyView can cancel a pending request.
        apiInterface.getProviderList(ApiClient.createJsonObjectBody(jsonObject)).subscribeOn(Schedulers.io())
            .map(ProviderPriceMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProvidersCallback(this), ProviderErrorConsumer(this))
            .also { ApiClient.getInstance(activity).DisposableManager().addDisposable(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_normal_provider_list, container, false)
    }

    /* -------------------- Data -------------------- */

    fun showProviders(providers: List<Provider?>?) {
        providerAdapter = IndividualProviderAdapter(activity, providers)
        rcvProviders.layoutManager = LinearLayoutManager(activity)
        rcvProviders.adapter = providerAdapter

        // Registered before checkEmptyState so the empty view matches the first list as well as later
        // changes.
        val emptyObserver = EmptyStateObserver(rcvProviders, llEmpty)
        // The observer keeps llEmpty in step with the adapter's item count.
        rcvProviders.adapter?.registerAdapterDataObserver(emptyObserver)
        emptyObserver.checkEmptyState()

        // Each click emitted by the adapter carries the tapped provider into checkout.
        providerAdapter?.clicks?.subscribe {
            proceedToCheckout(it)
        }
    }

    fun showSortDialog() {
        val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialog)
        dialog.setContentView(R.layout.dialog_sort_provider)

        // The number passed to the listener selects the comparator in SortOptionClickListener.
        dialog.btnPrice.setOnClickListener(SortOptionClickListener(0, this, dialog))
        dialog.btnHourPrice.setOnClickListener(SortOptionClickListener(1, this, dialog))
        dialog.btnFixPrice.setOnClickListener(SortOptionClickListener(2, this, dialog))

        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.show()
    }

    private fun proceedToCheckout(adapterData: Provider?) {
        val serviceRequestList = ArrayList<ServiceRequest>()
        // Example: sub-service prices 50.0 and null give two ServiceRequests, priced 50.0 and 0.0,
        // and a servicePrice of 50.0.
        var absServicePrice = 0.0
        // The first entry of the provider's price list supplies the sub-services, already priced
        // from the user's selection by ProviderPriceMapper.
        val selectedServiceRequestList = adapterData?.providerServicePriceList?.firstOrNull()?.providerSubServicePrices
        selectedServiceRequestList?.forEach {
            val fixedPrice = it?.fixedPrice ?: 0.0
            absServicePrice += fixedPrice
            val serviceRequest = ServiceRequest(it?.subServiceId, fixedPrice, it?.name, it?.description, it?.priceType, it?.selectedHour)
            serviceRequestList.add(serviceRequest)
        }
        // When there is no saved request, nothing is stored, but checkout still opens.
        SaveData.createServiceRequest?.let {
            it.providerId = adapterData?.id
            it.providerTypeId = ""
            it.finalServiceRequestList = serviceRequestList
            it.servicePrice = absServicePrice
        }
        val intent = Intent(activity, CheckoutActivity::class.java)
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    /* -------------------- Filter Dialog -------------------- */

    fun showFilterDialog() {
        val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialog)
        dialog.setContentView(R.layout.dialog_filter_provider)
        val ratingFilter = dialog.ratingFilter
        // Restores the last applied rating and price type, so the dialog shows what the list is
        // filtered by.
        ratingFilter?.rating = filterState.first

        val tagView = dialog.tagView
        tagView.defaultSelectPosition = filterState.second
        tagView.isDefaultSelect = true
        tagView.isSelectMultiple = false
        // The listener writes each tapped position into defaultSelectPosition, which Apply reads
        // back.
        tagView.onTagClickListener = TagSelectListener(tagView)

        // IMPORTANT: urutan label = FIXED (0), HOURLY (1)
        tagView.setTags(listOf(getString(R.string.text_fixed), getString(R.string.text_hourly)))

        dialog.btnClosed.setOnClickListener {
            dialog.dismiss()
        }

        dialog.btnApply.setOnClickListener {
            if (providers != null) {
                // filterState is saved before filtering because matchesFilter reads it.
                filterState = dialog.ratingFilter.rating to tagView.defaultSelectPosition
                // Kotlin's filter builds an ArrayList, which this cast relies on.
                filteredProviders = providers?.filter {
                    matchesFilter(it)
                } as ArrayList<Provider?>
                providerAdapter?.items = filteredProviders
                providerAdapter?.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        // Resets the dialog controls and filterState, then shows a fresh copy of the full list.
        dialog.btnClearFilter.setOnClickListener {
            val tagView1 = dialog.tagView
            tagView1.clearSelection()

            val ratingFilter1 = dialog.ratingFilter
            ratingFilter1.rating = 0f

            filterState = 0f to -1

            if (providers != null) {
                filteredProviders = ArrayList(providers)
                providerAdapter?.items = filteredProviders
                providerAdapter?.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        val window = dialog.window
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.show()
    }

    private fun matchesFilter(it: Provider?): Boolean {
        // A provider passes the price check if any price-list entry has a sub-service whose prices
        // match the chosen type. A provider with a null or empty price list fails, even when the
        // type is -1.
        var filterPass = !it?.providerServicePriceList?.filter {
            !it?.providerSubServicePrices?.filter {
                filterState.second.findPriceTypeMatch(it?.fixedPrice
                    ?: 0.0, it?.fixedPriceHour ?: 0.0)
            }.isNullOrEmpty()
        }.isNullOrEmpty()

        // The rating check is a one-star band: a filter of 4 keeps rates in (3, 4], so 3.5 passes
        // while 3.0 and 4.2 fail. A null rate counts as 0.0.
        if (filterState.first > 0) {
            val rate = it?.rate ?: 0.0
            val filterRate = filterState.first
            filterPass = filterPass and (rate > (filterRate - 1) && rate <= filterRate)
        }
        return filterPass
    }

    // -1 matches any price, 0 needs a fixed price, 1 an hourly price, anything else both
    private fun Int.findPriceTypeMatch(fixedPrice: Double, fixedPriceHour: Double): Boolean {
        return when (this) {
            -1 -> true
            0 -> fixedPrice > 0
            1 -> fixedPriceHour > 0
            else -> fixedPrice > 0 && fixedPriceHour > 0
        }
    }
}
