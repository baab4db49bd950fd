/*
 * Binds each provider to an item_provider_detail row with photo, full name, rating and total
 * price, and a tap on the row pushes the provider into clicks. When the service request being
 * created lets providers set prices, the row also nests a SubServiceAdapter listing the first
 * price entry's sub-services. All those nested lists share one view pool. Prices are formatted
 * with the currency code read from SaveData on first use.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AppHelper
import app.constant.CurrencyFormatter
import com.bumptech.glide.Glide
import com.scvrepairs.R
import com.selmevik.model.datamodal.Provider
import com.selmevik.model.singletone.SaveData
import io.reactivex.subjects.PublishSubject

/**
 * Lists individual providers for the current service request, as ProviderAdapter does for
 * companies; a tap emits the provider on clicks.
 */
class IndividualProviderAdapter(private val context: Context, var items: List<Provider?>?) :
    RecyclerView.Adapter<IndividualProviderAdapter.ProviderViewHolder>() {

    val clicks: PublishSubject<Provider> = PublishSubject.create()
    /**
     * Lazy, so the formatter is built on the first bind with the currency code current at that
     * moment and is kept for the adapter's life.
     */
    private val currencyFormat by lazy { CurrencyFormatter.getInstance(context).getFormatter(SaveData.currencyCode) }
    /**
     * Shared by every nested sub-service list so their row views can be reused across providers.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_provider_detail, parent, false))

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val provider = items?.get(position)
        Glide.with(context).load(AppHelper.buildUrl(provider?.imageUrl))
            .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.logo)
        // Missing name parts become empty, so a provider with only a first name shows it followed
        // by a space.
        holder.name.text = "${provider?.firstName ?: ""} ${provider?.lastName ?: ""}"
        holder.rating.rating = (provider?.rate ?: 0.0).toFloat()
        holder.description.visibility = View.GONE
        // A null request or a null flag counts as false and hides the sub-service section.
        if (SaveData.createServiceRequest?.isProviderCanSetPrice == true) {
            holder.servicesLayout.visibility = View.VISIBLE
            // Turned off so the inner list does not scroll on its own inside the outer one.
            holder.subServiceList.isNestedScrollingEnabled = false
            holder.subServiceList.layoutManager = LinearLayoutManager(holder.subServiceList.context)
            // A new, non-selectable adapter is made on each bind with the prices of the first
            // entry only; with no entry it gets null and shows no rows.
            holder.subServiceList.adapter = SubServiceAdapter(
                holder.subServiceList.context,
                provider?.providerServicePriceList?.firstOrNull()?.providerSubServicePrices
            )
            holder.subServiceList.setRecycledViewPool(recycledViewPool)
        } else holder.servicesLayout.visibility = View.GONE
        // A null provider makes the tap do nothing.
        holder.providerLayout.setOnClickListener { provider?.let { clicks.onNext(it) } }
        // A missing total price shows as a formatted zero.
        holder.totalPrice.text = currencyFormat.format(provider?.totalServicePrice ?: 0.0)
    }

    class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.ivProvider)
        val name: TextView = itemView.findViewById(R.id.tvProviderName)
        val description: TextView = itemView.findViewById(R.id.tvProviderDescription)
        val rating: RatingBar = itemView.findViewById(R.id.providerRate)
        val subServiceList: RecyclerView = itemView.findViewById(R.id.rcvProviderSubService)
        val servicesLayout: ConstraintLayout = itemView.findViewById(R.id.llServices)
        val totalPrice: TextView = itemView.findViewById(R.id.tvServiceTotalPrice)
        val providerLayout: ConstraintLayout = itemView.findViewById(R.id.clProvider)
    }
}
