/*
 * Handles a GeneralResponse on the service location screen. The progress dialog shared through
 * DialogHelper is closed and cleared first; a successful response then calls
 * saveAddressAndFinishStatic on the activity, and any other response shows its message and code
 * through DialogHelper.ResponseSnackbar.
 */
package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.ServiceLocationActivity;

import app.ViewIds;
import app.core.util.DialogHelper;

public final class ServiceLocationResponseConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ServiceLocationActivity activity;

    public ServiceLocationResponseConsumer(ServiceLocationActivity serviceLocationActivity) {
        this.activity = serviceLocationActivity;
    }

    @Override
    public final void accept(Object obj) {
        GeneralResponse generalResponse = (GeneralResponse) obj;
        // Dismissed before either branch, so the dialog is gone before the activity acts on the
        // result.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
        // Only an explicit true success flag reaches saveAddressAndFinishStatic; null counts as
        // failure.
        if (kotlin.jvm.internal.Intrinsics.areEqual(generalResponse == null ? null : generalResponse.getSuccess(), true)) {
            ServiceLocationActivity.saveAddressAndFinishStatic(this.activity);
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity.findCachedView(ViewIds.contain), generalResponse.getMessage(), generalResponse.getCode());
        }
    }
}
