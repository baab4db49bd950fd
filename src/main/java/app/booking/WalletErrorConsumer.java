/*
 * Handles a failed wallet request for a PaymentFragment. It dismisses and clears the shared
 * progress dialog, hides the soft keyboard, and shows the error text in a long red snackbar on the
 * fragment's coordinator layout. The incoming object must be a Throwable or null.
 */
package app.booking;

import io.reactivex.functions.Consumer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import app.common.ui.snackbar.SnackbarHelper;
import kotlin.jvm.internal.Intrinsics;

public final class WalletErrorConsumer implements Consumer {

    public final PaymentFragment fragment;

    public WalletErrorConsumer(final PaymentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object o) {
        final Throwable throwable = (Throwable) o;
        final Dialog progressDialog = DialogHelper.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The shared slot is cleared even when no dialog was showing, so it never keeps a
        // dismissed dialog.
        DialogHelper.progressDialog = null;
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // hide the soft keyboard
            final View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                final Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final InputMethodManager manager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } else {
            // A fragment with no activity throws here; the progress dialog is already gone and no
            // snackbar is shown.
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }

        final CoordinatorLayout coordinator = this.fragment.coordinator;
        // Without a coordinator layout there is no anchor, so nothing is shown.
        if (coordinator != null) {
            String message;
            // A null throwable or a throwable with a null message falls back to the text Error.
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = "Error";
            }

            SnackbarHelper.showSnackbar(coordinator, message, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
