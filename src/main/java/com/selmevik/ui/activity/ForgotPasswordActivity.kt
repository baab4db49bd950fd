/*
 * Lets a user ask for a password-reset code by email or by phone. The radio group picks which
 * input is visible and which branch requestOtp builds. The Next button and the keyboard Done
 * action both call validateInput, and they call requestOtp only when it returns true. requestOtp
 * posts a JSON body on an IO thread and handles the reply on the main thread; on success it stores
 * the returned id through SaveData and opens OTPVerifyActivity. The loader sits in the shared
 * DialogHelper.progressDialog slot, and the subscription is cleared in onDestroy.
 */
package com.selmevik.ui.activity

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.datamodal.User
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import app.api.ApiClient
import app.base.BaseActivity
import app.core.util.DialogHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_forgot_password.*
import org.json.JSONObject
import java.util.Locale

class ForgotPasswordActivity : BaseActivity(), TextView.OnEditorActionListener {

    /**
     * Callers run validateInput first, so the chosen field is expected to hold a checked value
     * here.
     */
    fun requestOtp() {
        val otpRequest = JSONObject()
        val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // The device id is built from the back half of ANDROID_ID, then the whole id, then its
        // front half. For "abcd" this gives "cd" + "abcd" + "ab" = "cdabcdab". For "abc" it gives
        // "c" + "abc" + "a" = "cabca".
        val deviceId = id.substring(id.length - id.length / 2) + id + id.substring(0, id.length / 2)
        otpRequest.put("device_id", deviceId)
            .put("is_resend", false)
            .put("send_otp_to_phone", rbMobileNumber.isChecked)

        //user picked mobile number as medium
        if (rbMobileNumber.isChecked) {
            val mobileNumber = etFpMobileNumber.text.toString().lowercase(Locale.getDefault())
            var countryCode = ""
            var phone = ""

            // The input is split at its first space only. For example, "+47 123-45 678" gives
            // country code "+47" and, once non-digits are stripped, phone "12345678". With no
            // space, both stay empty strings and are still sent.
            if (mobileNumber.contains(" ")) {
                val regex = " ".toRegex()
                val parts = mobileNumber.split(regex, limit = 2) // country code, then the number

            countryCode = parts[0]
            phone = parts[1].replace("[^0-9]".toRegex(), "") //holds the digits of the number only
        }

        otpRequest.put("phone", phone)
            .put("country_phone_code", countryCode)
        //user picked email as medium
    } else
        {
            val email = etFpEmail.text.toString()
            otpRequest.put("email", email.trim())
    }

    //show loader
    if (!isFinishing && DialogHelper.progressDialog == null) {
        val dialog = Dialog(this@ForgotPasswordActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_progress)
        dialog.setCancelable(false)
        val lp = dialog.window?.attributes
        lp?.dimAmount = 0.0f
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        DialogHelper.progressDialog = dialog
    }

    //send request
    val apiClient: ApiClient = ApiClient.getInstance(this)
    val call = apiClient.apiService.forgotPassword(ApiClient.createJsonObjectBody(otpRequest))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { forgetPasswordResponse ->
                if (DialogHelper.progressDialog != null) {
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null
                }
                // Any value other than an explicit true, including null, goes to the snackbar
                // branch.
                if (forgetPasswordResponse.success == true) {
                    val otpScreen = Intent(this, OTPVerifyActivity::class.java)
                    // intent for OTP verification screen
                    otpScreen.putExtra("request_code", 2)

                    //get contact number
                    var contactNumber = etFpMobileNumber.text.toString().lowercase(Locale.getDefault())
                    val regex = " ".toRegex()
                    // The fields are read again at reply time. If the number has no space, both
                    // the country code and the phone extras become empty strings.
                    val parts = if (contactNumber.contains(" ")) contactNumber.split(
                        regex,
                        limit = 2
                    ) else listOf("", "")
                    contactNumber = parts[1]
                    contactNumber = contactNumber.replace("[^0-9]".toRegex(), "")    // extract only numbers from phoneNumber
                    otpScreen.putExtra("country_phone_code", parts[0])
                    otpScreen.putExtra("phone", contactNumber)
                    //get email
                    val email = etFpEmail.text.toString()
                    otpScreen.putExtra("email", email)
                    //get medium
                    otpScreen.putExtra("send_otp_to_phone", rbMobileNumber.isChecked)
                    // send
                    SaveData.setUser(
                        User(
                            id = forgetPasswordResponse.id
                        )
                    )
                    // The request_code and send_otp_to_phone extras tell the next screen which
                    // flow and which medium are in use. The phone and email extras are both put,
                    // whichever medium was chosen.
                    startActivity(otpScreen, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
                } else {
                    DialogHelper.ResponseSnackbar.show(contain, forgetPasswordResponse.message, forgetPasswordResponse.code)
                }
            },
            { throwable ->
                if (DialogHelper.progressDialog != null) {
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null
                }
                // The error snackbar is shown only if the container view exists, using the
                // exception message or "Error" when there is none.
                val containView = contain
                containView?.let { view ->
                    val msg = throwable?.message ?: "Error"
                    val snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(Color.RED)
                    snackbar.show()
                }
            }
        )
    // The subscription is registered so that the clearDisposables call in onDestroy covers it.
    ApiClient.getInstance(this).DisposableManager().addDisposable(call)
}

/**
 * Checks only the field for the selected medium and stops at the first failure, marking that
 * field's layout with an error and focusing it.
 */
fun validateInput(): Boolean {
    //if entered one is email.. validate it
    if (rbEmail.isChecked) {
        val emailInput: String = etFpEmail.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.trim()).matches()) {
            val error: String = getString(R.string.error_valid_email)
            tilFpEmail.error = error
            tilFpEmail.requestFocus()

            // The result is false whenever the loaded message has text, so the caller skips the
            // request. The other field's error is not reset on this path.
            return error.isEmpty()
        }
    }
    //if entered one is mobile number.. validate it
    if (rbMobileNumber.isChecked) {
        val view = etFpMobileNumber
        if (!DialogHelper.isPhoneNumberValid(view)) {
            val error: String = getString(R.string.error_valid_phone_number)
            tilFpMobileNumber.error = error
            tilFpMobileNumber.requestFocus()

            return error.isEmpty()
        }
    }

    //reset error msg
    tilFpEmail.error = null
    tilFpMobileNumber.error = null
    return true
}

