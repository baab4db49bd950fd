/*
 * Handles a failed bookings request for a BookingFragment. It closes the shared progress dialog
 * held in DialogHelper.progressDialog and, when the fragment's coordinator layout exists, shows
 * the error message in a long red snackbar.
 */
package app.booking;

import android.app.Dialog;
import android.graphics.Color;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.common.ui.snackbar.SnackbarHelper;
import app.core.util.DialogHelper;
import io.reactivex.functions.Consumer;

public final class BookingErrorHandler implements Consumer<Throwable> {
    public final BookingFragment bookingFragment;
    public BookingErrorHandler(BookingFragment bookingFragment) {
        this.bookingFragment = bookingFragment;
    }
    /**
     * Consume the given value.
     *
     * @param t the error
     */
    @Override
    public void accept(Throwable t) {
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The field is reset to null because the screens create a new progress dialog only while
        // it is null; if it were left set, later loads would show no progress dialog.
        DialogHelper.progressDialog = null;
        CoordinatorLayout c = bookingFragment.coordinator;
        if (c != null) {
            String message;
            if (t == null || (message = t.getMessage()) == null) {
                message = "Error";
            }
            SnackbarHelper.showSnackbar(c, message, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
        }
    }
}
