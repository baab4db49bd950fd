package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.scvrepairs.R;

/**
 * The shared progress dialog slot, the server-response snackbar and phone number validation.
 */
public final class DialogHelper {
    /** The progress dialog now showing; whoever dismisses it sets this back to null. */
    public static Dialog progressDialog;

    private DialogHelper() {
    }

    /** Shows the spinner dialog and stores it in the slot, unless one is showing or the activity is finishing. */
    public static void progressDialog(Activity activity) {
        // One static slot for every screen: if the slot is not set back to null after a dismiss,
        // later calls show nothing.
        if (activity.isFinishing() || progressDialog != null) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        // Back cannot close it, so every path that shows it must dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // No dimming and a transparent window, so only the layout's spinner shows over the
            // screen.
            window.getAttributes().dimAmount = 0f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        progressDialog = dialog;
    }

    /** A phone number typed as "+&lt;country code&gt; &lt;number&gt;". */
    public static boolean isPhoneNumberValid(EditText editText) {
        // Splits at the first space only. Example: "+1 555 123 4567" gives "+1" and "555 123
        // 4567", whose 10 digits pass; "+12345 123456" fails, as the code has five digits.
        String[] parts = editText.getText().toString().trim().split(" ", 2);
        return parts.length == 2 && parts[0].matches("\\+?\\d{1,4}")
                && parts[1].replaceAll("[^0-9]", "").length() >= 6;
    }

    public static final class ResponseSnackbar {
        private ResponseSnackbar() {
        }

        /**
         * Shows the server's message, or when it is empty the string named message_code_&lt;code&gt;
         * (the key itself when there is no such string).
         */
        public static void show(View view, String message, Integer code) {
            if (view == null) {
                return;
            }
            if (TextUtils.isEmpty(message)) {
                // Example: code 404 looks up message_code_404; a null code gives
                // message_code_null.
                message = "message_code_" + code;
                Resources resources = view.getResources();
                try {
                    // getIdentifier gives 0 for a missing name, and getString(0) throws
                    // NotFoundException, leaving the key as the message.
                    message = resources.getString(resources.getIdentifier(message, "string",
                            view.getContext().getPackageName()));
                } catch (Resources.NotFoundException e) {
                    // the key is shown
                }
            }
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
