/*
 * Handles a general server reply on the main screen. On success it clears the stored session
 * through the preference helper's logout and moves to sign-in. Any other reply shows its message
 * and code in a snackbar. Both paths then close the shared progress dialog.
 */
package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class MainResponseObserver implements Consumer<GeneralResponse> {
    public final MainActivity activity;

    @Override
    public void accept(GeneralResponse response) {
        // Only a Boolean true counts as success. A null response, or a null or false success
        // value, takes the snackbar branch.
        if (Intrinsics.areEqual(response != null ? response.getSuccess() : null, Boolean.valueOf(true))) {
            activity.getPreferenceHelper().logout();
            activity.navigateToSignIn();
        } else {
            // With a null response, both message and code are passed to the snackbar as null.
            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) activity.getCachedView(ViewIds.mainCoordinator),
                    response != null ? response.getMessage() : null, response != null ? response.getCode() : null);
        }
        // Runs on both branches, after the navigation or snackbar, and nulls the static field so
        // no stale dialog stays referenced.
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
    }

    public MainResponseObserver(MainActivity activity) {
        this.activity = activity;
    }
}
