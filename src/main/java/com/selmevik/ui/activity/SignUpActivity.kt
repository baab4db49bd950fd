/*
 * Validates a sign-up form field by field, optionally sends the user through OTPVerifyActivity
 * first, and then posts one JSON body to the register endpoint. Which fields and paths apply comes
 * from AdminSetting's setting detail: a null setting hides e-mail and social login and skips phone
 * verification. Google and Facebook sign-in pass a profile to applySocialUser, which sets
 * socialId. socialId then drops the password check and sends an empty password. The reply goes to
 * SignUpResponseObserver or SignUpErrorHandler on the main thread.
 */
package com.selmevik.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.api.ApiClient
import app.base.BaseActivity
import app.base.FacebookLoginCallback
import app.base.SignUpErrorHandler
import app.base.SignUpResponseObserver
import app.constant.SocialLoginHelper
import app.core.util.DialogHelper
import com.google.android.material.textfield.TextInputLayout
import com.selmevik.model.datamodal.User
import com.selmevik.model.singletone.AdminSetting
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sign-up form: name, e-mail (when the settings ask for it), phone, password and referral code;
 * the phone is verified first when the settings ask for it. Google and Facebook fill the form.
 */
class SignUpActivity : BaseActivity() {

    /**
     * Set in onCreate, before any listener that uses it is attached.
     */
    private lateinit var socialLoginHelper: SocialLoginHelper
    private var socialId: String? = null
    /**
     * Set once the OTP screen answers OK, so a later sign-up attempt skips verification. It is a
     * plain field and is not restored if the activity is recreated.
     */
    private var phoneVerified = false

    /**
     * Throws NullPointerException when the id is not in the layout.
     */
    private fun <T : View> find(id: Int): T = findViewById<T>(id)!!

    private fun text(id: Int) = find<EditText>(id).text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        setupToolbar(find<Toolbar>(R.id.toolbar), 0)
        setToolbarElevation(0)
        val settingDetail = AdminSetting.getSettingDetail()
        find<View>(R.id.tilEmail).visibility =
            if (settingDetail?.isAskUserToEnterEmail == true) View.VISIBLE else View.GONE
        find<View>(R.id.llSocialLogin).visibility =
            if (settingDetail?.isUserCanUseSocial == true) View.VISIBLE else View.GONE
        socialLoginHelper = SocialLoginHelper(this, find<View>(R.id.contain))
        socialLoginHelper.initGoogleSignIn(find<View>(R.id.btnGoogleLogin))
        socialLoginHelper.initFacebookLogin(find<View>(R.id.btnFbLogin), FacebookLoginCallback(this))
        find<View>(R.id.btnSingUp).setOnClickListener {
            if (isInputValid()) {
                // The phone text is split at its first space: "+1 234-567" gives code "+1" and
                // phone "234567". With no space, both parts are the whole text.
                if (settingDetail?.isUserPhoneVerification == true && !phoneVerified) {
                    // OTPVerifyActivity answers RESULT_OK once the code is verified.
                    startActivityForResult(Intent(this, OTPVerifyActivity::class.java)
                        .putExtra("request_code", 1)
                        .putExtra("country_phone_code", text(R.id.etMobileNumber).substringBefore(" "))
                        .putExtra("phone", text(R.id.etMobileNumber).substringAfter(" ").replace("[^0-9]".toRegex(), "")), 1)
                } else {
                    register()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed OTP screen does nothing, and phoneVerified stays false.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            phoneVerified = true
            register()
        } else if (requestCode == SocialLoginHelper.GOOGLE_SIGN_IN_REQUEST) {
            socialLoginHelper.handleGoogleSignInResult(data) { user: User -> applySocialUser(this, user) }
        }
        // Every result is also passed to the Facebook callback manager, whatever its request code.
        socialLoginHelper.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A null message clears the field's error and returns true; a message sets the error and
     * returns false.
     */
    private fun showError(tilId: Int, message: Int?): Boolean {
        find<TextInputLayout>(tilId).error = message?.let { getString(it) }
        return message == null
    }

    private fun isInputValid(): Boolean {
        val emailAsked = find<View>(R.id.tilEmail).visibility == View.VISIBLE
        // The && chain stops at the first invalid field, so fields after it keep whatever error
        // they showed before. E-mail is checked only while its field is visible. The password
        // needs six characters after trimming unless socialId is set.
        return showError(R.id.tilName, if (text(R.id.etName).isEmpty()) R.string.error_valid_filed else null)
                && showError(R.id.tilEmail, if (emailAsked && !Patterns.EMAIL_ADDRESS.matcher(text(R.id.etEmail)).matches())
                    R.string.error_valid_email else null)
                && showError(R.id.tilMobileNumber, if (!DialogHelper.isPhoneNumberValid(find<EditText>(R.id.etMobileNumber)))
                    R.string.error_valid_phone_number else null)
                && showError(R.id.tilPassword, if (socialId == null && text(R.id.etPassword).length < 6)
                    R.string.error_valid_password else null)
    }

    private fun register() {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Split at the first space: "Ann Lee Smith" sends first_name "Ann" and last_name "Lee
        // Smith"; a single word sends an empty last_name.
        val name = text(R.id.etName)
        // The e-mail field's text is sent even when the field is hidden. org.json's put drops a
        // key whose value is null, so social_id is absent without a social profile. device_id puts
        // the Android ID's second half in front and its first half behind: "abcdef" gives "def" +
        // "abcdef" + "abc". With an odd length, "abcde" gets "de" in front and "ab" behind.
        val body = JSONObject()
            .put("first_name", name.substringBefore(" "))
            .put("last_name", name.substringAfter(" ", ""))
            .put("email", text(R.id.etEmail))
            .put("country_phone_code", text(R.id.etMobileNumber).substringBefore(" "))
            .put("phone", text(R.id.etMobileNumber).substringAfter(" ").replace("[^0-9]".toRegex(), ""))
            .put("password", if (socialId == null) text(R.id.etPassword) else "")
            .put("social_id", socialId)
            .put("referral_code", text(R.id.etReferralCode))
            .put("device_id", androidId.substring(androidId.length - androidId.length / 2) + androidId
                    + androidId.substring(0, androidId.length / 2))
            .put("device_token", preferenceHelper.deviceToken)
            .put("device_type", 1)
            .put("app_version", packageManager.getPackageInfo(packageName, 0).versionName)
            .put("os_version", Build.VERSION.RELEASE)
            .put("company_name", Build.MANUFACTURER)
            .put("device_name", Build.MODEL)
        DialogHelper.progressDialog(this)
        ApiClient.getInstance(this).apiService.register(ApiClient.createJsonObjectBody(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SignUpResponseObserver(this), SignUpErrorHandler(this))
            .also { ApiClient.getInstance(this).DisposableManager().addDisposable(it) }
    }

    override fun onDestroy() {
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }

    companion object {
        /** Fills the form from a Google or Facebook profile; such a user signs up without a password. */
        @JvmStatic
        fun applySocialUser(activity: SignUpActivity, user: User) {
            // From here on, validation skips the password and register sends it empty.
            activity.socialId = user.id
            // Null name parts are skipped, so a profile with only a first name gets no trailing
            // space.
            activity.find<EditText>(R.id.etName).setText(listOfNotNull(user.firstName, user.lastName).joinToString(" "))
            activity.find<EditText>(R.id.etEmail).setText(user.email)
            // Only hides the field; the password check itself is skipped because socialId is set.
            activity.find<View>(R.id.tilPassword).visibility = View.GONE
        }
    }
}
