/*
 * Binds each sub-service to an item_sub_service row with name, description and price. A row with
 * price type 1 also gets an extra hourly price and a CustomSlotView of hour slots. Selection is
 * stored on the SubService objects themselves: a tap flips selected and resets selectedHour, then
 * notifyItemChanged rebinds the row so the slot view shows or hides. When selectable is false the
 * rows only display and get no listeners.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResultCallback
import app.constant.CurrencyFormatter
import com.scvrepairs.R
import com.selmevik.component.view.CustomSlotView
import com.selmevik.model.datamodal.SubService
import com.selmevik.model.singletone.SaveData

/**
 * Lists sub-services with their prices. When selectable, a tap selects or deselects a row, and an
 * hourly row (price type 1) shows hour slots that set its selectedHour.
 */
class SubServiceAdapter @JvmOverloads constructor(
    private val context: Context,
    var items: List<SubService?>?,
    private val selectable: Boolean = false
) : RecyclerView.Adapter<SubServiceAdapter.SubServiceViewHolder>() {

    private val currencyFormat by lazy { CurrencyFormatter.getInstance(context).getFormatter(SaveData.currencyCode) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SubServiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sub_service, parent, false))

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: SubServiceViewHolder, position: Int) {
        val subService = items?.get(position)
        val hourly = subService?.priceType == 1
        holder.name.text = subService?.name
        holder.description.text = subService?.description
        // Hourly rows append the included hours, so fixedPrice 50 with fixedPriceHour 2 shows the
        // formatted 50 followed by / 2hr.
        holder.price.text = currencyFormat.format(subService?.fixedPrice ?: 0.0) +
                if (hourly) " / " + (subService?.fixedPriceHour ?: 0.0).toInt() + "hr" else ""
        holder.extraPrice.visibility = if (hourly) View.VISIBLE else View.GONE
        // Set for fixed-price rows too, where the view stays hidden.
        holder.extraPrice.text = "+ " + currencyFormat.format(subService?.extraPriceForHour ?: 0.0) + " / hr"
        holder.layout.isSelected = subService?.selected == true
        holder.hours.visibility = if (selectable && hourly && subService?.selected == true) View.VISIBLE else View.GONE
        // Every slot view builds on the window's first layout, so each row needs its column count by then.
        holder.hours.setColumns(if (hourly) (subService?.fixedPriceHour ?: 0.0).toInt() + (subService?.maxExtraHour ?: 0) else 0)
        if (!selectable) return
        holder.layout.setOnClickListener {
            subService?.selected = subService?.selected != true
            // Selecting or deselecting resets the chosen hours to the included ones, so a new
            // selection starts at the included hours.
            if (hourly) subService?.selectedHour = (subService?.fixedPriceHour ?: 0.0).toInt()
            // Rebinds with the position captured at bind time, which updates the highlight and
            // whether the slots show.
            notifyItemChanged(position)
        }
        if (hourly) {
            val includedHours = (subService?.fixedPriceHour ?: 0.0).toInt()
            // Single choice, so one slot index stands for the hour count.
            holder.hours.selectMultiple = false
            holder.hours.onTagClickListener = object : ResultCallback {
                // Slot index 0 means one hour. With 2 included hours, index 0 gives 2, index 3
                // gives 4, and a cleared choice gives 2.
                override fun onResult(success: Boolean, value: Int) {
                    // Hours below those the price includes are billed as the included hours.
                    subService?.selectedHour = if (success) maxOf(value + 1, includedHours) else includedHours
                }
            }
        }
    }

    class SubServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.llSubService)
        val name: TextView = itemView.findViewById(R.id.tvSubServiceName)
        val description: TextView = itemView.findViewById(R.id.tvSubServiceDescription)
        val price: TextView = itemView.findViewById(R.id.tvSubServicePrice)
        val extraPrice: TextView = itemView.findViewById(R.id.tvSubServiceExtraPrice)
        val hours: CustomSlotView = itemView.findViewById(R.id.tagViewHour)
    }
}
