package com.selmevik.backgroundservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.testing.SignedInBooker;
import app.testing.StubServer;

import com.google.firebase.messaging.RemoteMessage;
import com.scvrepairs.R;
import com.selmevik.ui.activity.SplashActivity;
import com.selmevik.ui.activity.TrackServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    @Rule public StubServer stub = new StubServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pushShowsANotificationAndRefreshesOpenTracking() throws Exception {
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "prov_anna", null);
        TrackServiceActivity track = SignedInBooker.openTracking(0);
        stub.server.setRequestStatus(id, 7);
        Bundle push = new Bundle();
        push.putString("message", "57");
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(push));
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        TextView status = track.findViewById(R.id.tvServiceStatus);
        StubServer.await(() -> "Service started".contentEquals(status.getText()));
        assertFalse(track.optionsMenu.findItem(R.id.menuItem1).isVisible());
    }

    @Test
    public void aNewTokenIsSentWithTheNextRegistration() {
        Robolectric.buildService(FCMService.class).create().get().onNewToken("push-token-1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The device id the app sends: the second half of ANDROID_ID, the id, then its first half.
        assertEquals("push-token-1", stub.server.deviceToken("89abcdef0123456789abcdef01234567"));
    }
}
