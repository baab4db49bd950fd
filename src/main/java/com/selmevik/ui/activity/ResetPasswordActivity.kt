/*
 * Sets a new password after verification. The new and confirm fields are checked on the Done
 * button or the keyboard's done action. Then a JSON body is posted holding the saved user id, a
 * device id derived from ANDROID_ID, the password and the intent's verification_code. The request
 * runs on the IO scheduler, and its handlers run on the main thread. Its disposable is registered
 * so onDestroy can clear it. Backing out wipes the saved user and returns to sign-in.
 */
package com.selmevik.ui.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.api.ApiClient
import app.base.BaseActivity
import app.base.ResetPasswordErrorHandler
import app.base.ResetPasswordResponseHandler
import app.core.util.DialogHelper
import com.selmevik.model.datamodal.User
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_reset_password.*
import org.json.JSONObject

class ResetPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setupToolbar(toolbar, 0)
        setToolbarElevation(0)
        setupListeners()
    }

    override fun setupListeners() {
        btnDone.setOnClickListener {
            resetPassword(this)
        }
        // Only IME_ACTION_DONE is consumed. It hides the keyboard from the focused view and runs
        // the same submit path as the button. Other actions return false so the system handles
        // them.
        etConformPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                currentFocus?.let { v ->
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
                resetPassword(this)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the subscriptions added in resetPassword are cleared
        // while the activity their handlers hold is still intact.
        ApiClient.getInstance(this@ResetPasswordActivity).DisposableManager().clearDisposables()
        super.onDestroy()
    }

    override fun onBackPressed() {
        clearUserAndExit()
    }

    fun clearUserAndExit() {
        // An empty User drops the id that resetPassword would send before the move to sign-in.
        SaveData.user = User()
        navigateToSignIn()
    }

    private companion object {

        /**
         * Takes the activity explicitly because the companion has no instance of it. An
         * etPasswordError that is still empty after validation is the signal to send the request.
         */
        private fun resetPassword(activity: ResetPasswordActivity) {
            val password = activity.etNewPassword.text.toString().trim()
            var etPasswordError = ""

            // Length is counted after trimming, so "  abc12  " (5 characters) fails on the
            // new-password field.
            if (password.length < 6) {
                etPasswordError = activity.getString(R.string.error_valid_password)
                activity.tilNewPassword.error = etPasswordError
                activity.tilNewPassword.requestFocus()
            } else {
                // Both fields are compared trimmed, so spaces around only one of them still match.
                if (!TextUtils.equals(activity.etNewPassword.text.toString().trim(), activity.etConformPassword.text.toString().trim())) {
                    etPasswordError = activity.getString(R.string.error_confirm_password)
                    activity.tilConformPassword.error = etPasswordError
                    activity.tilConformPassword.requestFocus()
                    activity.tilNewPassword.error = null
                } else {
                    activity.tilNewPassword.error = null
                    activity.tilConformPassword.error = null
                    etPasswordError = ""
                }
            }
            if (etPasswordError.isEmpty()) {
                val body = JSONObject()
                        .put("id", SaveData.user?.id)
                        .put("device_id", run {
                            // second half of the id, the whole id, then its first half
                            val androidId: String = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID);
                            // For a 15-character id, length / 2 is 7. secondHalf is substring(8)
                            // and firstHalf is substring(0, 7), so the middle character appears
                            // only in the full id.
                            val secondHalf = androidId.substring(androidId.length - androidId.length / 2);
                            val firstHalf = androidId.substring(0, androidId.length / 2);
                            secondHalf + androidId + firstHalf
                        })
                        .put("password", activity.etNewPassword.text.toString().trim())
                        .put("verification_code", activity.intent?.getStringExtra("verification_code"))

                // A dialog is built only when none is already stored in
                // DialogHelper.progressDialog and the activity is not finishing, so repeated
                // submits do not stack dialogs.
                if (!activity.isFinishing && DialogHelper.progressDialog == null) {
                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_progress)
                    dialog.setCancelable(false)
                    // With no dim and a transparent background, only the dialog_progress layout
                    // shows, and setCancelable(false) blocks dismissing it by back.
                    dialog.window?.attributes?.dimAmount = 0f
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    DialogHelper.progressDialog = dialog
                }
                // Handlers are observed on the main thread so they can touch the activity's views.
                val disposable = ApiClient.getInstance(activity)
                        .getApiService()
                        .resetPassword(ApiClient.createJsonObjectBody(body))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ResetPasswordResponseHandler(activity),
                                ResetPasswordErrorHandler(activity))

                ApiClient.getInstance(activity).DisposableManager().addDisposable(disposable)
            }
        }
    }
}
