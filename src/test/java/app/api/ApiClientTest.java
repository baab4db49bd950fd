/*
 * Runs ApiClient under Robolectric against a local JDK HttpServer that records the request's path,
 * headers and body and answers with a fixed JSON user. The login test sets the base URL and
 * basic-auth credentials as system properties and saves a user session before the first
 * getInstance, then checks the headers built from both and the parsed reply. The second test
 * checks that separate DisposableManager instances share one pool. tearDown stops the server,
 * drops the cached client and clears the credential properties, so each test builds its client
 * anew.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selmevik.model.datamodal.User;
import com.selmevik.model.responsemodel.UserResponse;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // getInstance caches the client, so without this reset the next test would reuse a client
        // built with the old base URL and credentials.
        ApiClient.instance = null;
        System.clearProperty("api.user");
        System.clearProperty("api.password");
    }

    @Test
    public void loginSendsJsonBodyAndSessionHeadersAndParsesUser() throws Exception {
        Map<String, String> seen = new HashMap<>();
        // Port 0 lets the OS pick a free port. The actual port is read back from getAddress when
        // building the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            // getFirst returns null for a header that was not sent, so a missing header fails its
            // assertion instead of throwing.
            for (String h : new String[]{"Authorization", "server_token", "id", "type", "lang", "Content-Type"}) {
                seen.put(h, exchange.getRequestHeaders().getFirst(h));
            }
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"success\":true,\"user\":{\"_id\":\"u2\",\"server_token\":\"t2\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        // Set before the first getInstance below, because the base URL is read when the client is
        // built.
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The basic-auth credentials are settings, as the address is.
        System.setProperty("api.user", "kari_app");
        System.setProperty("api.password", "s3cret");
        Application app = RuntimeEnvironment.getApplication();
        // The saved session supplies the session headers: its server token becomes server_token
        // and its user id becomes id.
        AppHelper.saveUserSession(app, new User(null, null, null, null, null, "tok", null, null, null, null, null, null, null, "u1", null, null, null));

        UserResponse response = ApiClient.getInstance(app).getApiService()
                .login(ApiClient.createJsonObjectBody(new JSONObject().put("email", "a@b.c"))).blockingFirst();

        assertEquals("t2", response.getUser().getServerToken());
        assertEquals("/api/user/login", seen.get("path"));
        // The expected header is "Basic " followed by Base64 of "user:password", built from the
        // two properties set above.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("kari_app:s3cret".getBytes(StandardCharsets.UTF_8)),
                seen.get("Authorization"));
        assertEquals("tok", seen.get("server_token"));
        assertEquals("u1", seen.get("id"));
        assertEquals("7", seen.get("type"));
        // With no language saved, the header carries the literal text "null".
        assertEquals("null", seen.get("lang"));
        // createJsonObjectBody yields a JSON media type with an explicit UTF-8 charset.
        assertEquals("application/json;charset=UTF-8", seen.get("Content-Type"));
        assertEquals("a@b.c", new JSONObject(seen.get("body")).getString("email"));
    }

    @Test
    public void anyDisposableManagerClearsWhatAnotherAdded() {
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        Disposable request = Disposables.empty();
        // Each call makes a new inner DisposableManager, yet clearing from one disposes what
        // another added, so they share a single pool.
        client.new DisposableManager().addDisposable(request);
        client.new DisposableManager().clearDisposables();
        assertTrue(request.isDisposed());
        Disposable later = Disposables.empty();
        client.new DisposableManager().addDisposable(later);
        // Clearing leaves the pool usable: a disposable added afterwards stays live instead of
        // being disposed on arrival.
        assertTrue(!later.isDisposed());
    }
}
