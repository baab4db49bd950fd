/*
 * Handles the sign-up reply. It closes the shared progress dialog. On success it stores the
 * returned user as the session through AppHelper and navigates home. Otherwise it shows the
 * reply's message and code in a snackbar.
 */
package app.base;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.api.AppHelper;
import app.core.util.DialogHelper;
import com.selmevik.model.responsemodel.UserResponse;
import com.selmevik.ui.activity.SignUpActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpResponseObserver implements Consumer<UserResponse> {
    public final SignUpActivity activity;

    @Override
    public void accept(UserResponse response) {
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is cleared first, so it is closed before any navigation or snackbar.
        DialogHelper.progressDialog = null;
        // A success value of null or false takes the snackbar branch. A null response throws at
        // getSuccess, after the dialog is already closed.
        if (Intrinsics.areEqual(response.getSuccess(), Boolean.valueOf(true))) {
            // The session is saved before navigateHome runs.
            AppHelper.instance.saveUserSession(activity, response.getUser());
            activity.navigateHome();
        } else {
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) activity.findViewById(ViewIds.contain),
                    response.getMessage(), response.getCode());
        }
    }

    public SignUpResponseObserver(SignUpActivity activity) {
        this.activity = activity;
    }
}
