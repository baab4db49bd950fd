/*
 * Builds one shared HTTP client for the app's server, plus helpers that wrap values as request
 * bodies. The first getInstance call creates the instance: an OkHttp client with fixed timeouts
 * and AuthInterceptor, wrapped in Retrofit with scalar and Gson converters and an RxJava 2 call
 * adapter, against the address from baseUrl. getApiService turns that Retrofit into the ApiService
 * endpoints, and callers build those endpoints' bodies with the Companion helpers.
 * DisposableManager keeps the Rx subscriptions of calls in the client's shared CompositeDisposable
 * so they can be disposed together.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApiClient {
    /**
     * Set once in the constructor; every ApiService from getApiService shares its client,
     * converters and base address.
     */
    public  Retrofit retrofit;
    public final OkHttpClient.Builder clientBuilder;
    /**
     * All three are seconds, as the constructor passes TimeUnit.SECONDS: 10 s to connect, 30 s
     * between reads, 10 s between writes.
     */
    public final long connectTimeout = 10L;
    public final long readTimeout = 30L;
    public final long writeTimeout = 10L;
    /**
     * volatile so the unlocked first check in Companion.getInstance sees a fully built client that
     * another thread published.
     */
    public static volatile ApiClient instance;
    /**
     * Media type of the image file parts made by createImagePart.
     */
    public static final MediaType imageMediaType;
    /**
     * Media type given to every body the text and JSON helpers create.
     */
    public static final MediaType textMediaType;
    public static final ApiClient.Companion Companion = new ApiClient.Companion();
    /**
     * Gson with no registered adapters, created on first use by GsonFactory and read by
     * createJsonBody.
     */
    public static final Lazy lazyGson;
    // Every DisposableManager of this client adds to and clears this one group.
    public CompositeDisposable disposables;

    /**
     * Each call asks Retrofit for an ApiService implementation; its requests run on the shared
     * OkHttp client, so each one carries the AuthInterceptor headers.
     */
    public final ApiService getApiService() {
        return this.retrofit.create(ApiService.class);
    }

    /**
     * The server address: system property api.base_url, else the address the app ships with.
     */
    public static String baseUrl() {
        return System.getProperty("api.base_url", "https://admin.service.example/");
    }

    /**
     * Static shortcuts that forward to the same-named Companion methods.
     */
    public static ApiClient getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static RequestBody createJsonBody(Object any) {
        return Companion.createJsonBody(any);
    }

    public static RequestBody createJsonObjectBody(JSONObject jsonObject) {
        return Companion.createJsonObjectBody(jsonObject);
    }

    /**
     * Reached only through Companion.getInstance; AuthInterceptor keeps this context for the
     * client's lifetime, so headers are read through the context of the first creating call.
     */
    private ApiClient(Context context) {
        this.clientBuilder = new OkHttpClient.Builder();
        this.clientBuilder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS);
        this.clientBuilder.readTimeout(this.readTimeout, TimeUnit.SECONDS);
        this.clientBuilder.writeTimeout(this.writeTimeout, TimeUnit.SECONDS);
        this.clientBuilder.addInterceptor(new AuthInterceptor(context));

        // Scalars is registered first: Retrofit takes the first converter that accepts a type, so
        // String and primitive values go as plain text and all other types go to Gson, whose Date
        // fields are read by DateDeserializer.
        this.retrofit = (new Retrofit.Builder())
                .client(this.clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(Date.class, new DateDeserializer())
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl())
                .build();
    }

    /**
     * Inner, non-static class, so it needs an ApiClient instance and reads and replaces that
     * client's disposables field.
     */
    public final class DisposableManager {

        /**
         * Null is rejected with IllegalArgumentException; otherwise the disposable joins the group
         * that getDisposables returns, renewed first if it was cleared, so a call added after
         * clearDisposables is still tracked.
         */
        public final void addDisposable( Disposable disposable) {
            if (disposable == null) {
                throw new IllegalArgumentException("disposable");
            } else {
                CompositeDisposable current = this.getDisposables();
                if (current != null) {
                    current.add(disposable);
                }

            }
        }

        public final CompositeDisposable getDisposables() {
            CompositeDisposable current = disposables;
            // null when there is no group yet, so the check below treats a missing group and a
            // disposed one alike.
            Boolean disposed = current != null ? current.isDisposed() : null;

            // A disposed CompositeDisposable disposes anything added to it at once, so a fresh
            // group replaces it: after clearDisposables, the next addDisposable finds isDisposed
            // true and starts a new group.
            if (disposables == null || disposed != null && disposed) {
                disposables = new CompositeDisposable();
            }
            return disposables;
        }

        /**
         * Disposing ends every tracked call and marks the group disposed, and getDisposables
         * starts a new one on next use; with no group yet, one is created only to be disposed.
         */
        public final void clearDisposables() {
            CompositeDisposable current = this.getDisposables();
            if (current != null) {
                current.dispose();
            }

        }
    }


    public static final class Companion {

        /**
         * Double-checked locking: the first read skips the lock once the instance exists, and the
         * second read inside the lock keeps two threads that both saw null from each building a
         * client. A context is required on every call, but only the creating call uses it.
         */
        public final ApiClient getInstance(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context");
            } else {
                ApiClient client = ApiClient.instance;
                if (client == null) {
                    synchronized(this) {
                        client = ApiClient.instance;
                        if (client == null) {
                            ApiClient created = new ApiClient(context);
                            client = created;
                            ApiClient.instance = created;
                        }
                    }
                }

                return client;
            }
        }

        /**
         * Sends any.toString() as the body, so the number 5 becomes the text 5; null throws
         * IllegalArgumentException.
         */
        public final RequestBody createTextBody(Object any) {
            if (any == null) {
                throw new IllegalArgumentException("any");
            } else {
                return RequestBody.create(ApiClient.textMediaType, any.toString());
            }
        }

        /**
         * Serialises with the lazily created Gson, not the one built in the constructor; a null
         * argument becomes the text null.
         */
        public final RequestBody createJsonBody(Object any) {
            return RequestBody.create(ApiClient.textMediaType, getGson().toJson(any));
        }

        /**
         * Sends jsonObject.toString(), the object's compact JSON text; null throws
         * IllegalArgumentException.
         */
        public final RequestBody createJsonObjectBody(JSONObject jsonObject) {
            if (jsonObject == null) {
                throw new IllegalArgumentException("jsonObject");
            } else {
                return RequestBody.create(ApiClient.textMediaType, jsonObject.toString());
            }
        }

        /**
         * partName is required, but a null filePath yields no part, which updateUser's multipart
         * request then leaves out. Every image part is sent under the file name selected_image,
         * whatever the file's own name.
         */
        public final MultipartBody.Part createImagePart(String filePath, String partName) {
            if (partName == null) {
                throw new IllegalArgumentException("partName");
            } else {
                if (filePath == null) {
                    return null;
                }
                File imageFile = new File(filePath);
                RequestBody requestBodyImage = RequestBody.create(ApiClient.imageMediaType, imageFile);

                return MultipartBody.Part.createFormData(partName, "selected_image", requestBodyImage);
            }
        }

        private final Gson getGson() {
            return (Gson)ApiClient.lazyGson.getValue();
        }


        public Companion() { }
    }


    /**
     * Passed to LazyKt.lazy in the static block, which calls invoke once, on the first getValue,
     * to create the Gson.
     */
    public static final class GsonFactory extends Lambda implements Function0 {
        public static final ApiClient.GsonFactory instance = new ApiClient.GsonFactory();

        public final Object invoke() {
            return new
                    Gson();
        }

        public GsonFactory() {
            // Lambda arity 0, matching Function0's no-argument invoke.
            super(0);
        }
    }
    static {
        // Set when ApiClient is initialised; the Companion helpers read these ApiClient fields,
        // which triggers that initialisation before their first use.
        imageMediaType = MediaType.parse("placeholder/*");
        textMediaType = MediaType.parse("multipart/form-data");
        lazyGson = LazyKt.lazy(ApiClient.GsonFactory.instance);
    }

}
