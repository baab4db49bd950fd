/*
 * Error consumer for the history detail screen. It closes and forgets the shared static progress
 * dialog, then shows the throwable's message in a long red snackbar on the screen's container. It
 * accepts Object and casts it, so a non-null value that is not a Throwable throws
 * ClassCastException.
 */
package app.base;

import io.reactivex.functions.Consumer;
import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.ui.activity.HistoryDetailActivity;

public final class HistoryErrorHandler implements Consumer {
    public final HistoryDetailActivity activity;

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The static field is nulled after dismissing, so later code that checks it finds no
        // dialog to close.
        DialogHelper.progressDialog = null;
        // If no container view is found, the snackbar is skipped, but the dialog has already been
        // closed.
        CoordinatorLayout layout = (CoordinatorLayout) activity._$_findCachedViewById(ViewIds.contain);
        if (layout != null) {
            String message;
            // A null throwable, or one whose getMessage returns null, shows the literal "Error".
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = "Error";
            }
            Snackbar.make(layout, message, Snackbar.LENGTH_LONG).setBackgroundTint(Color.RED).show();
        }
    }

    public HistoryErrorHandler(HistoryDetailActivity activity) {
        this.activity = activity;
    }
}
