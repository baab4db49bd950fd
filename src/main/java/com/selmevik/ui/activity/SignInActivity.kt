/*
 * Runs the sign-in screen, which logs a user in by phone number and password, by phone number and
 * a one-time code, or through a social account handled by SocialLoginHelper. The password and code
 * paths build a JSON body with a device identifier and token and send it through ApiClient. The
 * call runs on an IO thread, its result is observed on the main thread, and a progress dialog held
 * in DialogHelper shows while it runs. A successful code request starts a two-minute countdown and
 * switches the layout into code mode, while switchLoginMode, the admin settings and the back
 * button move between the modes. A successful login saves the session, cancels the countdown and
 * goes home, and onDestroy cancels the countdown and clears the pending subscriptions.
 */
package com.selmevik.ui.activity

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import app.api.ApiClient
import app.api.AppHelper
import app.constant.SocialLoginHelper
import app.base.BaseActivity
import app.base.ResendCodeTimer
import app.core.util.DialogHelper
import app.core.util.ServiceTagFormatter
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.datamodal.User
import com.selmevik.model.singletone.AdminSetting
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.android.synthetic.main.activity_sign_in.*
import org.json.JSONObject

class SignInActivity : BaseActivity() {

    /**
     * Assigned only when a code request succeeds, so it must not be read unless isTimerRunning is
     * true; cancelTimer relies on that flag to avoid touching it before assignment.
     */
    private lateinit var countDownTimer: CountDownTimer
    @JvmField
    var isTimerRunning = false
    /**
     * Initialised in onCreate; it handles the Google flow and owns the callback manager that
     * onActivityResult feeds with every result.
     */
    private lateinit var socialLoginHelper: SocialLoginHelper

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google sign-in result
        if (requestCode == SocialLoginHelper.GOOGLE_SIGN_IN_REQUEST) {
            // The Google user's id becomes the social id, so signIn takes its social branch and
            // sends an empty password instead of phone fields.
            socialLoginHelper.handleGoogleSignInResult(
                    data
            ) { user: User ->
                Log.d("SignInActivity", "GoogleResult= $user")
                signIn(false, user.id)
            }
        }
        // Forwarded for every result, including the Google one, so the helper's callback manager
        // sees results whatever their request code.
        socialLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setClickListeners and the helper setup, since both reach
        // views through the synthetic accessors for this layout.
        setContentView(R.layout.activity_sign_in)
        setClickListeners()
        //Social login
        socialLoginHelper = SocialLoginHelper(this, contain)
        socialLoginHelper.initGoogleSignIn(btnGoogleLogin)
        // The code length comes from the admin settings and is passed through as null when no
        // settings are loaded.
        otpView.setOTPLength(AdminSetting.getSettingDetail()?.otpLength)
        // Starts in password mode, which also applies the admin switches for the password field,
        // the code button and the social buttons.
        switchLoginMode(false)
    }

    /**
     * Sends a login request in one of three forms. A non-empty socialId wins over everything;
     * otherwise mIsLoginWithOtp picks the code branch, and an empty socialId with false falls back
     * to phone and password. The code branch sends the entered code under the password key.
     */
    private fun signIn(mIsLoginWithOtp: Boolean, socialId: String?) {

        /**
         * Create login post param.
         */
        val loginJsonObject = JSONObject()


        val android_id = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )
        // The identifier is the back half of the Android id, then the whole id, then the front
        // half. For a 16-character id that is characters 8 to 15, all 16, then 0 to 7, 32 in all;
        // for an odd length such as abcde, length/2 is 2, giving de + abcde + ab.
        val device_id: String =
            (android_id.substring(android_id.length - android_id.length / 2)
                    + android_id + android_id.substring(0, android_id.length / 2))
        loginJsonObject.put("device_id", device_id).put(
            "is_login_with_otp", mIsLoginWithOtp
        ).put("device_token", preferenceHelper.deviceToken)
            .put("device_type", 1)
        // isNotEmpty keeps the empty string passed by the button handlers from counting as a
        // social login.
        if (socialId != null && socialId.isNotEmpty()) {
            loginJsonObject.put("password", "").put(
                "social_id", socialId
            )
        } else if (mIsLoginWithOtp) {
            loginJsonObject.put(
                "country_phone_code", etMobileNumber.text.toString()
                    .lowercase(Locale.getDefault()).run {
                        // The number field is read as a country code, a space, then the number:
                        // "+47 912-345" splits into "+47" and "912345" once non-digits are
                        // stripped. Without a space both parts are empty strings, and with more
                        // than one space only the text between the first and second space becomes
                        // the phone.
                        return@run if (contains(" ")) {
                            val splitedNumber = split(" ")
                            splitedNumber[0] to splitedNumber[1].replace("[^0-9]".toRegex(), "")
                        } else {
                            "" to ""
                        }
                    }.first
            ).put(
                "phone", etMobileNumber.text.toString()
                    .lowercase(Locale.getDefault())
                    .run {
                        // The same split runs again here to take the second half of the pair.
                        return@run if (contains(" ")) {
                            val splitedNumber = split(" ")
                            splitedNumber[0] to splitedNumber[1].replace("[^0-9]".toRegex(), "")
                        } else {
                            "" to ""
                        }
                    }.second
            ).put("password", otpView.otpText)
        } else {
            // Same phone split as the code branch, but the password comes from the password field.
            loginJsonObject.put(
                "country_phone_code",
                etMobileNumber.text.toString().lowercase(Locale.getDefault()).run {
                    return@run if (contains(" ")) {
                        val splitedNumber = split(" ")
                        splitedNumber[0] to splitedNumber[1].replace("[^0-9]".toRegex(), "")
                    } else {
                        "" to ""
                    }
                }.first
            ).put(
                "phone",
                etMobileNumber.text.toString().lowercase(Locale.getDefault()).run {
                    return@run if (contains(" ")) {
                        val splitedNumber = split(" ")
                        splitedNumber[0] to splitedNumber[1].replace("[^0-9]".toRegex(), "")
                    } else {
                        "" to ""
                    }
                }.second
            ).put(
                "password", etPassword.text.toString()
            )
        }
        // DialogHelper.progressDialog is a single shared slot, so a dialog is created only when
        // none is held; a finishing activity gets none, since showing one on a window that is
        // going away can fail.
        if (!isFinishing && DialogHelper.progressDialog == null) {
            DialogHelper.progressDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_progress)
                // Not cancelable, so back cannot dismiss it while the request is in flight; only
                // the response or error handler removes it.
                setCancelable(false)
                window?.attributes?.dimAmount = 0.0f
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
        ApiClient.getInstance(this).apiService.login(
            ApiClient.createJsonObjectBody(
                loginJsonObject
            )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    DialogHelper.progressDialog?.dismiss()
                    // Clearing the slot after dismissing lets the next request create a fresh
                    // dialog; if it stayed set, the null check would skip every later dialog.
                    DialogHelper.progressDialog = null
                    // Compared with true so that a missing success value is treated as a failure
                    // and shown in the snackbar.
                    if (response.success == true) {
                        AppHelper.saveUserSession(this@SignInActivity, response.user)
                        // The countdown from a code request is stopped before leaving the screen.
                        cancelTimer()
                        navigateHome()
                    } else DialogHelper.ResponseSnackbar.show(
                            contain, response.message, response.code
                    )
                }, {
                    // Network or parsing errors take this path. It clears the dialog the same way
                    // as success, then shows the throwable's message, or "Error" when it has none,
                    // only if the root view exists.
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null
                    contain?.let { view ->
                        Snackbar.make(
                                view,
                                it?.message ?: "Error",
                                Snackbar.LENGTH_LONG
                        ).setBackgroundTint(Color.RED).show()
                    }
                }).also {
                    // Registered so onDestroy can clear it and stop callbacks into this activity
                    // once it is gone.
                    ApiClient.getInstance(this).DisposableManager().addDisposable(it)
                }
    }

    /**
     * The flag check guards the lateinit countDownTimer, which stays unassigned until a code
     * request succeeds; a second call does nothing because the first clears the flag.
     */
    private fun cancelTimer() {
        if (isTimerRunning) {
            isTimerRunning = false
            countDownTimer.cancel()
        }
    }

    /**
     * Asks the server to send a one-time code, with mIsResendOtp sent as is_resend. Nothing is
     * sent unless the phone field passes validation; on failure the field shows an error and takes
     * focus instead.
     */
    private fun requestOtp(mIsResendOtp: Boolean) {
        if (DialogHelper.isPhoneNumberValid(etMobileNumber)) {

            tilMobileNumber.error = null

            val getOTPObject = JSONObject()

            val android_id = Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
            )

            // Same identifier derivation as signIn, so both requests carry the same device_id.
            val device_id: String = (android_id.substring(
                android_id.length - android_id.length / 2
            ) + android_id + android_id.substring(0, android_id.length / 2))

            // App and device details go only with the code request, not with login.
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName

            getOTPObject.put("device_id", device_id).put(
                "device_token", preferenceHelper.deviceToken
            ).put("device_type", 1)
                .put("app_version", versionName)
                .put("os_version", Build.VERSION.RELEASE)
                .put("company_name", Build.MANUFACTURER)
                .put("device_name", Build.MODEL)
                .put("phone", etMobileNumber.text.toString().substringAfter(" ").replace("[^0-9]".toRegex(), ""))
                .put(
                    "country_phone_code",
                    etMobileNumber.text.toString().substringBefore(" ")
                )
                .put("is_resend", mIsResendOtp)
            if (!isFinishing && DialogHelper.progressDialog == null) {
                DialogHelper.progressDialog = Dialog(this).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.dialog_progress)
                    setCancelable(false)
                    window?.attributes?.dimAmount = 0.0f
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }
            }
            ApiClient.getInstance(this).apiService.getOtp(
                ApiClient.createJsonObjectBody(
                    getOTPObject
                )
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        DialogHelper.progressDialog?.dismiss()
                        DialogHelper.progressDialog = null
                        if (response.success == true) {
                            // A resend while the countdown runs leaves it running rather than
                            // starting a second one.
                            if (!isTimerRunning) {
                                isTimerRunning = true
                                // 1000 * 120 gives 120000 ms, two minutes.
                                val timeInMillis = 1000 * 120.toLong()
                                countDownTimer = ResendCodeTimer(
                                        this@SignInActivity, 1000, timeInMillis, timeInMillis, 1000
                                ).start()
                            }
                            // Runs on every successful request, so a resend also keeps the code
                            // layout shown.
                            switchLoginMode(true)
                        } else DialogHelper.ResponseSnackbar.show(
                                contain, response.message, response.code
                        )
                    }, {
                        DialogHelper.progressDialog?.dismiss()
                        DialogHelper.progressDialog = null
                        contain?.let { view ->
                            Snackbar.make(
                                    view,
                                    it?.message ?: "Error",
                                    Snackbar.LENGTH_LONG
                            ).setBackgroundTint(Color.RED).show()
                        }
                    }).also {
                        ApiClient.getInstance(this).DisposableManager().addDisposable(it)
                    }
        } else {
            tilMobileNumber.error = getString(R.string.error_valid_phone_number)
            etMobileNumber.requestFocus()
        }
    }

    /**
     * Checks the phone first and the password second, so at most one field gets an error and the
     * phone wins when both are wrong; passing both clears both errors.
     */
    private fun isInputValid(): Boolean {
        val phoneNumberIsNotValid =
                !DialogHelper.isPhoneNumberValid(etMobileNumber)
        // Length is measured after trimming, so "  ab12c " counts as 5 characters and fails.
        val passwordIsNotValid = etPassword.text.toString().trim().length < 6

        var mError: String? = ""
        if (phoneNumberIsNotValid) {
            mError = getString(R.string.error_valid_phone_number)
            tilMobileNumber.error = mError
            etMobileNumber.requestFocus()
        } else if (passwordIsNotValid) {
            mError = getString(R.string.error_valid_password)
            tilPassword.error = mError
            tilPassword.requestFocus()
            tilMobileNumber.error = null
        } else {
            tilMobileNumber.error = null
            tilPassword.error = null
        }
        // mError starts empty and is set only on failure, so this is true only when both checks
        // pass.
        return mError?.isEmpty() == true
    }

    /**
     * Switch login mode.
     *
     * @param isOtpLogin true for current status login with otp
     */
    private fun switchLoginMode(isOtpLogin: Boolean) {
        // Code mode hides the password and social groups and relabels the code button as sent, in
        // the success colour.
        if (isOtpLogin) {
            groupSignInWithOTP.visibility = View.VISIBLE
            groupSignInWithPassword.visibility = View.INVISIBLE
            groupSocialLogin.visibility = View.INVISIBLE
            btnOtpSent.text = resources.getString(R.string.text_otp_sent)
            btnOtpSent.setTextColor(
                    ResourcesCompat.getColor(resources, R.color.colorSuccess, null)
            )
            btnBackToPassword.visibility = View.VISIBLE
        } else {
            groupSignInWithOTP.visibility = View.INVISIBLE
            groupSignInWithPassword.visibility = View.VISIBLE
            // Social buttons come back in password mode only when the admin settings allow them;
            // missing settings hide them.
            groupSocialLogin.visibility =
                    if (AdminSetting.getSettingDetail()?.isUserCanUseSocial == true) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
            btnOtpSent.text = resources.getString(R.string.text_sent_otp)
            btnOtpSent.setTextColor(ServiceTagFormatter.themeColor())
            btnBackToPassword.visibility = View.INVISIBLE
            // Leaving code mode always stops any countdown.
            cancelTimer()
        }
        // These two switches apply in both modes; a false or missing setting removes the view from
        // layout with GONE rather than just hiding it.
        etPassword.visibility =
                if (AdminSetting.getSettingDetail()?.isUserCanLoginUsingPassword == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        btnOtpSent.visibility =
                if (AdminSetting.getSettingDetail()?.isUserCanLoginUsingVerificationCode == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        // A Group hands its visibility to its views only in a layout pass that finds a child asking
        // for layout, and a change between VISIBLE and INVISIBLE asks for none.
        groupSignInWithOTP.requestLayout()
    }

    override fun setClickListeners() {
        // An empty social id sends the phone and password form.
        btnSignIn.setOnClickListener {
            if (isInputValid()) {
                signIn(false, "")
            }
        }
        btnOtpSent.setOnClickListener {
            requestOtp(false)
        }
        btnOTPVerify.setOnClickListener {
            verifyOtp()
        }
        btnSignUpNow.setOnClickListener {
            startActivity(
                    Intent(this@SignInActivity, SignUpActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(this@SignInActivity).toBundle()
            )
        }
        btnForgotPassword.setOnClickListener {
            startActivity(
                    Intent(
                            this@SignInActivity, ForgotPasswordActivity::class.java
                    ), ActivityOptions.makeSceneTransitionAnimation(this@SignInActivity).toBundle()
            )
        }
        btnBackToPassword.setOnClickListener {
            switchLoginMode(false)
        }

        // Returns true only when Done was pressed and the input passed, so an invalid entry leaves
        // the keyboard's default Done handling in place.
        etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isInputValid()) {
                    currentFocus?.also { view ->
                        val imm =
                                this@SignInActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

                        imm?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    signIn(false, "")
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        // Done on the code view hides the keyboard before verifying, whether or not a code was
        // entered.
        otpView.setOnEditorActionDoneListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                currentFocus?.also { view ->
                    val imm =
                            this@SignInActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                verifyOtp()
                return@setOnEditorActionDoneListener true
            }
            return@setOnEditorActionDoneListener false
        }

    }

    /**
     * Any non-empty code is sent; an empty one only shows a red snackbar.
     */
    private fun verifyOtp() {
        if (otpView.otpText.isNotEmpty()) {
            signIn(true, "")
        } else {
            val message = resources.getString(R.string.error_enter_valid_otp)
            contain?.let { view ->
                Snackbar.make(
                        view,
                        message,
                        Snackbar.LENGTH_LONG
                ).setBackgroundTint(Color.RED).show()
            }
        }
    }

    override fun onBackPressed() {
        // When the password field's layout is invisible, back returns to password mode instead of
        // closing the screen.
        if (tilPassword.visibility == View.INVISIBLE) {
            switchLoginMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Both run before super, so the countdown and pending requests stop while the activity
        // still exists.
        cancelTimer()
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }


    companion object {
        @JvmStatic
        fun requestOtpFor(activity: SignInActivity, isResend: Boolean) = activity.requestOtp(isResend)
    }
}
