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

val Activity.contain: CoordinatorLayout get() = findViewById(R.id.contain)
val Activity.btnGoogleLogin: Button get() = findViewById(R.id.btnGoogleLogin)
val Activity.etMobileNumber: EditText get() = findViewById(R.id.etMobileNumber)
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
val Activity.tilMobileNumber: TextInputLayout get() = findViewById(R.id.tilMobileNumber)
val Activity.tilPassword: TextInputLayout get() = findViewById(R.id.tilPassword)
val Activity.otpView: CustomOTPView get() = findViewById(R.id.otpView)
val Activity.groupSignInWithOTP: Group get() = findViewById(R.id.groupSignInWithOTP)
val Activity.groupSignInWithPassword: Group get() = findViewById(R.id.groupSignInWithPassword)
val Activity.groupSocialLogin: Group get() = findViewById(R.id.groupSocialLogin)
val Activity.btnOtpSent: TextView get() = findViewById(R.id.btnOtpSent)
val Activity.btnBackToPassword: TextView get() = findViewById(R.id.btnBackToPassword)
val Activity.btnSignIn: Button get() = findViewById(R.id.btnSignIn)
val Activity.btnOTPVerify: Button get() = findViewById(R.id.btnOTPVerify)
val Activity.btnSignUpNow: TextView get() = findViewById(R.id.btnSignUpNow)
val Activity.btnForgotPassword: TextView get() = findViewById(R.id.btnForgotPassword)
