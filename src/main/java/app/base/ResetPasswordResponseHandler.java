/*
 * Handles the reset-password reply. It closes the shared progress dialog, then shows the reply's
 * message and code in a snackbar. On success it also calls clearUserAndExit.
 */
package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.ResetPasswordActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ResetPasswordResponseHandler implements Consumer<GeneralResponse> {
    public final ResetPasswordActivity activity;

    @Override
    public void accept(GeneralResponse response) {
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is closed before the reply is inspected, so it is gone on every path,
        // including when a null response throws at getSuccess below.
        DialogHelper.progressDialog = null;
        // Only a Boolean true is success. A null or false value shows the snackbar alone. Both
        // branches show the same snackbar, and success additionally runs clearUserAndExit right
        // after it.
        if (Intrinsics.areEqual(response.getSuccess(), Boolean.valueOf(true))) {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) activity.findViewById(ViewIds.contain),
                    response.getMessage(), response.getCode());
            activity.clearUserAndExit();
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) activity.findViewById(ViewIds.contain),
                    response.getMessage(), response.getCode());
        }
    }

    public ResetPasswordResponseHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }
}
