package app.booking;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.snackbar.SnackbarHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.ViewIds;
import app.adapter.BookingAdapter;
import app.api.ApiClient;
import app.core.util.DialogHelper;
import app.core.util.EmptyStateObserver;

import com.selmevik.model.datamodal.BookRequest;
import com.selmevik.ui.activity.TrackServiceActivity;
import com.scvrepairs.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Lists the user's bookings and opens tracking for a tapped one.
 */
public final class BookingFragment extends MainActivityFragment {
    public static final void onBookingsLoaded(BookingFragment fragment, ArrayList bookedRequests) {
        fragment.showBookings(bookedRequests);
    }
    /**
     * Takes the partitioned lists from BookingPartitioner; an empty outer list is passed to the
     * adapter as is.
     */
    public final void showBookings(ArrayList<ArrayList<BookRequest>> bookedRequests) {
        BookingAdapter adp = new BookingAdapter(bookedRequests);
        adp.bookRequestSubject.subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                BookRequest it = (BookRequest) o;
                MainActivityFragment fragment = BookingFragment.this;
                Intent intent = new Intent(fragment.getMainActivity(), TrackServiceActivity.class);
                // The booking is passed whole as an extra, so BookRequest must be Parcelable or
                // Serializable.
                intent.putExtra("service_request", it);
                BookingFragment.this.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(BookingFragment.this.getMainActivity()).toBundle());
            }
        });
        RecyclerView rcvBooking = (RecyclerView)this.findView(ViewIds.rcvBooking);
        rcvBooking.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
        rcvBooking = (RecyclerView)this.findView(ViewIds.rcvBooking);
        rcvBooking.setAdapter((RecyclerView.Adapter)adp);
        rcvBooking = (RecyclerView)this.findView(ViewIds.rcvBooking);
        LinearLayout llEmpty = (LinearLayout)this.findView(ViewIds.llEmpty);
        // The observer keeps the empty view in step with later adapter changes; the explicit check
        // sets the initial state.
        EmptyStateObserver emptyObserver = new EmptyStateObserver((RecyclerView)rcvBooking, llEmpty);
        RecyclerView.Adapter adapter2 = ((RecyclerView)rcvBooking).getAdapter();
        if (adapter2 != null) {
            adapter2.registerAdapterDataObserver((RecyclerView.AdapterDataObserver)emptyObserver);
        }

        emptyObserver.checkEmptyState();
    }

    /**
     * Create and return the view hierarchy associated with the fragment.
     *
     * @param inflater           the LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to. The fragment
     * should not add the view itself, but this can be used to generate the LayoutParams of the view,
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here, Nullable.
     * @return Return the View for the fragment's UI, NonNull.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_booking, container, false);
    }

    /** Views looked up by id, cached until the view is destroyed. */
    public HashMap viewCache;
    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to [Activity.onStart] of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onStart() {
        // Bookings reload every time the fragment starts, so returning from tracking shows fresh
        // data.
        super.onStart();
        // Show the shared progress dialog unless one is already showing
        Activity activity = getMainActivity();
        // Reuses an already visible shared dialog instead of stacking a second one.
        if (!activity.isFinishing() && DialogHelper.progressDialog == null) {
            Dialog dialog = new Dialog(activity);
            // Feature 1 is Window.FEATURE_NO_TITLE.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.dimAmount = 0.0F;
                }
            }
            Window window1 = dialog.getWindow();
            if (window1 != null) {
                SnackbarHelper.setWindowBackground(Color.TRANSPARENT, window1);
            }
            dialog.show();
            DialogHelper.progressDialog = dialog;
        }
        // The request takes an empty JSON body. Partitioning and sorting run on the background
        // scheduler before results move to the main thread.
        Disposable booking = ApiClient.Companion.getInstance(getMainActivity()).getApiService().getRequestList(ApiClient.Companion.createJsonObjectBody(new JSONObject())).subscribeOn(Schedulers.io()).map(BookingPartitioner.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new BookingSuccessHandler(this), new BookingErrorHandler(this));
        // Registered so onDestroy can dispose the request.
        ApiClient.Companion.getInstance(getMainActivity()).new DisposableManager().addDisposable(booking);
    }

    @Override
    public void releaseViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the view with the given id from the fragment's view, caching it.
     *
     * @param resId the view id
     * @return the view, or null if the fragment has no view
     */
    public View findView(int resId) {
        // Lazily created so releaseViews before any lookup is harmless.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(resId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Nothing is cached while there is no view, so a later call retries.
                return null;
            }
            view = root.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    /**
     * Called to do initial creation of a fragment.
     *
     * This may be called while the fragment's activity is still in the
     * process of being created. As such, you can not rely on things like the
     * activity's content view hierarchy being initialized at this point.
     *
     * Any restored child fragments will be created before the base
     * <code>Fragment.onCreate</code> method returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMainActivity().setTitleRes(R.string.text_my_booking);
        // Index 1 selects the bookings entry in the drawer.
        getMainActivity().setSelectedDrawerItem(1);
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after [.onStop] and before [.onDetach].
     */
    @Override
    public void onDestroy() {
        // Disposes pending requests before the fragment goes away.
        ApiClient.Companion.getInstance(getMainActivity()).new DisposableManager().clearDisposables();
        super.onDestroy();
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy.
        releaseViews();
    }

}
