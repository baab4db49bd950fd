/*
 * Opens drawer entry 4 of a signed-in main screen and checks that the referral code shown is the
 * stored user's. Sharing must start a chooser wrapping a text intent that contains the code.
 * Copying must put the code on the clipboard and show the copy snackbar.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.testing.Screens;
import app.testing.SignedInMain;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferralFragmentTest {
    @Rule public StubServer stub = new StubServer();

    @Test
    public void theUsersCodeIsSharedAndCopied() throws Exception {
        MainActivity main = SignedInMain.open();
        SignedInMain.choose(main, 4);
        String code = ((TextView) main.findViewById(R.id.tvReferral)).getText().toString();
        // Checked as non-empty first, so the equality below cannot pass on two empty codes.
        assertFalse(code.isEmpty());
        assertEquals(SaveData.INSTANCE.getUser().getReferralCode(), code);

        main.findViewById(R.id.btnShareReferral).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join Eservices with my referral code: " + code,
                share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btnCopyReferral).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.text_copy_to_clipboard), Screens.snackbar(main));
    }
}
