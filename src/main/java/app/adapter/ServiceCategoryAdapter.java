/*
 * Binds each service category to an item_service_category tile showing its name and pushes the
 * tapped Service into a private subject. Callers subscribe through onItemClick, which exposes the
 * subject only as an Observable, so they cannot emit into it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmevik.model.datamodal.Service;
import com.scvrepairs.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Grid of service categories; a tapped tile is emitted through onItemClick.
 */
public final class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryAdapter.ServiceViewHolder> {
    public final Context context;
    public final List<Service> services;
    private final PublishSubject<Service> itemClicks = PublishSubject.create();

    /**
     * The list is kept as given and may be null.
     */
    public ServiceCategoryAdapter(Context context, List<Service> services) {
        this.context = context;
        this.services = services;
    }

    public Observable<Service> onItemClick() {
        return itemClicks;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given at construction, not with the parent's.
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        final Service service = services.get(position);
        holder.serviceName.setText(service != null ? service.getName() : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emits the Service captured when this row was bound.
                itemClicks.onNext(service);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An unsuccessful response hands over no list at all.
        return services == null ? 0 : services.size();
    }

    public static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView serviceName;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.tvServiceName);
        }
    }
}
