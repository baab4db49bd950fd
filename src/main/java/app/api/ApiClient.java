package app.api;

import android.content.Context;

import c.g.c.FieldNamingPolicy;
import c.g.c.Gson;
import c.g.c.GsonBuilder;
import c.g.c.LongSerializationPolicy;
import c.g.c.e0.Excluder;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import m.b.k.CompositeDisposable;
import m.b.k.Disposable;

import n.Lazy;
import n.n.b.Function0;
import n.n.c.DefaultConstructorMarker;
import n.n.c.Lambda;

import org.json.JSONObject;

import p.MediaType;
import p.MultipartBody;
import p.OkHttpClient;
import p.RequestBody;
import p.m0.Util;

import s.Retrofit;
import s.r.a.RxJava2CallAdapterFactory;
import s.s.a.GsonConverterFactory;
import s.s.b.ScalarsConverterFactory;

/**
 * One shared client per process; the first context passed in is kept by the interceptor for all
 * later requests.
 */
public final class ApiClient {
    public  Retrofit retrofit;
    public final OkHttpClient.Builder clientBuilder;
    public final long connectTimeout = (long)10;
    public final long readTimeout = (long)30;
    public final long writeTimeout = (long)10;
    public static ApiClient instance;
    public static final MediaType imageMediaType;
    public static final MediaType textMediaType;
    public static final ApiClient.Companion companion = new ApiClient.Companion((DefaultConstructorMarker)null);
    public static final Lazy gson$delegate;

    public final ApiService getApiService() {
        Object service = this.retrofit.create(ApiService.class);
        return (ApiService)service;
    }

    private ApiClient(Context context) {
        this.clientBuilder = new OkHttpClient.Builder();
        // Timeouts in seconds: 10 to connect, 30 to read, 10 to write.
        this.clientBuilder.x = Util.checkDuration("timeout", this.connectTimeout, TimeUnit.SECONDS);
        this.clientBuilder.y_2 = Util.checkDuration("timeout", this.readTimeout, TimeUnit.SECONDS);
        this.clientBuilder.z = Util.checkDuration("timeout", this.writeTimeout, TimeUnit.SECONDS);
        // Added before the client is built, so every call made through this client carries the
        // session headers.
        this.clientBuilder.a(new AuthInterceptor(context));

        // Scalars comes before Gson, so plain string bodies and results go through it before Gson
        // is tried; dates use DateDeserializer.
        this.retrofit = (new Retrofit.Builder())
                .client(this.clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapter(Date.class, new DateDeserializer())
                        .create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://admin.service.example/")
                .build();
    }

    /**
     * Keeps one group of subscriptions that can be cancelled together.
     */
    public final class DisposableManager {
        public CompositeDisposable disposables;

        public final void addDisposable( Disposable disposable) {
            if (disposable == null) {
                throw new IllegalArgumentException("disposable");
            } else {
                CompositeDisposable current = this.getDisposables();
                if (current != null) {
                    current.c(disposable);
                }

            }
        }

        /**
         * A group that has already been disposed accepts nothing more, so a fresh one is made in
         * its place; this keeps addDisposable working after clearDisposables.
         */
        public final CompositeDisposable getDisposables() {
            CompositeDisposable current = this.disposables;
            Boolean disposed = current != null ? current.c_4 : null;

            if (this.disposables == null || disposed != null && disposed) {
                this.disposables = new CompositeDisposable();
            }
            return this.disposables;
        }

        public final void clearDisposables() {
            CompositeDisposable current = this.getDisposables();
            if (current != null) {
                current.a();
            }

        }
    }


    public static final class Companion {

        /**
         * Checks the instance again under the lock so two threads starting at once still end up
         * with the same client.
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
         * Sends the value's toString() as a form-data text part.
         */
        public final RequestBody createTextBody(Object any) {
            if (any == null) {
                throw new IllegalArgumentException("any");
            } else {
                RequestBody body = RequestBody.create(ApiClient.textMediaType, any.toString());
                return body;
            }
        }

        /**
         * Unlike the other builders a null argument is not rejected here; it goes straight to
         * Gson.
         */
        public final RequestBody createJsonBody(Object any) {
            RequestBody body = RequestBody.create(ApiClient.textMediaType, getGson().toJson(any));
            return body;
        }

        public final RequestBody createJsonObjectBody(JSONObject jsonObject) {
            if (jsonObject == null) {
                throw new IllegalArgumentException("jsonObject");
            } else {
                RequestBody body = RequestBody.create(ApiClient.textMediaType, jsonObject.toString());
                return body;
            }
        }

        /**
         * A null path gives a null part, so the update request can go out without an image; every
         * upload is named "selected_image".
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
            Lazy gsonLazy = ApiClient.gson$delegate;
            return (Gson)gsonLazy.getValue();
        }


        public Companion() { }

        public Companion( DefaultConstructorMarker marker) {
            this();

        }
    }


    /**
     * Builds the Gson used for JSON request bodies; it is created once, on first use.
     */
    public static final class GsonFactory extends Lambda implements Function0 {
        public static final ApiClient.GsonFactory instance = new ApiClient.GsonFactory();

        public final Object invoke() {
            return new
                    Gson(Excluder.h,
                    FieldNamingPolicy.IDENTITY, Collections.emptyMap(), false, false
                    , false, true, false, false, false, LongSerializationPolicy.DEFAULT,
                    (String) null, 2, 2, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }

        public GsonFactory() {
            super(0);
        }
    }
    static {
        imageMediaType = MediaType.a("placeholder/*");
        textMediaType = MediaType.a("multipart/form-data");
        gson$delegate = c.g.a.a.j.b.a(ApiClient.GsonFactory.instance);
    }

}
