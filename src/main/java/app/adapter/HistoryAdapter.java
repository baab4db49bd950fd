/*
 * Binds finished service requests to item_history rows showing the service name and the id
 * prefixed by text_id. The list is held as passed, not copied, so a caller that changes it must
 * notify the adapter. A row tap pushes the request's id into subject for its subscribers.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmevik.model.datamodal.Service;
import com.selmevik.model.datamodal.ServicesRequestDetail;
import com.scvrepairs.R;

import java.util.ArrayList;

import io.reactivex.subjects.PublishSubject;

/**
 * Finished requests; a tapped row emits its request id through subject.
 */
public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    public final ArrayList<ServicesRequestDetail> requests;
    public final PublishSubject<String> subject = PublishSubject.create();

    public HistoryAdapter(ArrayList<ServicesRequestDetail> requests) {
        this.requests = requests;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // A null entry binds with no name and only the id prefix, and its tap emits nothing.
        final ServicesRequestDetail request = requests.get(position);
        Service service = request != null ? request.getServiceDetail() : null;
        holder.serviceName.setText(service != null ? service.getName() : null);
        holder.serviceNumber.setText(holder.itemView.getContext().getString(R.string.text_id)
                + (request != null ? request.getUniqueId() : ""));
        // The listener closes over the request bound now, and it is replaced on every bind, so a
        // recycled row emits its current request.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (request != null && request.getId() != null) {
                    subject.onNext(request.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return requests == null ? 0 : requests.size();
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView serviceName;
        public final TextView serviceNumber;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.tvServiceName);
            serviceNumber = itemView.findViewById(R.id.tvServiceNumber);
        }
    }
}
