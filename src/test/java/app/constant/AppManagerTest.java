/*
 * Tests the shared AppManager. Toggle callbacks follow connectivity broadcasts faked through
 * Robolectric's connectivity manager, and stop once monitoring ends. The no-internet notice is
 * shown and then dismissed.
 */
package app.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.callback.ToggleCallback;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Sets or clears the active network, broadcasts the change, and idles the main looper so the
     * receiver has run before the caller asserts.
     */
    private void setOnline(AppCompatActivity activity, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbacksFollowConnectivityUntilMonitoringStops() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AppManager manager = AppManager.getInstance(activity);
        List<Boolean> states = new ArrayList<>();
        ToggleCallback callback = states::add;
        // The expected list shows that each add reports the current state at once, giving two
        // trues. The two offline broadcasts give a single false, because a repeated state is not
        // reported again.
        manager.addToggleCallback(callback);
        manager.addToggleCallback(callback);
        setOnline(activity, false);
        setOnline(activity, false);
        setOnline(activity, true);
        assertEquals(List.of(true, true, false, true), states);

        // After monitoring stops, the offline broadcast adds nothing, but adding the callback
        // again still reports the current state, now false.
        manager.stopMonitoring();
        setOnline(activity, false);
        assertEquals(4, states.size());
        manager.addToggleCallback(callback);
        assertEquals(false, states.get(4));
    }

    @Test
    public void noInternetNoticeShowsAndHides() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AppManager manager = AppManager.getInstance(activity);
        // The notice is only queued until the main looper runs; dismissing it sets the field back
        // to null.
        manager.showNoInternet(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.noInternet);
        assertEquals(true, manager.noInternet.isShownOrQueued());
        manager.dismissNoInternet();
        assertNull(manager.noInternet);
    }
}
