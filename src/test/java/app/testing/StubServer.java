package app.testing;

import android.provider.Settings;

import app.api.ApiClient;
import app.core.util.DialogHelper;

import com.selmevik.model.singletone.SaveData;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * Runs the server stand-in for one test and points the app's base-URL and credential settings at it.
 */
public final class StubServer extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port. The base URL uses the port actually bound.
        server = ApiServer.start(0);
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("api.user", ApiServer.USER);
        System.setProperty("api.password", ApiServer.PASSWORD);
        // With the singleton cleared, the next getInstance builds a new client after these
        // properties are set.
        ApiClient.instance = null;
        // A device has an id; the host gives one, as Android does.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The app's statics outlive a test: each starts, as a fresh app process does, with no saved
        // address, request or progress dialog.
        SaveData.serviceAddress = null;
        SaveData.createServiceRequest = null;
        DialogHelper.progressDialog = null;
    }

    /** A new server that has met no one, in place of this one, as the app meets after a server is renewed. */
    public void restart() throws IOException {
        // Gives a new port and a new client, and resets the statics again through before().
        server.stop();
        before();
    }

    @Override
    protected void after() {
        // Snackbars time out and leave: one still showing would hold back the next test's (the manager is shared).
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // Calls still on their way are cancelled, as the screens do when they close, so no late answer reaches the
        // next test (the main looper and the app's statics outlive a test).
        if (ApiClient.instance != null) ApiClient.instance.new DisposableManager().clearDisposables();
        server.stop();
        // The next test's before() builds its own client against its own server.
        ApiClient.instance = null;
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        // A 30-second wall-clock limit, polling every 5 ms with the main looper idled between
        // polls.
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("condition not reached");
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Runs whatever the answer that met the condition posted to the main looper.
        ShadowLooper.idleMainLooper();
    }
}
