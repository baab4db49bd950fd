// Stand-in for the retired Kotlin Android Extensions: the views of fragment_referral.xml by id.
package kotlinx.android.synthetic.main.fragment_referral

import androidx.fragment.app.Fragment
import android.widget.Button
import android.widget.TextView
import com.scvrepairs.R

/**
 * requireView throws when there is no view; the plugin gave null.
 */
val Fragment.tvReferral: TextView get() = requireView().findViewById<TextView>(R.id.tvReferral)!!
val Fragment.btnShareReferral: Button get() = requireView().findViewById<Button>(R.id.btnShareReferral)!!
val Fragment.btnCopyReferral: Button get() = requireView().findViewById<Button>(R.id.btnCopyReferral)!!
