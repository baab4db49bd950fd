package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.ServiceRequestDetailResponse;
import com.selmevik.ui.activity.HistoryDetailActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class HistoryDetailResponseConsumer<T> implements m.b.m.b {
    public final HistoryDetailActivity activity;

    public HistoryDetailResponseConsumer(HistoryDetailActivity historyDetailActivity) {
        this.activity = historyDetailActivity;
    }

    @Override
    public final void a(Object obj) {
        ServiceRequestDetailResponse serviceRequestDetailResponse = (ServiceRequestDetailResponse) obj;
        // On success the request detail is bound to the screen. Otherwise the server's message and
        // code are shown.
        if (n.n.c.g.a(serviceRequestDetailResponse == null ? null : serviceRequestDetailResponse.getSuccess(), (Object) true)) {
            HistoryDetailActivity.bindDetailTo(this.activity, serviceRequestDetailResponse.getServicesRequestDetail());
        } else {
            // A null response reaches this branch and throws when its message is read.
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), serviceRequestDetailResponse.getMessage(), serviceRequestDetailResponse.getCode());
        }
        // The progress dialog is closed after either branch.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }
}
