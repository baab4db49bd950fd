/*
 * Error consumer for the sign-up screen. It closes and forgets the shared static progress dialog,
 * then reports the throwable's message in a long red snackbar on the container view.
 */
package app.base;

import android.app.Dialog;

import io.reactivex.functions.Consumer;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.ui.activity.SignUpActivity;

public final class SignUpErrorHandler implements Consumer<Throwable> {
    public final SignUpActivity activity;

    @Override
    public void accept(Throwable throwable) {
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Nulling the shared field after dismissal keeps later checks from finding a dialog that
        // is already closed.
        DialogHelper.progressDialog = null;
        // If the container is not found, no snackbar appears, though the dialog is already closed.
        CoordinatorLayout layout = (CoordinatorLayout) activity.findViewById(ViewIds.contain);
        if (layout != null) {
            String message;
            // A null throwable, or one with a null message, displays "Error".
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = "Error";
            }
            Snackbar.make(layout, message, Snackbar.LENGTH_LONG).setBackgroundTint(Color.RED).show();
        }
    }

    public SignUpErrorHandler(SignUpActivity activity) {
        this.activity = activity;
    }
}
