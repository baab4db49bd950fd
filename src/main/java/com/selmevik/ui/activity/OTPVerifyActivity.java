/*
 * Drives a one-time-code screen in two modes chosen by the int extra "request_code": value 1
 * verifies a phone number and asks the server for a code at once, while any other value starts
 * only the resend countdown. Each request builds a JSON body with a device id and shows the shared
 * DialogHelper.progressDialog. It is sent on an io thread and answered on the main thread, where
 * that dialog is dismissed and cleared. A 120-second CountDownTimer shows the time left, then asks
 * for a new code. A successful request restarts the timer, so the cycle repeats until finishTimer
 * stops it.
 */
package com.selmevik.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ViewIds;
import app.api.ApiClient;
import app.api.ApiService;
import app.api.DateFormatter;
import app.base.BaseActivity;
import app.common.ui.snackbar.SnackbarHelper;
import app.core.util.DialogHelper;
import app.core.util.ServiceTagFormatter;

import com.google.android.material.snackbar.Snackbar;
import com.selmevik.component.view.CustomButton;
import com.selmevik.component.view.CustomOTPView;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.model.datamodal.SettingDetail;
import com.selmevik.model.responsemodel.ForgetPasswordResponse;
import com.selmevik.model.responsemodel.OTPResponse;
import com.selmevik.model.singletone.AdminSetting;
import com.scvrepairs.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public final class OTPVerifyActivity extends BaseActivity {
    /**
     * True from the moment a countdown starts until it finishes or is cancelled. It stops
     * beginResendCountdown from starting a second timer, and it lets finishTimer and onFinish act
     * only on a live countdown.
     */
    public boolean timerRunning;

    /**
     * Holds the last timer started by beginResendCountdown. It is null until then, so finishTimer
     * only touches it while timerRunning is true.
     */
    public CountDownTimer countDownTimer;

    /**
     * Maps view ids to views for getCachedView. It is created on first lookup.
     */
    public HashMap viewCache;

    /**
     * Function initiate resend otp request for getting a new otp
     */
    public final void resendOtp(boolean isResend) {
        try {
            // Asks the forgot-password endpoint to send a code again. This path serves the mode
            // where request_code is not 1.
            JSONObject jsonObject = new JSONObject();
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Device id: second half of the android id, the full id, then its first half
            String secondHalf = id.substring(id.length() - id.length() / 2);
            // With an odd length such as 15, both halves have 7 characters (15 / 2 = 7, so the
            // second half starts at index 8), and the middle character appears only inside the
            // full id.
            String firstHalf = id.substring(0, id.length() / 2);
            JSONObject request = jsonObject.put("device_id", secondHalf + id + firstHalf).put("is_resend", isResend);
            Intent intent = getIntent();
            // A missing "send_otp_to_phone" extra counts as true, so the code goes to the phone
            // unless the caller passed false, in which case the email extra is sent instead.
            if (intent != null && intent.getBooleanExtra("send_otp_to_phone", true)) {
                request.put("phone", getIntent().getStringExtra("phone"))
                        .put("country_phone_code", getIntent().getStringExtra("country_phone_code"))
                        .put("send_otp_to_phone", true);
            } else {
                request.put("email", getIntent().getStringExtra("email")).put("send_otp_to_phone", false);
            }

            // The progress dialog is static and shared, so a new one is built only when none is
            // showing; a second request during a pending one reuses it. It is skipped while the
            // activity is finishing, to avoid showing a window on a closing screen.
            if (!isFinishing() && DialogHelper.progressDialog == null) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_progress);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // A zero dim amount keeps the screen behind the spinner undimmed, and the
                        // transparent background set below leaves only the layout's own content
                        // visible.
                        attributes.dimAmount = 0.0F;
                    }
                }
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    SnackbarHelper.setWindowBackground(Color.TRANSPARENT, dialogWindow);
                }
                dialog.show();
                // Published only after show(). Every response and error handler below dismisses it
                // and sets it back to null, which lets the next request create its own.
                DialogHelper.progressDialog = dialog;
            }

            ApiService apiService = ApiClient.Companion.getInstance(this).getApiService();
            Disposable resetPass = apiService.forgotPassword(ApiClient.Companion.createJsonObjectBody(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            ForgetPasswordResponse response = (ForgetPasswordResponse) o;
                            Dialog progressDialog = DialogHelper.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DialogHelper.progressDialog = null;
                            // A null success flag counts as failure. On success the resend
                            // countdown starts again with 120 seconds, and that only happens if no
                            // timer is running.
                            if (Boolean.TRUE.equals(response.getSuccess())) {
                                beginResendCountdown(120);
                            } else {
                                // Failures reported by the server show the response's message and
                                // code through the shared snackbar helper instead of a local
                                // snackbar.
                                DialogHelper.ResponseSnackbar.show(
                                        (CoordinatorLayout) getCachedView(ViewIds.contain),
                                        response.getMessage(), response.getCode());
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) {
                            Throwable throwable = (Throwable) o;
                            Dialog progressDialog = DialogHelper.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DialogHelper.progressDialog = null;
                            CoordinatorLayout layout = (CoordinatorLayout) getCachedView(ViewIds.contain);
                            if (layout != null) {
                                String message;
                                // Falls back to "Error" when there is no throwable or it has no
                                // message, so the snackbar never gets a null text.
                                if (throwable == null || (message = throwable.getMessage()) == null) {
                                    message = "Error";
                                }
                                SnackbarHelper.showSnackbar(layout, message, Snackbar.LENGTH_LONG,
                                        "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
                            }
                        }
                    });
            // Hands the subscription to a DisposableManager of the ApiClient instance; onDestroy
            // calls clearDisposables through the same kind of manager.
            ApiClient.Companion.getInstance(this).new DisposableManager().addDisposable(resetPass);
        } catch (Throwable thrown) {
            // Rethrows failures such as JSONException without wrapping them; see sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Function initiate otp request for sending an otp to the phone number
     */
    public final void requestOtp(boolean isResend) {
        try {
            // Asks the OTP endpoint for a code to a phone number; used in the request_code 1 mode.
            // The body also carries device details: push token, device_type 1, app version, OS
            // release, manufacturer and model.
            JSONObject jsonObject = new JSONObject();
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Device id: second half of the android id, the full id, then its first half
            String secondHalf = id.substring(id.length() - id.length() / 2);
            String firstHalf = id.substring(0, id.length() / 2);
            JSONObject request = jsonObject.put("device_id", secondHalf + id + firstHalf)
                    .put("device_token", getPreferenceHelper().getDeviceToken())
                    .put("device_type", 1);
            // getPackageInfo can throw a checked NameNotFoundException, which is one reason the
            // body sits inside the try that rethrows through sneakyThrow.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            request.put("app_version", versionName)
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("company_name", Build.MANUFACTURER)
                    .put("device_name", Build.MODEL);
            Intent intent = getIntent();
            // Unlike resendOtp, a missing intent is handled here by sending JSON null for the
            // phone and country code.
            request.put("phone", intent != null ? intent.getStringExtra("phone") : null);
            Intent phoneCodeIntent = getIntent();
            request.put("country_phone_code",
                    phoneCodeIntent != null ? phoneCodeIntent.getStringExtra("country_phone_code") : null)
                    .put("is_resend", isResend);

            if (!isFinishing() && DialogHelper.progressDialog == null) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_progress);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        attributes.dimAmount = 0.0F;
                    }
                }
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    SnackbarHelper.setWindowBackground(Color.TRANSPARENT, dialogWindow);
                }
                dialog.show();
                DialogHelper.progressDialog = dialog;
            }

            ApiService apiService = ApiClient.Companion.getInstance(this).getApiService();
            Disposable getOtp = apiService.getOtp(ApiClient.Companion.createJsonObjectBody(request))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            OTPResponse response = (OTPResponse) o;
                            Dialog progressDialog = DialogHelper.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DialogHelper.progressDialog = null;
                            // Same outcome handling as resendOtp: a successful reply restarts the
                            // 120-second countdown, anything else shows the server message.
                            if (Boolean.TRUE.equals(response.getSuccess())) {
                                beginResendCountdown(120);
                            } else {
                                DialogHelper.ResponseSnackbar.show(
                                        (CoordinatorLayout) getCachedView(ViewIds.contain),
                                        response.getMessage(), response.getCode());
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) {
                            Throwable throwable = (Throwable) o;
                            Dialog progressDialog = DialogHelper.progressDialog;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DialogHelper.progressDialog = null;
                            CoordinatorLayout layout = (CoordinatorLayout) getCachedView(ViewIds.contain);
                            if (layout != null) {
                                String message;
                                if (throwable == null || (message = throwable.getMessage()) == null) {
                                    message = "Error";
                                }
                                SnackbarHelper.showSnackbar(layout, message, Snackbar.LENGTH_LONG,
                                        "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
                            }
                        }
                    });
            ApiClient.Companion.getInstance(this).new DisposableManager().addDisposable(getOtp);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets up the screen; requests an otp for phone verification, otherwise starts the resend countdown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any getCachedView call, since findViewById can only find
        // views once the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        setupToolbar((Toolbar) getCachedView(ViewIds.toolbar), 0);
        setToolbarElevation(0);
        setupListeners();
        CustomOTPView otpView = (CustomOTPView) getCachedView(ViewIds.otpView);
        SettingDetail settingDetail = AdminSetting.INSTANCE.getSettingDetail();
        // The code length comes from the AdminSetting singleton. It is passed as null when no
        // settings are loaded, leaving the default to CustomOTPView.
        otpView.setOTPLength(settingDetail != null ? settingDetail.getOtpLength() : null);
        Intent intent = getIntent();
        // Request code 1 means phone verification: the server is asked for a code right away.
        // Otherwise the caller is assumed to have sent one already, so only the countdown starts.
        if (intent != null && intent.getIntExtra("request_code", 0) == 1) {
            TextView tvMsgForVerify = (CustomTextView) getCachedView(ViewIds.tvMsgForVerify);
            tvMsgForVerify.setText(getResources().getString(R.string.text_verify_your_phone_number));
            requestOtp(false);
        } else {
            TextView tvMsgForVerify = (CustomTextView) getCachedView(ViewIds.tvMsgForVerify);
            tvMsgForVerify.setText(getResources().getString(R.string.text_verify_your_account));
            beginResendCountdown(120);
        }
    }

    /**
     * Function initiate verify otp request for getting verified
     */
    public final void verifyOtp(String otp) {
        // Submits the entered code. On success it either returns RESULT_OK (request_code 1) or
        // moves to ResetPasswordActivity.
        try {
            // An empty code never reaches the server; a red snackbar with the error_valid_otp text
            // is shown instead.
            if (otp.length() == 0) {
                CoordinatorLayout layout = (CoordinatorLayout) getCachedView(ViewIds.contain);
                String message = getString(R.string.error_valid_otp);
                if (layout != null) {
                    SnackbarHelper.showSnackbar(layout, message, Snackbar.LENGTH_LONG,
                            "Snackbar.make(view, message, Snackbar.LENGTH_LONG)", Color.RED);
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // Device id: second half of the android id, the full id, then its first half
                String secondHalf = id.substring(id.length() - id.length() / 2);
                String firstHalf = id.substring(0, id.length() / 2);
                // The body holds only the device id and the code, so the server must match the
                // code to this device.
                JSONObject request = jsonObject.put("device_id", secondHalf + id + firstHalf)
                        .put("verification_code", otp);

                if (!isFinishing() && DialogHelper.progressDialog == null) {
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_progress);
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        if (attributes != null) {
                            attributes.dimAmount = 0.0F;
                        }
                    }
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        SnackbarHelper.setWindowBackground(Color.TRANSPARENT, dialogWindow);
                    }
                    dialog.show();
                    DialogHelper.progressDialog = dialog;
                }

                ApiService apiService = ApiClient.Companion.getInstance(this).getApiService();
                Disposable authApi = apiService.verifyOtp(ApiClient.Companion.createJsonObjectBody(request))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) {
                                OTPResponse response = (OTPResponse) o;
                                Dialog progressDialog = DialogHelper.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                DialogHelper.progressDialog = null;
                                if (Boolean.TRUE.equals(response.getSuccess())) {
                                    Intent intent = getIntent();
                                    // The phone-verification caller gets RESULT_OK; the timer is
                                    // stopped first so it cannot fire a resend after the screen
                                    // closes.
                                    if (intent != null && intent.getIntExtra("request_code", 0) == 1) {
                                        finishTimer();
                                        setResult(Activity.RESULT_OK);
                                        finishAfterTransition();
                                    } else {
                                        finishTimer();
                                        Intent resetIntent = new Intent(OTPVerifyActivity.this, ResetPasswordActivity.class);
                                        // The code is read again from the OTP view, not from the
                                        // otp parameter, so ResetPasswordActivity gets whatever
                                        // the view holds now.
                                        resetIntent.putExtra("verification_code",
                                                ((CustomOTPView) getCachedView(ViewIds.otpView)).getOTP());
                                        resetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // NEW_TASK together with CLEAR_TASK clears the existing
                                        // task, so the back button cannot return to this screen or
                                        // the ones before it.
                                        resetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        Activity activity = OTPVerifyActivity.this;
                                        activity.startActivity(resetIntent,
                                                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
                                    }
                                } else {
                                    DialogHelper.ResponseSnackbar.show(
                                            (CoordinatorLayout) getCachedView(ViewIds.contain),
                                            response.getMessage(), response.getCode());
                                }
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object o) {
                                // Network or parsing failures land here; the progress dialog is
                                // cleared the same way as on a normal reply.
                                Throwable throwable = (Throwable) o;
                                Dialog progressDialog = DialogHelper.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                DialogHelper.progressDialog = null;
                                CoordinatorLayout layout = (CoordinatorLayout) getCachedView(ViewIds.contain);
                                if (layout != null) {
                                    String message;
                                    if (throwable == null || (message = throwable.getMessage()) == null) {
                                        message = "Error";
                                    }
                                    SnackbarHelper.showSnackbar(layout, message, Snackbar.LENGTH_LONG,
                                            "Snackbar.make(view, thro\u2026r\", Snackbar.LENGTH_LONG)", Color.RED);
                                }
                            }
                        });
                ApiClient.Companion.getInstance(this).new DisposableManager().addDisposable(authApi);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up a view by id, caching the result.
     */
    public View getCachedView(int id) {
        // A missing id stores null, and null reads back as a miss, so such an id is searched again
        // on every call.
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
     * Function to begin resend otp request countdown
     * @param limit - time limit in seconds
     */
    public final void beginResendCountdown(int limit) {
        // A call while a timer runs, or with a limit of zero or less, does nothing. Example: limit
        // 120 gives 120 * 1000 = 120000 ms, ticking once a second.
        if (!timerRunning && limit > 0) {
            timerRunning = true;
            long millisInFuture = limit * 1000L;
            countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
                @Override
                public void onFinish() {
                    OTPVerifyActivity activity = OTPVerifyActivity.this;
                    // The flag check makes onFinish do nothing if finishTimer ran in the meantime.
                    if (activity.timerRunning) {
                        activity.timerRunning = false;
                        Intent intent = activity.getIntent();
                        if (intent != null && intent.getIntExtra("request_code", 0) == 1) {
                            // Asks for a fresh code with is_resend true in the mode that started
                            // the screen; a successful reply calls beginResendCountdown(120)
                            // again, since timerRunning is already false.
                            requestOtp(true);
                        } else {
                            resendOtp(true);
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 119500 ms becomes 119. That count is
                    // formatted by DateFormatter and shown after the "resend code in" text.
                    long time = millisUntilFinished / 1000L;
                    TextView tvResendCode = (CustomTextView) getCachedView(ViewIds.tvResendCode);
                    ServiceTagFormatter formatter = ServiceTagFormatter.INSTANCE;
                    tvResendCode.setText(formatter.toSpanned(formatter.colorize(formatter.defaultColor(),
                            ServiceTagFormatter.INSTANCE.defaultColor(),
                            getString(R.string.text_resend_code_in) + " ",
                            DateFormatter.instance.formatDuration(time))));
                }
            }.start();
        }
    }

    /**
     * Sets the click and editor listeners that submit the entered otp.
     */
    public void setupListeners() {
        ((CustomButton) getCachedView(ViewIds.btnOTPVerify)).setOnClickListener(new View.OnClickListener() {
            // Submits the code currently shown in the OTP view; verifyOtp handles the empty case.
            @Override
            public final void onClick(View view) {
                OTPVerifyActivity activity = OTPVerifyActivity.this;
                activity.verifyOtp(((CustomOTPView) activity.getCachedView(ViewIds.otpView)).getOTP());
            }
        });

        ((CustomOTPView) getCachedView(ViewIds.otpView)).setOnEditorActionDoneListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        // Only the keyboard's Done action is handled. It hides the keyboard from
                        // the focused view, submits the code and returns true to consume the
                        // event; other actions return false so default handling goes on.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            Activity activity = OTPVerifyActivity.this;
                            View currentFocus = activity.getCurrentFocus();
                            if (currentFocus != null) {
                                Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                InputMethodManager imm = systemService instanceof InputMethodManager
                                        ? (InputMethodManager) systemService : null;
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                }
                            }
                            OTPVerifyActivity otpActivity = OTPVerifyActivity.this;
                            otpActivity.verifyOtp(
                                    ((CustomOTPView) otpActivity.getCachedView(ViewIds.otpView)).getOTP());
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Function to finish timer
     */
    public final void finishTimer() {
        // The flag check keeps cancel from running on a null timer before any countdown started,
        // and makes repeated calls harmless.
        if (timerRunning) {
            timerRunning = false;
            countDownTimer.cancel();
        }
    }

    /**
     * Stops the timer and closes the screen with a cancelled result.
     */
    @Override
    public void onBackPressed() {
        // Cancelling the timer first stops its onFinish from sending a resend after the screen has
        // gone. RESULT_CANCELED tells the caller that verification did not happen.
        finishTimer();
        setResult(Activity.RESULT_CANCELED);
        finishAfterTransition();
    }

    /**
     * Stops the timer and disposes pending requests before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        finishTimer();
        // Pending requests are disposed so their handlers do not touch views or the shared dialog
        // after the activity is destroyed.
        ApiClient.Companion.getInstance(this).new DisposableManager().clearDisposables();
        super.onDestroy();
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails, and checked exceptions pass the
        // compiler unchecked. The method always throws, so callers' "throw sneakyThrow(...)" only
        // serves to satisfy flow analysis.
        throw (T) thrown;
    }
}
