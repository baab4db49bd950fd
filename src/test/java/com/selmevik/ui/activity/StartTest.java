/*
 * Checks the app at start-up. A new user ends on sign-in with theme colors taken from the server's
 * settings, a saved session goes home, a session the server does not accept is cleared, and the
 * splash screen's no-internet notice follows connectivity broadcasts.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.api.AppHelper;
import app.constant.UserPreferences;
import app.core.util.ServiceTagFormatter;
import app.testing.Screens;
import app.testing.StubServer;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public StubServer stub = new StubServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void newUserGoesFromSplashToSignInWithTheServersTheme() {
        Screens.start(SignInActivity.class);
        ServiceTagFormatter f = ServiceTagFormatter.INSTANCE;
        // The expected colors follow the same order as the formatter getters in the array below.
        // Each must equal the color the stub server's settings supply.
        int[] settings = {Color.parseColor("#00796B"), Color.parseColor("#212121"), Color.parseColor("#757575"),
                Color.parseColor("#C62828"), Color.parseColor("#9E9E9E"), Color.parseColor("#FFFFFF"), Color.parseColor("#00796B")};
        assertArrayEquals(settings, new int[]{f.themeColor(), f.textColorDark(), f.textColorLight(),
                f.textColorDelete(), f.textColorHint(), f.themeButtonTextColor(), f.themeButtonColor()});
    }

    @Test
    public void signedInUserGoesHome() throws Exception {
        AppHelper.saveUserSession(app, Screens.register("41000001", "secret1", null));
        Screens.start(MainActivity.class);
    }

    @Test
    public void expiredSessionIsClearedWithCode998() {
        // The id and token are set directly instead of through a real sign-in, so the server knows
        // no such user. Reaching sign-in must then leave the token empty.
        UserPreferences prefs = UserPreferences.getInstance(app);
        prefs.setId("user_gone");
        prefs.setServerToken("old");
        Screens.start(SignInActivity.class);
        assertEquals("", prefs.getServerToken());
    }

    @Test
    public void noInternetNoticeFollowsTheConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the splash is built, so the
        // notice shows at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(app.getString(com.scvrepairs.R.string.text_no_internet), Screens.snackbar(splash));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Marking the network connected is not enough by itself; after this broadcast the splash
        // moves on to sign-in, and two seconds later the notice is gone.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.next(splash, SignInActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Screens.snackbar(splash));
    }
}
