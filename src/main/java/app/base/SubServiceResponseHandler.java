/*
 * Handles the sub-service reply. On success it stores the reply's service detail as the activity's
 * selectedService. On failure it shows the message and code in a snackbar. Either way, it passes
 * the sub-service list to onSubServicesLoaded, and closes the shared progress dialog last.
 */
package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.selmevik.model.datamodal.Service;
import com.selmevik.model.responsemodel.SubServiceResponse;
import com.selmevik.ui.activity.SubServiceActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SubServiceResponseHandler implements io.reactivex.functions.Consumer<Object> {
    public final SubServiceActivity activity;

    @Override
    public void accept(Object o) {
        // A non-null value that is not a SubServiceResponse throws ClassCastException here. A null
        // one throws at getSuccess before the dialog is closed.
        SubServiceResponse response = (SubServiceResponse) o;
        if (Intrinsics.areEqual(response.getSuccess(), Boolean.valueOf(true))) {
            this.activity.selectedService = response.getServiceDetail();
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) this.activity._$_findCachedViewById(ViewIds.contain),
                    response.getMessage(), response.getCode());
        }
        SubServiceActivity activity = this.activity;
        Service serviceDetail = response.getServiceDetail();
        // This runs on failure too. The activity receives whatever list the reply carries, or null
        // when the reply has no service detail.
        SubServiceActivity.onSubServicesLoaded(activity, serviceDetail != null ? serviceDetail.getSubServiceList() : null);
        // The dialog closes only after the list has been handed over, and the static field is then
        // nulled.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }

    public SubServiceResponseHandler(SubServiceActivity activity) {
        this.activity = activity;
    }
}
