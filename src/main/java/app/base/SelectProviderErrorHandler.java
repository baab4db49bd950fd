/*
 * RxJava error consumer for the select-provider screen. It closes the shared progress dialog, then
 * shows the error's message in a long snackbar on the activity's contain layout.
 */
package app.base;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.ui.snackbar.SnackbarHelper;
import com.google.android.material.snackbar.Snackbar;
import app.ViewIds;
import app.core.util.DialogHelper;
import com.selmevik.ui.activity.SelectProviderActivity;

public final class SelectProviderErrorHandler implements io.reactivex.functions.Consumer<Object> {
    public final SelectProviderActivity activity;

    public SelectProviderErrorHandler(SelectProviderActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) {
        final Throwable th = (Throwable) o;
        // The dialog is dismissed and the shared static reference cleared, so the next caller does
        // not reach a dialog that is already closed.
        final Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
        // If the contain layout is not found, no message appears, but the dialog has still been
        // closed.
        final CoordinatorLayout contain = (CoordinatorLayout)
                activity.findCachedView(ViewIds.contain);
        if (contain != null) {
            // A null throwable or a null message falls back to the text Error.
            SnackbarHelper.showSnackbar(contain, th != null && th.getMessage() != null ? th.getMessage() : "Error", Snackbar.LENGTH_LONG,
                    "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", -65536);
        }
    }
}
