/*
 * Error callback for the feedback screen's RxJava requests. It dismisses the progress dialog
 * shared through DialogHelper, nulls that static field, and shows the throwable's message, or
 * "Error" when there is none, in a long red snackbar on the activity's coordinator layout.
 */
package app.base;

import io.reactivex.functions.Consumer;
import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selmevik.ui.activity.FeedbackActivity;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import app.ViewIds;
import app.core.util.DialogHelper;

public final class FeedbackErrorConsumer implements Consumer {
    public final FeedbackActivity activity;

    public FeedbackErrorConsumer(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Any emitted object other than a Throwable fails this cast with ClassCastException.
        Throwable th = (Throwable) obj;
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the field after dismissing means the next request starts from no dialog.
        DialogHelper.progressDialog = null;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.activity.findCachedView(ViewIds.contain);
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
