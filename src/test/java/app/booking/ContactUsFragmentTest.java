/*
 * Opens the signed-in main screen, chooses entry 6 through SignedInMain, and checks the email and
 * phone shown in the contact views.
 */
package app.booking;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.testing.SignedInMain;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {
    @Rule public StubServer stub = new StubServer();

    @Test
    public void theSettingsEmailAndPhoneAreShown() throws Exception {
        MainActivity main = SignedInMain.open();
        SignedInMain.choose(main, 6);
        // Both values must appear exactly as text, with no added formatting.
        assertEquals("help@service.example", ((TextView) main.findViewById(R.id.tvContactUsEmail)).getText().toString());
        assertEquals("+47 22000000", ((TextView) main.findViewById(R.id.tvContactUsPhone)).getText().toString());
    }
}
