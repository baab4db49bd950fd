package app.common.ui.snackbar;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.google.android.material.snackbar.Snackbar;

/**
 * Coloured snackbars and window backgrounds for the screens' error paths and dialogs.
 */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    /** The fourth argument is unused. */
    public static void showSnackbar(View view, String message, int duration, String unused, int color) {
        // Duration takes Snackbar.LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or milliseconds.
        // The color tints only the message text.
        Snackbar.make(view, message, duration).setTextColor(color).show();
    }

    public static void setWindowBackground(int color, Window window) {
        // The color is a packed ARGB value, not a color resource id.
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
