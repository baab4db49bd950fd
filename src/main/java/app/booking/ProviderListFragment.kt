/*
 * Loads the providers that can serve the user's current service request, lists them, and lets the
 * user sort, filter and pick one to go on to checkout. onActivityCreated builds a JSON body from
 * SaveData and shows a shared progress dialog. On success it stores two copies of the result,
 * allProviders and filteredProviders, and hands the list to showProviders, which binds the
 * adapter. The sort sheet orders filteredProviders, while the filter sheet rebuilds
 * filteredProviders from allProviders using filterState. Choosing a provider writes its priced
 * sub-services into SaveData.createServiceRequest and opens CheckoutActivity.
 */
package app.booking

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ProviderAdapter
import app.api.ApiClient
import app.callback.ResultCallback
import app.core.util.DialogHelper
import app.core.util.EmptyStateObserver
import app.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selmevik.component.view.CustomRatingBar
import com.selmevik.component.view.CustomTagView
import com.selmevik.component.view.CustomTextView
import com.selmevik.model.datamodal.CompanyProvider
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.responsemodel.CompaniesResponse
import com.selmevik.model.singletone.SaveData
import com.selmevik.ui.activity.CheckoutActivity
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

class ProviderListFragment : SelectProvidersBaseFragment()
{
   /**
    * Called from the load's success path; each call builds a new adapter, so any earlier sort or
    * filter shown in the list is replaced by the given providers.
    */
   fun showProviders(providers: List<CompanyProvider?>?)
   {
      providerAdapter = ProviderAdapter(activity, providers)

      requireView().findViewById<RecyclerView>(ViewIds.rcvProviders)
            .layoutManager = LinearLayoutManager(activity)

      requireView().findViewById<RecyclerView>(ViewIds.rcvProviders)
            .adapter = providerAdapter

      val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rcvProviders)
      val emptyStateObserver = EmptyStateObserver(recyclerView, requireView().findViewById<LinearLayout>(ViewIds.llEmpty))
      // The observer is hooked up before checkEmptyState, so the empty view is right for the first list
      // and updates on each later change.
      recyclerView.adapter?.registerAdapterDataObserver(emptyStateObserver)
      emptyStateObserver.checkEmptyState()

