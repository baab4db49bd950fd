/*
 * Google sign-in takes two steps: initGoogleSignIn makes the button start the sign-in screen, and
 * the activity must pass the returned intent to handleGoogleSignInResult. Facebook login registers
 * its callback before the button can start it, and the activity must forward its results to
 * callbackManager for that callback to run. Both paths end in onUserLoaded.
 */
package app.constant

import android.app.Activity
import android.content.Intent
import android.view.View
import app.callback.UserCallback
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.datamodal.User

/**
 * Signs the user in with Google or Facebook and hands the profile on as the app's User. Google's
 * result comes back to the activity under request code 35, Facebook's through callbackManager.
 */
class SocialLoginHelper(private val activity: Activity, private val anchor: View?) {

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    fun initGoogleSignIn(button: View) {
        // The default options request no email scope, so account.email can be null in the User
        // built below.
        val client = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN)
        button.setOnClickListener { activity.startActivityForResult(client.signInIntent, GOOGLE_SIGN_IN_REQUEST) }
    }

    fun handleGoogleSignInResult(data: Intent?, callback: UserCallback) {
        try {
            // getResult throws ApiException when the sign-in task failed, so a failed or cancelled
            // sign-in never reaches the callback.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            callback.onUserLoaded(User(id = account.id, email = account.email, firstName = account.givenName, lastName = account.familyName))
        } catch (e: ApiException) {
            // Cancelled: the user stays on the screen.
        }
    }

    fun initFacebookLogin(button: View, callback: UserCallback) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // Only the access token's user id is known here; the other User fields keep their
                // defaults.
                callback.onUserLoaded(User(id = result.accessToken.userId))
            }

            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                // Errors appear only when an anchor view was given; a null message shows as empty
                // text.
                anchor?.let { Snackbar.make(it, error.message.orEmpty(), Snackbar.LENGTH_LONG).show() }
            }
        })
        button.setOnClickListener {
            LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
        }
    }

    companion object {
        const val GOOGLE_SIGN_IN_REQUEST = 35
    }
}
