/*
 * Tests how DialogHelper's response snackbar chooses its text, and what its phone validation
 * accepts.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /**
     * Each call builds a new activity with a bare FrameLayout as its content. The looper is idled
     * so the snackbar is attached before its text view is looked up.
     */
    private String snackbarText(String message, Integer code) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        DialogHelper.ResponseSnackbar.show(content, message, code);
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void responseSnackbarShowsMessageElseTheCodesString() {
        // A non-empty message is shown as given. An empty or null message falls back to text
        // chosen by the code: "message_code_12345" for code 12345.
        assertEquals("Card added", snackbarText("Card added", 998));
        assertEquals("Your session has expired. Please sign in again.", snackbarText("", 998));
        assertEquals("message_code_12345", snackbarText(null, 12345));
        // The snackbars time out and leave: one still showing would hold back a later test's (the manager is shared).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    @Test
    public void phoneNumberNeedsCountryCodeAndNumber() {
        EditText field = new EditText(Robolectric.setupActivity(AppCompatActivity.class));
        // A country code followed by a full number passes. The same digits without the + code
        // fail, and so does a code with too few digits after it.
        field.setText("+47 912 34 567");
        assertTrue(DialogHelper.isPhoneNumberValid(field));
        field.setText("91234567");
        assertFalse(DialogHelper.isPhoneNumberValid(field));
        field.setText("+47 12");
        assertFalse(DialogHelper.isPhoneNumberValid(field));
    }
}
