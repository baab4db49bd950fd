/*
 * Runs the launch screen: on create it sets the splash layout and prepares the Places client with
 * a fresh autocomplete session token, and on each start it asks Google Play services to become
 * available. When that task succeeds, ToggleOwner hides the no-internet notice and registers a
 * SplashCallback with AppManager. registerDevice, also reachable through the static
 * updateDeviceRegistration, posts the device details to the settings endpoint, or shows the
 * no-internet notice when offline. A successful reply fills the AdminSetting and
 * ServiceTagFormatter singletons with theme colours, saves the user session and routes to sign-in
 * or home by the stored server token.
 */
package com.selmevik.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.AppHelper;
import app.constant.AppManager;
import app.core.util.DialogHelper;
import app.core.util.ServiceTagFormatter;
import app.base.BaseActivity;
import app.base.SplashCallback;
import app.dialog.InfoDialog;
import app.common.ui.snackbar.SnackbarHelper;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.material.snackbar.Snackbar;
import com.selmevik.model.datamodal.SettingDetail;
import com.selmevik.model.responsemodel.SettingDetailResponse;
import com.selmevik.model.singletone.AdminSetting;
import com.selmevik.model.singletone.SaveData;
import com.scvrepairs.R;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public final class SplashActivity extends BaseActivity {
    /**
     * Created lazily by getCachedView; it maps boxed view ids to the views found for them, null
     * results included.
     */
    public HashMap viewCache;

    /**
     * Builds the request JSON from the rearranged ANDROID_ID, the stored device token, device type
     * 1, the app and OS versions, manufacturer and model. It then subscribes to getSettingDetail
     * on an IO thread with results delivered on the main thread, so navigation and snackbars run
     * on the UI thread.
     */
    public final void registerDevice(boolean isOnline) {
        try {
            if (isOnline) {
                AppManager.getInstance(this).dismissNoInternet();
                JSONObject json = new JSONObject();
                String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // The sent device id is the second half, the full id and then the first half.
                String secondHalf = androidId.substring(androidId.length() - androidId.length() / 2);
                // For an id of odd length such as "abcde", length/2 is 2, so the second half is
                // "de", the first half "ab", and the sent value "deabcdeab"; the middle character
                // appears only inside the full id.
                String firstHalf = androidId.substring(0, androidId.length() / 2);
                JSONObject deviceJson = json.put("device_id", secondHalf + androidId + firstHalf)
                        .put("device_token", getPreferenceHelper().getDeviceToken())
                        .put("device_type", 1);
                // getPackageInfo declares the checked NameNotFoundException; the surrounding catch
                // passes it on through rethrow without a throws clause.
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                JSONObject requestJson = deviceJson.put("app_version", versionName).put("os_version", Build.VERSION.RELEASE)
                        .put("company_name", Build.MANUFACTURER).put("device_name", Build.MODEL);
                ApiService apiService = ApiClient.Companion.getInstance(this).getApiService();
                Disposable settings = apiService.getSettingDetail(ApiClient.Companion.createJsonObjectBody(requestJson))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        SettingDetailResponse response = (SettingDetailResponse) o;
                        // Boolean.TRUE.equals treats a null success flag as a failed reply.
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            // The settings are stored first and then read back from AdminSetting
                            // for each of the seven colours below; Color.parseColor accepts forms
                            // such as "#RRGGBB" and throws IllegalArgumentException for strings it
                            // cannot parse.
                            AdminSetting.INSTANCE.setSettingDetail(response.getSettingDetail());
                            ServiceTagFormatter formatter = ServiceTagFormatter.instance;
                            SettingDetail settingDetail = AdminSetting.INSTANCE.getSettingDetail();
                            formatter.setThemeColor(Color.parseColor(settingDetail != null ? settingDetail.getUserThemeColor() : null));
                            ServiceTagFormatter formatter1 = ServiceTagFormatter.instance;
                            SettingDetail settingDetail1 = AdminSetting.INSTANCE.getSettingDetail();
                            formatter1.setTextDarkColor(Color.parseColor(settingDetail1 != null ? settingDetail1.getUserTextDarkColor() : null));
                            ServiceTagFormatter formatter2 = ServiceTagFormatter.instance;
                            SettingDetail settingDetail2 = AdminSetting.INSTANCE.getSettingDetail();
                            formatter2.setTextLightColor(Color.parseColor(settingDetail2 != null ? settingDetail2.getUserTextLightColor() : null));
                            ServiceTagFormatter formatter3 = ServiceTagFormatter.instance;
                            SettingDetail settingDetail3 = AdminSetting.INSTANCE.getSettingDetail();
                            formatter3.setDeleteButtonColor(Color.parseColor(settingDetail3 != null ? settingDetail3.getUserDeleteButtonColor()
                                    : null));
                            ServiceTagFormatter formatter4 = ServiceTagFormatter.instance;
                            SettingDetail settingDetail4 = AdminSetting.INSTANCE.getSettingDetail();
                            formatter4.setTextHintColor(Color.parseColor(settingDetail4 != null ? settingDetail4.getUserTextHintColor() : null));
                            ServiceTagFormatter formatter5 = ServiceTagFormatter.instance;
                            SettingDetail settingDetail5 = AdminSetting.INSTANCE.getSettingDetail();
                            formatter5.setButtonTextColor(Color.parseColor(settingDetail5 != null ? settingDetail5.getUserButtonTextColor()
                                    : null));
                            ServiceTagFormatter formatter6 = ServiceTagFormatter.instance;
                            SettingDetail settingDetail6 = AdminSetting.INSTANCE.getSettingDetail();
                            formatter6.setButtonBackgroundColor(Color.parseColor(settingDetail6 != null ? settingDetail6.getUserButtonBackgroundColor()
                                    : null));
                            // The session is saved before the token check, so the route below
                            // depends on what the preference helper holds after this call.
                            AppHelper.instance.saveUserSession(SplashActivity.this, response.getUser());
                            CharSequence token = SplashActivity.this.getPreferenceHelper().getServerToken();
                            // A missing or empty token counts as signed out.
                            if (token == null || token.length() == 0) {
                                SplashActivity.this.navigateToSignIn();
                            } else {
                                SplashActivity.this.navigateHome();
                            }
                        } else {
                            // For any other code only the snackbar appears and the activity stays
                            // on the splash screen; with 998 the snackbar is still shown after
                            // navigation to sign-in starts.
                            Integer code = response.getCode();
                            // Code 998: clear the stored session and go back to sign-in.
                            if (code != null && code.intValue() == 998) {
                                SplashActivity.this.getPreferenceHelper().logout();
                                SplashActivity.this.navigateToSignIn();
                            }
                            DialogHelper.ResponseSnackbar.show((CoordinatorLayout) SplashActivity.this.getCachedView(ViewIds.contain),
                                    response.getMessage(), response.getCode());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // Request errors land here; when no layout is found nothing is shown, and
                        // a null throwable or null message falls back to the text "Error".
                        Throwable throwable = (Throwable) o;
                        CoordinatorLayout layout = (CoordinatorLayout) SplashActivity.this.getCachedView(ViewIds.contain);
                        if (layout != null) {
                            String message;
                            if (throwable == null || (message = throwable.getMessage()) == null) {
                                message = "Error";
                            }
                            SnackbarHelper.showSnackbar(layout, message, Snackbar.LENGTH_LONG, "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)",
                                    Color.RED);
                        }
                    }
                });
                // Hands the subscription's Disposable to a DisposableManager of the ApiClient
                // instance; onDestroy calls clearDisposables through the same route.
                ApiClient.DisposableManager disposableManager = ApiClient.Companion.getInstance(this).new DisposableManager();
                disposableManager.addDisposable(settings);
            } else {
                // With false, the method only shows the no-internet notice and sends no request.
                AppManager.getInstance(this).showNoInternet(this);
            }
        } catch (Throwable throwable) {
            // The method never returns normally here; rethrow throws the caught Throwable
            // unchanged, and its RuntimeException return type only lets this line compile as a
            // throw.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The task's success hides the no-internet notice and hands control to SplashCallback; its
        // failure shows a dialog instead of continuing.
        Task<Void> task = GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        // Added without an executor, the success listener runs on the main thread, like the
        // failure listener registered explicitly below.
        task.addOnSuccessListener(new ToggleOwner(this));
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                AppCompatActivity activity = SplashActivity.this;
                // A failed availability task ends the startup flow here: only the info dialog is
                // shown and no callback is registered.
                String string = activity.getResources().getString(R.string.msg_google_play_service_not_available);
                new InfoDialog(activity, string).show();
            }
        };
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }

    /**
     * Static entry point taking the activity explicitly; it only forwards the connectivity flag to
     * registerDevice.
     */
    public static final void updateDeviceRegistration(SplashActivity activity, boolean isOnline) {
        activity.registerDevice(isOnline);
    }

    /**
     * Once Play services are available, hands the connectivity state on to SplashCallback.
     */
    public static final class ToggleOwner implements OnSuccessListener<Void> {
        /**
         * Kept so the AppManager calls and the SplashCallback built from this listener can reach
         * the activity.
         */
        public final SplashActivity activity;

        public ToggleOwner(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Void unused) {
            // onStart runs each time the activity becomes visible, so each start whose task
            // succeeds registers another SplashCallback with AppManager.
            AppManager.getInstance(activity).dismissNoInternet();
            AppManager.getInstance(activity).addToggleCallback(new SplashCallback(this));
        }
    }

    /**
     * Looks a view up once and reuses it; a null result is stored too, but since get then returns
     * null again, a missing view is searched for on every call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Empty hook called from onCreate right after setContentView.
     */
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews or any getCachedView lookup, since findViewById
        // searches this content view.
        setContentView(R.layout.activity_splash);
        initViews();
        // Initializes the Places client with the key from a string resource, then stores a new
        // AutocompleteSessionToken in SaveData for autocomplete requests made later.
        Places.initialize(this, getResources().getString(R.string.GOOGLE_ANDROID_API_KEY));
        SaveData.INSTANCE.setAutocompleteSessionToken(AutocompleteSessionToken.newInstance());
    }

    @Override
    public void onDestroy() {
        // Clears disposables through a DisposableManager of the ApiClient instance before the
        // activity itself is torn down.
        ApiClient.Companion.getInstance(this).new DisposableManager().clearDisposables();
        super.onDestroy();
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original Throwable, checked or not,
     * is thrown as is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
