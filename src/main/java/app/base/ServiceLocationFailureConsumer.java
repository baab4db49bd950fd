/*
 * Failure callback for service location requests. It closes the shared progress dialog, sets
 * DialogHelper.progressDialog to null, and shows the throwable's message in a long red snackbar on
 * the activity's coordinator layout, falling back to "Error" when the message is missing.
 */
package app.base;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.ui.activity.ServiceLocationActivity;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import app.ViewIds;
import app.core.util.DialogHelper;

public final class ServiceLocationFailureConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ServiceLocationActivity activity;

    public ServiceLocationFailureConsumer(ServiceLocationActivity serviceLocationActivity) {
        this.activity = serviceLocationActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Only a Throwable passes this cast; anything else throws ClassCastException.
        Throwable th = (Throwable) obj;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when it was already null, so each failure ends with no dialog reference
        // left.
        DialogHelper.progressDialog = null;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.activity.findCachedView(ViewIds.contain);
        // Without the layout the error is not shown, though the dialog has still been closed.
        if (coordinatorLayout != null) {
            String str;
            if (th == null || (str = th.getMessage()) == null) {
                str = "Error";
            }
            SnackbarHelper.showSnackbar(coordinatorLayout, str, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro…r\", Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