      // Each provider emitted by the adapter's selection subject is sent straight to goToCheckout.
      providerAdapter?.providerSelectSubject?.subscribe { nItem ->
         goToCheckout(nItem)
      }
   }

   /**
    * The mode picks the comparator: 0 sorts by total service price, 1 by hourly price and 2 by
    * fixed price. Any other mode only dismisses the dialog.
    */
   class SortClickListener(private val mode: Int, private val fragment: ProviderListFragment, private val dialog: BottomSheetDialog) : View.OnClickListener
   {
      override fun onClick(v: View)
      {
         when (mode)
         {
            0 -> applyOrder(SortByTotalServicePrice())
            1 -> applyOrder(SortByTotalHourPrice())
            2 -> applyOrder(SortByTotalFixedPrice())
         }
         dialog.dismiss()
      }

      // Shows the filtered providers in the given order
      private fun applyOrder(orderer: Comparator<in CompanyProvider?>)
      {
         // Sorts filteredProviders so the active filter is kept. sortedWith returns a new list, so
         // filteredProviders keeps its own order, and a null filteredProviders leaves the adapter
         // with a null list.
         fragment.providerAdapter?.providers = fragment.filteredProviders?.sortedWith(orderer)
         fragment.providerAdapter?.notifyDataSetChanged()
      }
   }

   fun showSortDialog()
   {
      val bottomDialog = BottomSheetDialog(activity!!, R.style.CustomBottomSheetDialog)
      bottomDialog.setContentView(R.layout.dialog_sort_provider)

      bottomDialog.findViewById<CustomTextView>(ViewIds.btnPrice)!!
            .setOnClickListener(SortClickListener(0, this, bottomDialog))

      bottomDialog.findViewById<CustomTextView>(ViewIds.btnHourPrice)!!
            .setOnClickListener(SortClickListener(1, this, bottomDialog))

      bottomDialog.findViewById<CustomTextView>(ViewIds.btnFixPrice)!!
            .setOnClickListener(SortClickListener(2, this, bottomDialog))

      // Stretches the bottom sheet to the full window width.
      bottomDialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
      bottomDialog.show()
   }

   /**
    * Stores the tapped tag's position on the view so the Apply handler can read it back through
    * defaultSelectPosition. The isSelected flag is ignored.
    */
   class TagSelectListener(private val tagView: CustomTagView) : ResultCallback
   {
      override fun onResult(isSelected: Boolean, position: Int)
      {
         tagView.defaultSelectPosition = position
      }
   }

   class CloseClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener
   {
      override fun onClick(v: View)
      {
         dialog.dismiss()
      }
   }

   /**
    * The sheet is rebuilt on every open and restored from filterState, so the last applied rating
    * and price type reappear.
    */
   fun showFilterDialog()
   {
      val bottomDialog = BottomSheetDialog(activity!!, R.style.CustomBottomSheetDialog)
      bottomDialog.setContentView(R.layout.dialog_filter_provider)

      val ratingBar = bottomDialog.findViewById<CustomRatingBar>(ViewIds.ratingFilter)
      ratingBar?.rating = filterState.first

      val tagView = bottomDialog.findViewById<CustomTagView>(ViewIds.tagView)!!
      tagView.defaultSelectPosition = filterState.second
      tagView.isDefaultSelect = true
      tagView.isSelectMultiple = false
      tagView.onTagClickListener = TagSelectListener(tagView)
      // The tag order must match the filter's price-type indexes: position 0 is fixed and position
      // 1 is hourly.
      tagView.setTags(arrayListOf(getString(R.string.text_fixed), getString(R.string.text_hourly)))

      bottomDialog.findViewById<CustomTextView>(ViewIds.btnClosed)!!
            .setOnClickListener(CloseClickListener(bottomDialog))

      bottomDialog.findViewById<CustomTextView>(ViewIds.btnApply)!!.setOnClickListener {
         // Before the first load has finished, allProviders is null and Apply only closes the
         // sheet.
         allProviders?.let { allList ->
            val rating = bottomDialog.findViewById<CustomRatingBar>(ViewIds.ratingFilter)!!.rating
            val priceTypeId = tagView.defaultSelectPosition
            // Saved before filtering because the predicates below read filterState, and a later
            // showFilterDialog restores from it.
            filterState = Pair(rating, priceTypeId)

            // A provider is kept when at least one of its services has at least one sub-service
            // that matches the chosen price type.
            filteredProviders = allList.filter { eachProvider ->
               val filteredList = eachProvider?.providerServicePriceList?.filter { service ->
                  val subServiceList = service?.providerSubServicePrices?.filter { subService ->
                     val fixedPrice = subService?.fixedPrice ?: 0.0
                     // A missing price counts as 0.0, so it never passes the fixed or hourly
                     // checks.
                     val fixedPriceHour = subService?.fixedPriceHour ?: 0.0
                     // -1: no price type chosen, 0: fixed, 1: hourly
                     when (filterState.second)
                     {
                        -1 -> true
                        0 -> fixedPrice > 0.0
                        1 -> fixedPriceHour > 0.0
                        else -> fixedPrice > 0.0 && fixedPriceHour > 0.0
                     }
                  }
                  !subServiceList.isNullOrEmpty()
               }
               // A rating r above 0 keeps providers rated in (r-1, r]. For example, 4 keeps 3.5
               // and 4.0 but drops 3.0 and 4.2. A missing rate counts as 0.0.
               if (filterState.first > 0)
               {
                  !filteredList.isNullOrEmpty()
                        && (eachProvider?.rate ?: 0.0) > filterState.first - 1
                        && (eachProvider?.rate ?: 0.0) <= filterState.first
               } else
               {
                  !filteredList.isNullOrEmpty()
               }
            } as ArrayList<CompanyProvider?>
            // Shows the filtered list in its unsorted order, so an earlier sort must be picked
            // again.
            providerAdapter?.providers = filteredProviders
            providerAdapter?.notifyDataSetChanged()
         }
         bottomDialog.dismiss()
      }

      bottomDialog.findViewById<CustomTextView>(ViewIds.btnClearFilter)!!.setOnClickListener {
         // Clears the tags and rating on screen and resets filterState to its starting value.
         bottomDialog.findViewById<CustomTagView>(ViewIds.tagView)!!.clearSelection()
         bottomDialog.findViewById<CustomRatingBar>(ViewIds.ratingFilter)!!.rating = 0f
         filterState = Pair(0f, -1)
         allProviders?.let {
            // copy of the unfiltered list
            filteredProviders = it.filter { true } as ArrayList<CompanyProvider?>
            providerAdapter?.providers = filteredProviders
            providerAdapter?.notifyDataSetChanged()
         }
         bottomDialog.dismiss()
      }

      bottomDialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
      bottomDialog.show()
   }

   /**
    * The full list from the last successful load. Filters always start from it, so it is never
    * filtered itself.
    */
   var allProviders: ArrayList<CompanyProvider?>? = null
   /**
    * The list the filter produced last; sorting reads from it.
    */
   var filteredProviders: ArrayList<CompanyProvider?>? = null
   /**
    * first is the rating filter, where 0 means no rating limit. second is the price-type tag
    * position, where -1 means none is chosen.
    */
   var filterState = Pair(0f, -1)
   var providerAdapter: ProviderAdapter? = null

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
   {
      return inflater.inflate(R.layout.fragment_normal_provider_list, container, false)
   }

   override fun onActivityCreated(savedInstanceState: Bundle?)
   {
      super.onActivityCreated(savedInstanceState)
      requireView().findViewById<LinearLayout>(ViewIds.btnSort).setOnClickListener { showSortDialog() }
      requireView().findViewById<LinearLayout>(ViewIds.btnFilter).setOnClickListener { showFilterDialog() }

      // The body holds one service entry, which lists the ids of every selected sub-service under
      // sub_service_ids.
      val serviceIdArray = JSONArray()
      val subServiceIdsArray = JSONArray()
      SaveData.createServiceRequest?.selectedServiceRequestList?.forEach {
         subServiceIdsArray.put(JSONObject().put("sub_service_id", it?.id))
      }

      serviceIdArray.put(JSONObject().put("service_id", SaveData.createServiceRequest?.serviceId)
               .put("is_provider_can_set_price", SaveData.createServiceRequest?.isProviderCanSetPrice)
               .put("sub_service_ids", subServiceIdsArray))

      // timezone uses the device's zone id from Calendar, and city_id comes from the saved service
      // address.
      val jsonObject = JSONObject().put("service_ids", serviceIdArray)
            .put("timezone", Calendar.getInstance().timeZone.id)
            .put("city_id", SaveData.serviceAddress?.cityId)
            .put("schedule_request_booked_at", SaveData.createServiceRequest?.scheduleRequestBookedAt)

      // Shows a single progress dialog while the providers are loaded
      val appCompatActivity = activity!!
      // Checking DialogHelper.progressDialog for null keeps overlapping loads from stacking
      // dialogs. No dialog is shown while the activity is finishing.
      if (!appCompatActivity.isFinishing && DialogHelper.progressDialog == null)
      {
         val progressDialog = Dialog(appCompatActivity)
         progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
         progressDialog.setContentView(R.layout.dialog_progress)
         progressDialog.setCancelable(false)
         // No dim and a transparent background, so only the layout's own progress view shows.
         progressDialog.window?.attributes?.dimAmount = 0f
         progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
         progressDialog.show()
         DialogHelper.progressDialog = progressDialog
      }

      // The request runs on the io scheduler and the response is priced by ProviderPriceCalculator
      // there. The provider list is then taken out, and only the callbacks run on the main thread.
      val disposable = ApiClient.getInstance(activity).getApiService()
            .getCompanyList(ApiClient.createJsonObjectBody(jsonObject))
            .subscribeOn(Schedulers.io())
            .map(ProviderPriceCalculator.INSTANCE)
            .map { response -> (response as CompaniesResponse).providerList }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ providers ->
               DialogHelper.progressDialog?.dismiss()
               // Cleared so that the next load can show its own dialog.
               DialogHelper.progressDialog = null
               // Separate copies, so filtering and sorting never change allProviders. A null
               // providerList cannot pass through RxJava's map and ends in the error callback
               // instead.
               allProviders = ArrayList(providers)
               filteredProviders = ArrayList(providers)
               showProviders(providers)
            }, { error ->
               DialogHelper.progressDialog?.dismiss()
               DialogHelper.progressDialog = null
               // Only the throwable's message is shown, and the list stays as it was.
               Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
            })
      // Registered so that onDestroyView can cancel it when the user leaves before it answers.
      ApiClient.getInstance(activity).DisposableManager().addDisposable(disposable)
   }

   /**
    * Copies the chosen provider's priced sub-services into the shared request and opens checkout
    * with a scene transition.
    */
   private fun goToCheckout(nItem: CompanyProvider?)
   {
      val finalList = ArrayList<ServiceRequest>()
      // Only the first entry of the company's service price list is used; an empty list gives no
      // sub-services. ProviderPriceCalculator has already priced it from the user's selection.
      val providerServicePrices = nItem?.providerServicePriceList?.firstOrNull()?.providerSubServicePrices

      var servicePrice = 0.0
      // Only fixedPrice is summed. For example, sub-services priced 40.0 and 25.5 give a
      // servicePrice of 65.5, and each one becomes a ServiceRequest carrying that price.
      providerServicePrices?.forEach { service ->
         val fixedPrice = service?.fixedPrice ?: 0.0
         servicePrice += fixedPrice
         finalList.add(ServiceRequest(service?.subServiceId, fixedPrice, service?.name, service?.description, service?.priceType, service?.selectedHour))
      }
      // The chosen provider's id goes into providerTypeId, and providerId is set to an empty
      // string.
      SaveData.createServiceRequest?.providerTypeId = nItem?.id
      SaveData.createServiceRequest?.providerId = ""
      SaveData.createServiceRequest?.finalServiceRequestList = finalList

      SaveData.createServiceRequest?.servicePrice = servicePrice
      startActivity(
            Intent(activity, CheckoutActivity::class.java),
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
      )
   }

   override fun onDestroyView()
   {
      super.onDestroyView()
   }
}
