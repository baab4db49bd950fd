// Stand-in for the retired Kotlin Android Extensions: the views of activity_sign_in.xml by id.
package kotlinx.android.synthetic.main.activity_sign_in

import android.app.Activity
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.widget.Button
import android.widget.EditText
import com.selmevik.component.view.CustomOTPView
import com.google.android.material.textfield.TextInputLayout
import android.widget.TextView
import com.scvrepairs.R

/**
 * Each read calls findViewById again, where the plugin keeps a view cache per activity, and the !!
 * throws on a missing id where the plugin would give null.
 */
val Activity.contain: CoordinatorLayout get() = findViewById<CoordinatorLayout>(R.id.contain)!!
val Activity.btnGoogleLogin: Button get() = findViewById<Button>(R.id.btnGoogleLogin)!!
val Activity.etMobileNumber: EditText get() = findViewById<EditText>(R.id.etMobileNumber)!!
val Activity.etPassword: EditText get() = findViewById<EditText>(R.id.etPassword)!!
val Activity.tilMobileNumber: TextInputLayout get() = findViewById<TextInputLayout>(R.id.tilMobileNumber)!!
val Activity.tilPassword: TextInputLayout get() = findViewById<TextInputLayout>(R.id.tilPassword)!!
val Activity.otpView: CustomOTPView get() = findViewById<CustomOTPView>(R.id.otpView)!!
val Activity.groupSignInWithOTP: Group get() = findViewById<Group>(R.id.groupSignInWithOTP)!!
val Activity.groupSignInWithPassword: Group get() = findViewById<Group>(R.id.groupSignInWithPassword)!!
val Activity.groupSocialLogin: Group get() = findViewById<Group>(R.id.groupSocialLogin)!!
val Activity.btnOtpSent: TextView get() = findViewById<TextView>(R.id.btnOtpSent)!!
val Activity.btnBackToPassword: TextView get() = findViewById<TextView>(R.id.btnBackToPassword)!!
val Activity.btnSignIn: Button get() = findViewById<Button>(R.id.btnSignIn)!!
val Activity.btnOTPVerify: Button get() = findViewById<Button>(R.id.btnOTPVerify)!!
val Activity.btnSignUpNow: TextView get() = findViewById<TextView>(R.id.btnSignUpNow)!!
val Activity.btnForgotPassword: TextView get() = findViewById<TextView>(R.id.btnForgotPassword)!!
