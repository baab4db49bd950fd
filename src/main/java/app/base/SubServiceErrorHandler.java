/*
 * Error consumer for the sub-service screen. It closes and forgets the shared static progress
 * dialog, then shows the throwable's message in a long red snackbar on the container. It takes
 * Object and casts it, so a non-null value that is not a Throwable throws ClassCastException.
 */
package app.base;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.ui.activity.SubServiceActivity;

public final class SubServiceErrorHandler implements io.reactivex.functions.Consumer<Object> {
    public final SubServiceActivity activity;

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Nulling the static field after dismissing leaves no stale dialog for later checks.
        DialogHelper.progressDialog = null;
        // A container that is not found means no snackbar, but the dialog is already closed.
        CoordinatorLayout layout = (CoordinatorLayout) activity._$_findCachedViewById(ViewIds.contain);
        if (layout != null) {
            String message;
            // Falls back to "Error" when the throwable or its message is null.
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = "Error";
            }
            Snackbar.make(layout, message, Snackbar.LENGTH_LONG).setBackgroundTint(Color.RED).show();
        }
    }

    public SubServiceErrorHandler(SubServiceActivity activity) {
        this.activity = activity;
    }
}
