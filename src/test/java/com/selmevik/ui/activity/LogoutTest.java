/*
 * Signs a registered user in by storing their session, opens the main screen, taps logout in the
 * drawer, and checks that the app moves to sign-in and that the stored server token is emptied.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.api.AppHelper;
import app.constant.UserPreferences;
import app.testing.Screens;
import app.testing.StubServer;

import com.scvrepairs.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule public StubServer stub = new StubServer();

    @Test
    public void logoutFromTheDrawerLeadsToSignIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHelper.saveUserSession(app, Screens.register("41000005", "secret1", null));
        MainActivity main = Screens.start(MainActivity.class);
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        // Polls until the logout row can be found after the drawer opens, so the click below never
        // targets a missing view.
        StubServer.await(() -> main.findViewById(R.id.tvLogout) != null);
        Screens.click(main, R.id.tvLogout);
        Screens.next(main, SignInActivity.class);
        // The token must be the empty string rather than null once logout has cleared the session.
        assertEquals("", UserPreferences.getInstance(app).getServerToken());
    }
}
