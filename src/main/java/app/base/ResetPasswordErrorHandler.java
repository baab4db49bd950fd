/*
 * Error consumer for the reset-password screen. It closes and forgets the shared static progress
 * dialog, then shows the throwable's message in a long red snackbar on the container view found by
 * id.
 */
package app.base;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.ui.activity.ResetPasswordActivity;
import io.reactivex.functions.Consumer;

public final class ResetPasswordErrorHandler implements Consumer<Throwable> {
    public final ResetPasswordActivity activity;

    @Override
    public void accept(Throwable throwable) {
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The static reference is nulled after dismissal, so later code sees no open dialog.
        DialogHelper.progressDialog = null;
        // A missing container skips the snackbar. The dialog has still been closed above.
        CoordinatorLayout layout = (CoordinatorLayout) activity.findViewById(ViewIds.contain);
        if (layout != null) {
            String message;
            // A null throwable, or a null message, is shown as "Error".
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = "Error";
            }
            Snackbar.make(layout, message, Snackbar.LENGTH_LONG).setBackgroundTint(Color.RED).show();
        }
    }

    public ResetPasswordErrorHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }
}
