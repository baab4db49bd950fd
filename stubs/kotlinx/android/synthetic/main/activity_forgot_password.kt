// Stand-in for the retired Kotlin Android Extensions: the views of activity_forgot_password.xml by id.
package kotlinx.android.synthetic.main.activity_forgot_password

import android.app.Activity
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import com.scvrepairs.R

/**
 * Each access calls findViewById anew, and !! throws when the id is absent; the real extensions
 * cache each view per Activity.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.radioGroupFP: RadioGroup get() = findViewById<RadioGroup>(R.id.radioGroupFP)!!
val Activity.rbEmail: RadioButton get() = findViewById<RadioButton>(R.id.rbEmail)!!
val Activity.rbMobileNumber: RadioButton get() = findViewById<RadioButton>(R.id.rbMobileNumber)!!
val Activity.tilFpEmail: TextInputLayout get() = findViewById<TextInputLayout>(R.id.tilFpEmail)!!
val Activity.tilFpMobileNumber: TextInputLayout get() = findViewById<TextInputLayout>(R.id.tilFpMobileNumber)!!
val Activity.etFpEmail: EditText get() = findViewById<EditText>(R.id.etFpEmail)!!
val Activity.etFpMobileNumber: EditText get() = findViewById<EditText>(R.id.etFpMobileNumber)!!
val Activity.btnNext: Button get() = findViewById<Button>(R.id.btnNext)!!
val Activity.contain: CoordinatorLayout get() = findViewById<CoordinatorLayout>(R.id.contain)!!
