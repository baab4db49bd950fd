/*
 * Error callback for the checkout screen's RxJava streams. It closes and clears the progress
 * dialog shared through DialogHelper, then shows the throwable's message in a long red snackbar on
 * the activity's coordinator layout.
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

public final class CheckoutErrorConsumer implements io.reactivex.functions.Consumer<Object> {
    public final CheckoutActivity activity;

    public CheckoutErrorConsumer(CheckoutActivity checkoutActivity) {
        this.activity = checkoutActivity;
    }

    @Override
    public final void accept(Object obj) {
        // The cast expects a Throwable, so any other emitted object throws ClassCastException
        // here.
        Throwable th = (Throwable) obj;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The static field is cleared after dismissing so the next request starts with no dialog
        // and this one is no longer referenced.
        DialogHelper.progressDialog = null;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.activity.findCachedView(ViewIds.contain);
        if (coordinatorLayout != null) {
            String str;
            // A null throwable and a throwable with a null message both fall back to the text
            // "Error".
            if (th == null || (str = th.getMessage()) == null) {
                str = "Error";
            }
            SnackbarHelper.showSnackbar(coordinatorLayout, str, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro…r\", Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
