/*
 * Flattens the sectioned booking lists into one list and binds each booking to an item_booking row
 * showing its service tag, its id and a status text looked up by resource name. The context of the
 * first parent that creates a row is kept, and every later bind uses it for strings and resources.
 * Each row gets three PhoneDialClickListener instances, told apart by the codes 0, 1 and 2. Each
 * is given this adapter and, in turn, the provider detail, the company detail or the whole
 * booking.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmevik.model.datamodal.BookRequest;
import com.scvrepairs.R;

import java.util.ArrayList;

import io.reactivex.subjects.PublishSubject;
import unnamed.PhoneDialClickListener;

/**
 * Bookings, requested ones first and then scheduled ones; a tapped row is emitted through
 * bookRequestSubject, the call buttons open the dialer.
 */
public final class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.BookingViewHolder> {
    /**
     * Set by onCreateViewHolder, so it is null until the first row has been created;
     * onBindViewHolder and getContext rely on that order.
     */
    private Context context;
    /**
     * Holds the sections in the order given, so with requested then scheduled sections the
     * requested bookings take the first positions. Entries may be null and then bind with no tag
     * and only the id prefix.
     */
    public final ArrayList<BookRequest> bookRequests = new ArrayList<>();
    public final PublishSubject<BookRequest> bookRequestSubject = PublishSubject.create();

    /**
     * Takes the lists BookingPartitioner builds: none, or requested and scheduled.
     */
    public BookingAdapter(ArrayList<ArrayList<BookRequest>> bookedRequests) {
        // Concatenates every section; an empty outer list gives an adapter with no rows.
        for (ArrayList<BookRequest> section : bookedRequests) {
            bookRequests.addAll(section);
        }
    }

    /**
     * Static accessor for the kept context, which is null before any row has been created.
     */
    public static Context getContext(BookingAdapter adapter) {
        return adapter.context;
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BookingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_booking, parent, false));
    }

    @Override
    public void onBindViewHolder(BookingViewHolder holder, int position) {
        BookRequest bookRequest = bookRequests.get(position);
        holder.serviceTag.setText(bookRequest != null ? bookRequest.getServiceTag() : null);
        // The id is appended to the text_id string; a null booking leaves only that prefix.
        holder.serviceNumber.setText(context.getString(R.string.text_id) + (bookRequest != null ? bookRequest.getUniqueId() : ""));
        // The status is shown through the string service_status_<n>, or the key itself.
        String statusKey = "service_status_" + (bookRequest != null ? bookRequest.getRequestStatus() : null);
        // getIdentifier returns 0 when no such string exists, for example for status 7 with no
        // service_status_7 string, or for a null booking whose key ends in null.
        int statusId = context.getResources().getIdentifier(statusKey, "string", context.getPackageName());
        holder.serviceStatus.setText(statusId != 0 ? context.getString(statusId) : statusKey);
        boolean hasProvider = bookRequest != null && bookRequest.getProviderDetail() != null;
        boolean hasCompany = bookRequest != null && bookRequest.getCompanyDetail() != null;
        holder.callProvider.setVisibility(hasProvider ? View.VISIBLE : View.GONE);
        // At most one call button shows: the company button appears only when there is a company
        // detail and no provider detail.
        holder.callCompany.setVisibility(!hasProvider && hasCompany ? View.VISIBLE : View.GONE);
        holder.callProvider.setOnClickListener(new PhoneDialClickListener(0, this, bookRequest != null ? bookRequest.getProviderDetail() : null));
        holder.callCompany.setOnClickListener(new PhoneDialClickListener(1, this, bookRequest != null ? bookRequest.getCompanyDetail() : null));
        // The row tap listener gets code 2 and the whole booking, which may be null.
        holder.itemView.setOnClickListener(new PhoneDialClickListener(2, this, bookRequest));
    }

    @Override
    public int getItemCount() {
        return bookRequests.size();
    }

    public static final class BookingViewHolder extends RecyclerView.ViewHolder {
        public final TextView serviceTag;
        public final TextView serviceNumber;
        public final TextView serviceStatus;
        public final View callProvider;
        public final View callCompany;

        public BookingViewHolder(View itemView) {
            super(itemView);
            serviceTag = itemView.findViewById(R.id.tvServiceTag);
            serviceNumber = itemView.findViewById(R.id.tvServiceNumber);
            serviceStatus = itemView.findViewById(R.id.tvServiceStatus);
            callProvider = itemView.findViewById(R.id.btnCallProvider);
            callCompany = itemView.findViewById(R.id.btnCallCompany);
        }
    }
}
