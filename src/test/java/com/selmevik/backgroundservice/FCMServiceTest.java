/*
 * Drives FCMService by hand against the ApiServer that the StubServer rule starts for each test.
 * The first test books a request, changes its status on the server, then feeds in a push and
 * checks three things: the one notification shown, where tapping it leads, and that an already
 * open tracking screen reloads. The second test stores a new token and checks that the
 * registration made at splash carries it to the server, and that it does so again after the server
 * is restarted and no longer knows the device.
 */
package com.selmevik.backgroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.testing.SignedInBooker;
import app.testing.StubServer;

import com.google.firebase.messaging.RemoteMessage;
import com.scvrepairs.R;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.SplashActivity;
import com.selmevik.ui.activity.TrackServiceActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    /**
     * As a JUnit rule, before() and after() run around each test, so every test gets a new server,
     * base URL, credentials and cleared app statics.
     */
    @Rule public StubServer stub = new StubServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pushShowsANotificationAndRefreshesOpenTracking() throws Exception {
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "prov_anna", null);
        TrackServiceActivity track = SignedInBooker.openTracking(0);
        // The status is changed only on the server, before the push, so the reload that the push
        // triggers has something new to fetch and show.
        stub.server.setRequestStatus(id, 7);
        Bundle push = new Bundle();
        push.putString("message", "57");
        // The service is built and created through Robolectric, and onMessageReceived is called
        // directly with a RemoteMessage made from the bundle, as a delivered push would carry it.
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(push));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // send() fires the notification's PendingIntent as a tap would, and Robolectric records
        // the resulting start on the application rather than on the tracking screen.
        shown.get(0).contentIntent.send(); // the tap
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        TextView status = track.findViewById(R.id.tvServiceStatus);
        StubServer.await(() -> "Service started".contentEquals(status.getText()));
        assertFalse(track.optionsMenu.findItem(R.id.menuItem1).isVisible());
    }

    @Test
    public void aNewTokenIsSentWithTheNextRegistration() throws Exception {
        Robolectric.buildService(FCMService.class).create().get().onNewToken("push-token-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity consumes the recorded intent. The wait only needs splash to have
        // moved on, after which the token is read back from the server by the device id built from
        // the ANDROID_ID that StubServer.before sets.
        StubServer.await(() -> shadowOf(splash).getNextStartedActivity() != null);
        // The device id the app sends: the second half of ANDROID_ID, the id, then its first half.
        assertEquals("push-token-1", stub.server.deviceToken("89abcdef0123456789abcdef01234567"));

        // The next start, here against a server that has not met the device yet, sends it again.
        stub.restart();
        // restart() stops the server and reruns before(), which also clears ApiClient.instance, so
        // this second splash builds a new client against the new port.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServer.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("push-token-1", stub.server.deviceToken("89abcdef0123456789abcdef01234567"));
    }
}
