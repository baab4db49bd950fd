package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.ServiceLocationActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class ServiceLocationResponseConsumer<T> implements m.b.m.b {
    public final ServiceLocationActivity activity;

    public ServiceLocationResponseConsumer(ServiceLocationActivity serviceLocationActivity) {
        this.activity = serviceLocationActivity;
    }

    @Override
    public final void a(Object obj) {
        GeneralResponse generalResponse = (GeneralResponse) obj;
        // The dialog is closed before branching, so both outcomes leave no progress indicator.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
        if (n.n.c.g.a(generalResponse == null ? null : generalResponse.getSuccess(), (Object) true)) {
            ServiceLocationActivity.onRequestSuccess(this.activity);
        } else {
            // A null response falls through to here and throws when reading its message.
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), generalResponse.getMessage(), generalResponse.getCode());
        }
    }
}
