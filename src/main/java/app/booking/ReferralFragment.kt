/*
 * Shows the signed-in user's referral code and offers two actions on it: sharing it as plain text
 * through a system chooser, or copying it to the clipboard with a short snackbar confirmation.
 */
package app.booking

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import kotlinx.android.synthetic.main.fragment_referral.*

class ReferralFragment : app.booking.MainActivityFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_referral, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If SaveData.user is null the text is set to null, so the field shows nothing and both
        // actions then work with an empty code.
        tvReferral.text = SaveData.user?.referralCode
        btnShareReferral.setOnClickListener {
            var intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            // The code is appended directly after the formatted message, which already includes
            // the app name, with no separator added between them.
            val string = (StringBuilder().append(activity.resources.getString(R.string.msg_use_referral_code,
                    activity.resources.getString(R.string.app_name))).append(tvReferral.text)).toString()
            intent.putExtra(Intent.EXTRA_TEXT, string)
            // Wrapping the intent in a chooser makes the system ask for a target app on each
            // share.
            intent = Intent.createChooser(intent, activity.resources.getString(R.string.msg_share_referral))

            startActivity(intent)
        }
        btnCopyReferral.setOnClickListener {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "simple text" is only the clip's label; the copied content is the code currently
            // shown.
            val clip = ClipData.newPlainText("simple text", tvReferral.text.toString())
            clipboard.setPrimaryClip(clip)
            val message = activity.resources.getString(R.string.text_copy_to_clipboard)
            // With a null coordinator the copy still happens, but no confirmation is shown.
            coordinator?.let {
                Snackbar.make(it, message ?: "No message", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity.setTitleRes(R.string.text_referral)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
