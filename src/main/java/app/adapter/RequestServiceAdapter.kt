/*
 * Binds each service in a request to an item_request_service row with its name, an hour label for
 * hourly pricing and its formatted price. removable only decides whether the remove icon shows;
 * taking the item out of items is left to whoever subscribes to removeClicks.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constant.CurrencyFormatter
import com.scvrepairs.R
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.singletone.SaveData
import io.reactivex.subjects.PublishSubject

/**
 * Lists the services of a request with their prices. When removable, each row has a remove icon
 * whose tap emits the row position on removeClicks.
 */
class RequestServiceAdapter(var items: ArrayList<ServiceRequest?>?, private val removable: Boolean) :
    RecyclerView.Adapter<RequestServiceAdapter.RequestServiceViewHolder>() {

    val removeClicks: PublishSubject<Int> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RequestServiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_request_service, parent, false))

    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: RequestServiceViewHolder, position: Int) {
        val request = items?.get(position)
        holder.name.text = request?.name
        // Price type 1 shows the chosen hours, so selectedHour 3 gives 3hr and null gives 0hr;
        // other types show nothing.
        holder.type.text = if (request?.priceType == 1) "${request.selectedHour ?: 0}hr" else ""
        // The formatter is looked up on every bind, with the currency code current at that moment.
        holder.price.text = CurrencyFormatter.getInstance(holder.itemView.context)
            .getFormatter(SaveData.currencyCode).format(request?.price ?: 0.0)
        holder.remove.visibility = if (removable) View.VISIBLE else View.GONE
        // The position is read at tap time, not at bind time, so it still matches the row after
        // earlier rows are removed and the list shifts.
        holder.remove.setOnClickListener { removeClicks.onNext(holder.adapterPosition) }
    }

    class RequestServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvServiceName)
        val type: TextView = itemView.findViewById(R.id.tvServiceType)
        val price: TextView = itemView.findViewById(R.id.tvSubServicePrice)
        val remove: ImageView = itemView.findViewById(R.id.ivRemoveService)
    }
}
