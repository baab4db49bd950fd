/*
 * Error consumer for the main screen. It closes and forgets the shared static progress dialog,
 * then reports the throwable's message in a long red snackbar on the main coordinator layout.
 */
package app.base;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.core.util.DialogHelper;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.ui.activity.MainActivity;
import io.reactivex.functions.Consumer;

public final class MainErrorHandler implements Consumer<Throwable> {
    public final MainActivity activity;

    @Override
    public void accept(Throwable throwable) {
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Nulling the static field after dismissing means no later check finds this dialog still
        // set.
        DialogHelper.progressDialog = null;
        // When the coordinator view is not found, no message is shown, but the dialog is already
        // closed.
        CoordinatorLayout layout = (CoordinatorLayout) activity.getCachedView(ViewIds.mainCoordinator);
        if (layout != null) {
            String message;
            // A null throwable, or one without a message, falls back to the text "Error".
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = "Error";
            }
            Snackbar.make(layout, message, Snackbar.LENGTH_LONG).setBackgroundTint(Color.RED).show();
        }
    }

    public MainErrorHandler(MainActivity activity) {
        this.activity = activity;
    }
}