override fun setupListeners() {
    //called when submit btn is clicked
    btnNext.setOnClickListener {
        if (validateInput()) {
            requestOtp()
        }
    }

    //switch between email and mobile number input
    radioGroupFP.setOnCheckedChangeListener { _, checkedId ->
        //alter UI
        if (checkedId == R.id.rbEmail) {
            tilFpEmail.visibility = View.VISIBLE
            tilFpMobileNumber.visibility = View.GONE
        } else {
            tilFpEmail.visibility = View.GONE
            tilFpMobileNumber.visibility = View.VISIBLE
        }
        // clear data
        etFpEmail.text.clear()
        tilFpEmail.error = null
        etFpMobileNumber.text.clear()
        tilFpMobileNumber.error = null
    }

    //listens to editor action, e.g when IME opts is tapped
    etFpMobileNumber.setOnEditorActionListener(this)
    etFpEmail.setOnEditorActionListener(this)
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_forgot_password)
    super.setupToolbar(toolbar, 0)
    super.setToolbarElevation(0)
    setupListeners()
}

override fun onDestroy() {
    ApiClient.getInstance(this).DisposableManager().clearDisposables()
    super.onDestroy()
}

/**
 * Only the Done action on the two input fields is handled, and returning true consumes it. Other
 * actions or views return false, leaving them to the default handling.
 */
override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    //nothing to do if view is null
    if (v == null)
        return false

    when (v.id) {
        R.id.etFpMobileNumber, R.id.etFpEmail -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && validateInput()) {
                requestOtp()                        // request otp to verify details
                return true
            }
        }
    }
    return false
}
}
