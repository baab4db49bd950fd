// Stand-in for the retired Kotlin Android Extensions: the views of activity_reset_password.xml by id.
package kotlinx.android.synthetic.main.activity_reset_password

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.scvrepairs.R

/**
 * A missing id throws here, where the plugin gives null; reads are not cached.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.btnDone: Button get() = findViewById<Button>(R.id.btnDone)!!
val Activity.etNewPassword: EditText get() = findViewById<EditText>(R.id.etNewPassword)!!
val Activity.etConformPassword: EditText get() = findViewById<EditText>(R.id.etConformPassword)!!
val Activity.tilNewPassword: TextInputLayout get() = findViewById<TextInputLayout>(R.id.tilNewPassword)!!
val Activity.tilConformPassword: TextInputLayout get() = findViewById<TextInputLayout>(R.id.tilConformPassword)!!
