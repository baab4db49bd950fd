/*
 * Drives the signed-in main screen through its navigation drawer and the back button, with
 * StubServer answering backend calls. One test picks every drawer entry in turn and checks which
 * fragment fills the container and that only the picked row gets the selection color. The other
 * walks back presses from an open drawer to home and then to exit.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.booking.BookingFragment;
import app.booking.ContactUsFragment;
import app.booking.HistoryFragment;
import app.booking.HomeFragment;
import app.booking.PaymentFragment;
import app.booking.ProfileFragment;
import app.booking.ReferralFragment;
import app.testing.Screens;
import app.testing.SignedInMain;
import app.testing.StubServer;

import com.scvrepairs.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public StubServer stub = new StubServer();

    /**
     * Returns whichever fragment currently occupies the container view, which is the screen the
     * last drawer choice put there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void eachDrawerEntryOpensItsScreenAndIsSelected() throws Exception {
        MainActivity main = SignedInMain.open();
        // The array is indexed by drawer position, so entry n must open screens[n], and this order
        // has to match the drawer rows.
        Class<?>[] screens = {HomeFragment.class, BookingFragment.class, PaymentFragment.class, ProfileFragment.class,
                ReferralFragment.class, HistoryFragment.class, ContactUsFragment.class};
        // Ending with 0 also covers returning to home from another entry.
        for (int entry : new int[]{1, 2, 3, 4, 5, 6, 0}) {
            SignedInMain.choose(main, entry);
            assertEquals(screens[entry], shown(main).getClass());
            assertEquals(ContextCompat.getColor(main, R.color.colorSelection),
                    ((ColorDrawable) SignedInMain.drawerRow(main, entry).findViewById(R.id.tvMenuItem).getBackground()).getColor());
            // Checks that one other row has no background: row 0 normally, or row 1 when row 0 is
            // the chosen one, so the compared row is never the selected entry.
            assertNull(SignedInMain.drawerRow(main, entry == 0 ? 1 : 0).findViewById(R.id.tvMenuItem).getBackground());
        }
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenExitsOnASecondQuickPress() throws Exception {
        MainActivity main = SignedInMain.open();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        SignedInMain.choose(main, 2);
        SignedInMain.openDrawer(main);
        main.onBackPressed();
        SignedInMain.frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(shown(main) instanceof PaymentFragment);

        // With the drawer shut and a non-home screen shown, back returns to home and resets the
        // adapter's selection to 0 instead of leaving.
        main.onBackPressed();
        SignedInMain.frames(main);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(0, main.drawerAdapter.selectedPosition);

        main.onBackPressed();
        assertEquals(main.getString(R.string.text_back_again_to_exit), Screens.snackbar(main));
        // Advancing the clock 1100 ms lets the exit window from the first press at home expire.
        // The next press only arms it again, and the one after it, made with no time passing,
        // finishes the activity.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
