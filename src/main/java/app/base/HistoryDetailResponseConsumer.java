/*
 * Handles the service-request detail response for the history detail screen. A successful response
 * hands its detail object to the activity's bindDetail; any other response shows its message and
 * code through DialogHelper.ResponseSnackbar. Afterwards the shared progress dialog is dismissed
 * and its static reference cleared, whichever branch ran.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.ServiceRequestDetailResponse;
import com.selmevik.ui.activity.HistoryDetailActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class HistoryDetailResponseConsumer implements Consumer {
    public final HistoryDetailActivity activity;

    public HistoryDetailResponseConsumer(HistoryDetailActivity historyDetailActivity) {
        this.activity = historyDetailActivity;
    }

    @Override
    public final void accept(Object obj) {
        ServiceRequestDetailResponse serviceRequestDetailResponse = (ServiceRequestDetailResponse) obj;
        // areEqual with true makes a null success flag count as failure, so bindDetail only sees
        // successful responses.
        if (Intrinsics.areEqual(serviceRequestDetailResponse == null ? null : serviceRequestDetailResponse.getSuccess(), true)) {
            this.activity.bindDetail(serviceRequestDetailResponse.getServicesRequestDetail());
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), serviceRequestDetailResponse.getMessage(), serviceRequestDetailResponse.getCode());
        }
        // Closing the dialog after binding or the snackbar means it stays visible until the result
        // is on screen.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }
}
