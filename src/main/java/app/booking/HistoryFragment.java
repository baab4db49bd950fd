/*
 * Loads the service request history from the API and lists it in a recycler view whose rows open a
 * detail screen. On activity creation it shows a shared blocking progress dialog. It sends an
 * empty JSON request on the IO scheduler, and the result or error goes to two callback consumers
 * on the main thread, which dismiss the dialog. loadHistory builds the adapter and wires row taps
 * and an empty-state observer. Views come from an id cache that is cleared when the view is
 * destroyed, and registered subscriptions are cleared in onDestroy.
 */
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

import app.ViewIds;
import app.adapter.HistoryAdapter;
import app.api.ApiClient;
import app.common.ui.snackbar.SnackbarHelper;
import app.core.util.DialogHelper;
import app.core.util.EmptyStateObserver;
import com.selmevik.model.datamodal.ServicesRequestDetail;
import com.selmevik.ui.activity.HistoryDetailActivity;
import com.scvrepairs.R;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Shows the history of service requests; tapping one opens its details.
 */
public final class HistoryFragment extends MainActivityFragment {
  public HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_history, container, false);
  }

  /**
   * Returns the cached view for the id, or else finds it under the root view and caches it;
   * returns null when the fragment has no view.
   */
  public View findCachedView(int _id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = (View) this.viewCache.get(_id);
    if (view == null) {
      View parentView = getView();
      if (parentView != null) {
        view = parentView.findViewById(_id);
        this.viewCache.put(_id, view);
      } else {
        view = null;
      }
    }
    return view;
  }

  @Override
  public void releaseViews() {
    if (this.viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getMainActivity().setTitleRes(R.string.text_history);
  }

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    Activity context = getMainActivity();
    // The dialog is created only while the activity is running and no dialog is already stored in
    // the shared field, so this screen does not stack a second one over it.
    if (!context.isFinishing() && DialogHelper.progressDialog == null) {
      Dialog progressDialog = new Dialog(context);
      progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      progressDialog.setContentView(R.layout.dialog_progress);
      progressDialog.setCancelable(false);
      Window window = progressDialog.getWindow();
      WindowManager.LayoutParams attribute = (window != null) ? window.getAttributes() : null;
      if (attribute != null) {
        // A zero dim amount leaves the screen behind the dialog undimmed.
        attribute.dimAmount = 0.0F;
      }
      Window window1 = progressDialog.getWindow();
      if (window1 != null) {
        SnackbarHelper.setWindowBackground(Color.TRANSPARENT, window1);
      }
      progressDialog.show();
      // Storing the dialog in the shared field is what lets the callbacks dismiss it later.
      DialogHelper.progressDialog = progressDialog;
    }
    JSONObject requestObject = new JSONObject();
    Disposable disposable = ApiClient.getInstance(getMainActivity()).getApiService()
        .getHistory(ApiClient.createJsonObjectBody(requestObject))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ServiceHistoryCallback(this), new HistoryErrorCallback(this));
    // The subscription is registered here so that onDestroy can clear it.
    ApiClient.DisposableManager disposableManager = ApiClient.getInstance(getMainActivity()).new DisposableManager();
    disposableManager.addDisposable(disposable);
  }

  public final void loadHistory(ArrayList<ServicesRequestDetail> serviceHistory) {
    HistoryAdapter adapter = new HistoryAdapter(serviceHistory);
    // Each emitted value is a request id string. It is passed as the "request_id" extra to the
    // detail activity, which starts with a scene transition.
    adapter.subject.subscribe(new Consumer() {
      @Override
      public void accept(Object o) {
        String requestId = (String) o;
        Intent intent = new Intent(HistoryFragment.this.getMainActivity(), HistoryDetailActivity.class);
        intent.putExtra("request_id", requestId);
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getMainActivity())
                .toBundle());
      }
    });

    RecyclerView rcvHistory = (RecyclerView) findCachedView(ViewIds.rcvHistory);
    rcvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    RecyclerView rcvHistory1 = (RecyclerView) findCachedView(ViewIds.rcvHistory);
    rcvHistory1.setAdapter(adapter);
    RecyclerView rcvHistory2 = (RecyclerView) findCachedView(ViewIds.rcvHistory);
    EmptyStateObserver emptyStateObserver = new EmptyStateObserver(rcvHistory2, (LinearLayout) findCachedView(ViewIds.llEmpty));
    RecyclerView.Adapter adapter2 = rcvHistory2.getAdapter();
    if (adapter2 != null) {
      adapter2.registerAdapterDataObserver(emptyStateObserver);
    }
    // This runs once directly so the empty layout matches the initial list, because a data
    // observer reacts only to later adapter changes.
    emptyStateObserver.checkEmptyState();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    releaseViews();
  }

  @Override
  public void onDestroy() {
    ApiClient.DisposableManager disposableManager = ApiClient.getInstance(getMainActivity()).new DisposableManager();
    // Clears the registered subscriptions before the fragment finishes destruction.
    disposableManager.clearDisposables();
    super.onDestroy();
  }
}
