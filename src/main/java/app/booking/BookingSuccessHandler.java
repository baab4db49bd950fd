/*
 * Receives the partitioned booking lists on the main thread and hands them to the fragment, which
 * builds its list. It then closes the shared progress dialog and clears it.
 */
package app.booking;

import android.app.Dialog;

import java.util.ArrayList;

import app.core.util.DialogHelper;
import io.reactivex.functions.Consumer;

public final class BookingSuccessHandler implements Consumer<ArrayList> {
    public final BookingFragment bookingFragment;
    public BookingSuccessHandler(BookingFragment bookingFragment) {
        this.bookingFragment = bookingFragment;
    }
    /**
     * Consume the given value.
     *
     * @param bookings the partitioned bookings
     */
    @Override
    public void accept(ArrayList bookings) {
        BookingFragment.onBookingsLoaded(this.bookingFragment, bookings);
        Dialog dialog = DialogHelper.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Resetting the field to null lets a later load open its own progress dialog.
        DialogHelper.progressDialog = null;
    }
}
