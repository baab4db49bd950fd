/*
 * RxJava error consumer for the wallet history screen. It closes and clears the shared progress
 * dialog, then builds a long snackbar with the error message, tints it red and shows it on the
 * activity's ConstraintLayout container.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import android.app.Dialog;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.ui.activity.WalletHistoryActivity;

public final class WalletHistoryErrorHandler implements Consumer {
    public final WalletHistoryActivity activity;

    public WalletHistoryErrorHandler(WalletHistoryActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) {
        final Throwable th = (Throwable) o;
        final Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the static reference keeps later code from dismissing a dialog that is already
        // closed.
        DialogHelper.progressDialog = null;
        // If the container is not found, the error is dropped after the dialog closes.
        final ConstraintLayout contain = (ConstraintLayout) activity.findCachedView(ViewIds.contain);
        if (contain != null) {
            final Snackbar snackbar =
                    Snackbar.make(contain, th != null && th.getMessage() != null ? th.getMessage() : "Error", Snackbar.LENGTH_LONG);
            Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)");
            // This screen sets the red tint itself instead of using SnackbarHelper.
            snackbar.setBackgroundTint(Color.RED);
            snackbar.show();
        }
    }
}
