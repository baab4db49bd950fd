/*
 * Checkout error handler taking a Throwable from an RxJava stream. It dismisses the shared
 * progress dialog and nulls DialogHelper.progressDialog, then puts the error message in a long red
 * snackbar on the checkout activity's coordinator layout.
 */
package app.base;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.ui.activity.CheckoutActivity;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import app.ViewIds;
import app.core.util.DialogHelper;

public final class CheckoutFailureConsumer implements io.reactivex.functions.Consumer<Object> {
    public final CheckoutActivity activity;

    public CheckoutFailureConsumer(CheckoutActivity checkoutActivity) {
        this.activity = checkoutActivity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared even when it was already null, so no stale dialog reference outlives this error.
        DialogHelper.progressDialog = null;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.activity.findCachedView(ViewIds.contain);
        // If the layout is not found, no message is shown, but the dialog has already been closed.
        if (coordinatorLayout != null) {
            String str;
            // Falls back to "Error" when there is no throwable or it carries no message.
            if (th == null || (str = th.getMessage()) == null) {
                str = "Error";
            }
            SnackbarHelper.showSnackbar(coordinatorLayout, str, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro…r\", Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
