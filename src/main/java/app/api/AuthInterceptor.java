package app.api;

import android.content.Context;

import app.constant.UserPreferences;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Adds basic auth and the stored session values as headers to every request.
public final class AuthInterceptor implements Interceptor {
    public  final Context appContext;


    /**
     * Runs once per outgoing request; every value is read from preferences at that moment, so a
     * new session applies to the next call without rebuilding the client.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // The credentials are settings (system properties api.user and api.password), as the server
        // address is; an unset one is sent empty.
        String username = System.getProperty("api.user", "");
        String password = System.getProperty("api.password", "");
        // The header value is "Basic " followed by the Base64 form of "user:password".
        builder.addHeader("Authorization", Credentials.basic(username, password));
        // A missing token or id is sent as an empty header, so the headers are present on every
        // request, logged in or not.
        builder.addHeader("server_token", UserPreferences.Companion.getInstance(this.appContext).getServerToken() != null ? UserPreferences.Companion.getInstance(this.appContext).getServerToken() : "");
        builder.addHeader("id", UserPreferences.Companion.getInstance(this.appContext).getId() != null ? UserPreferences.Companion.getInstance(this.appContext).getId() : "");
        // Sent as the fixed value "7" on every request.
        builder.addHeader("type", String.valueOf(7));
        builder.addHeader("lang", String.valueOf(UserPreferences.Companion.getInstance(this.appContext).getLanguage()));
        return chain.proceed(builder.build());

    }

    public AuthInterceptor( Context appContext) {
        this.appContext = appContext;
    }
}
