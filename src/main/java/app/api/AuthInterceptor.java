package app.api;

import android.content.Context;

import app.constant.UserPreferences;

import java.io.IOException;

import p.Interceptor;
import p.Request;
import p.Response;
import p.m0.Util;
import p.m0.f.RealInterceptorChain;

import q.ByteString;

// Adds basic auth and the stored session values as headers to every request.
public final class AuthInterceptor implements Interceptor {
    public  final Context appContext;


    /**
     * Runs once per outgoing request; every value is read from preferences at that moment, so a
     * new session applies to the next call without rebuilding the client.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = ((RealInterceptorChain) chain).f.newBuilder();

        String username = "api_user";
        String password = "YOUR_API_PASSWORD";
        // The header value is "Basic " followed by the Base64 form of "user:password".
        builder.c_4.a("Authorization", "Basic " + ByteString
                        .encodeString(username + ":" + password, Util.j)
                        .a());
        // A missing token or id is sent as an empty header, so the headers are present on every
        // request, logged in or not.
        builder.c_4.a("server_token", UserPreferences.Companion.getInstance(this.appContext).getServerToken() != null ? UserPreferences.Companion.getInstance(this.appContext).getServerToken() : "");
        builder.c_4.a("id", UserPreferences.Companion.getInstance(this.appContext).getId() != null ? UserPreferences.Companion.getInstance(this.appContext).getId() : "");
        // Sent as the fixed value "7" on every request.
        builder.c_4.a("type", String.valueOf(7));
        builder.c_4.a("lang", String.valueOf(UserPreferences.Companion.getInstance(this.appContext).getLanguage()));
        Request newRequest = builder.build();

        return ((RealInterceptorChain)chain).proceed(newRequest);

    }

    public AuthInterceptor( Context appContext) {
        this.appContext = appContext;
    }
}
