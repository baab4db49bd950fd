/*
 * RxJava error consumer for the track-service screen. It closes and forgets the shared progress
 * dialog, then reports the failure in a long snackbar on the activity's contain layout.
 */
package app.base;

import io.reactivex.functions.Consumer;
import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.ui.snackbar.SnackbarHelper;
import com.google.android.material.snackbar.Snackbar;
import app.ViewIds;
import app.core.util.DialogHelper;
import com.selmevik.ui.activity.TrackServiceActivity;

public final class TrackServiceErrorHandler implements Consumer {
    public final TrackServiceActivity activity;

    public TrackServiceErrorHandler(TrackServiceActivity activity) {
        this.activity = activity;
    }

    @Override public void accept(Object o) {
        // The raw Consumer passes Object, so the argument must be a Throwable or the cast fails.
        final Throwable th = (Throwable) o;
        final Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the static reference means later code sees no open progress dialog.
        DialogHelper.progressDialog = null;
        final CoordinatorLayout contain = (CoordinatorLayout) activity.getCachedView(ViewIds.contain);
        if (contain != null) {
            // The message falls back to Error when absent, and nothing is shown if the contain
            // view is missing.
            SnackbarHelper.showSnackbar(contain, th != null && th.getMessage() != null ? th.getMessage() : "Error", Snackbar.LENGTH_LONG,
                    "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", -65536);
        }
    }
}
