/*
 * Error callback for IndividualProviderListFragment's RxJava requests. It closes and clears the
 * progress dialog shared through DialogHelper, then shows the throwable's message, or "Error" when
 * there is none, in a long red snackbar on the coordinator layout inside the fragment's view.
 */
package app.booking;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import app.ViewIds;
import app.core.util.DialogHelper;

public final class ProviderErrorConsumer implements io.reactivex.functions.Consumer<Object> {
    public final IndividualProviderListFragment owner;

    public ProviderErrorConsumer(IndividualProviderListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The cast expects a Throwable; other emissions throw ClassCastException.
        Throwable th = (Throwable) obj;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogHelper.progressDialog = null;
        // requireView throws IllegalStateException when the fragment has no view, so this must run
        // while the fragment's view exists.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.owner.requireView().findViewById(ViewIds.contain);
        // A missing layout means no snackbar, though the dialog is already closed.
        if (coordinatorLayout != null) {
            String str;
            if (th == null || (str = th.getMessage()) == null) {
                str = "Error";
            }
            SnackbarHelper.showSnackbar(coordinatorLayout, str, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro…r\", Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
