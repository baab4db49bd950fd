/*
 * RxJava consumer that fills the wallet history list from a WalletHistoryResponse. On success it
 * gives the RecyclerView a LinearLayoutManager and a WalletHistoryAdapter over the response's
 * history list. It then registers an EmptyStateObserver, built from the list and the llEmpty view,
 * on that adapter and runs its check once. On failure it shows the response message and code in a
 * snackbar, and in both cases it closes the shared progress dialog.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import android.app.Dialog;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.WalletHistoryAdapter;
import app.core.util.DialogHelper;
import app.core.util.EmptyStateObserver;
import com.selmevik.model.responsemodel.WalletHistoryResponse;
import com.selmevik.ui.activity.WalletHistoryActivity;

public final class WalletHistoryResponseHandler implements Consumer {
    public final WalletHistoryActivity activity;

    public WalletHistoryResponseHandler(WalletHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) {
        final WalletHistoryResponse walletResponse = (WalletHistoryResponse) o;
        // Only an explicit true success flag fills the list; false or null goes to the snackbar
        // branch.
        if (Intrinsics.areEqual(walletResponse != null ? walletResponse.getSuccess() : null, true)) {
            final RecyclerView rcvWalletHistory = (RecyclerView) activity.findCachedView(ViewIds.rcvWalletHistory);
            Intrinsics.checkNotNullExpressionValue(rcvWalletHistory, "rcvWalletHistory");
            // Each step looks the view up again through findCachedView, and a missing view makes
            // the non-null check throw.
            rcvWalletHistory.setLayoutManager(new LinearLayoutManager(activity));
            final RecyclerView rcvWalletHistory2 = (RecyclerView) activity.findCachedView(ViewIds.rcvWalletHistory);
            Intrinsics.checkNotNullExpressionValue(rcvWalletHistory2, "rcvWalletHistory");
            // A new adapter replaces any earlier one each time a successful response arrives.
            rcvWalletHistory2.setAdapter(new WalletHistoryAdapter(walletResponse.getWalletHistoryList()));
            final RecyclerView rcvWalletHistory3 = (RecyclerView) activity.findCachedView(ViewIds.rcvWalletHistory);
            Intrinsics.checkNotNullExpressionValue(rcvWalletHistory3, "rcvWalletHistory");
            final LinearLayout llEmpty = (LinearLayout) activity.findCachedView(ViewIds.llEmpty);
            final EmptyStateObserver observer = new EmptyStateObserver(rcvWalletHistory3, llEmpty);
            // The observer is attached to the adapter set just above. It is checked once right
            // away so the empty view is correct before any later data change.
            RecyclerView.Adapter adapter = rcvWalletHistory3.getAdapter();
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
            observer.checkEmptyState();
        } else {
            final ConstraintLayout contain = (ConstraintLayout)
                    activity.findCachedView(ViewIds.contain);
            // The failure path passes the response's message and code to ResponseSnackbar on the
            // container.
            DialogHelper.ResponseSnackbar.show(contain, walletResponse.getMessage(), walletResponse.getCode());
        }
        // The dialog is dismissed and its static reference cleared after either branch.
        final Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }
}
