/*
 * Lets the user rate and comment on a provider passed in the launching intent, then posts the
 * review. onCreate shows the provider's name and image and wires the Done key and submit button to
 * the static submitFeedback. That method requires a rating above zero, shows a shared progress
 * dialog, sends a JSON body on an IO thread with results handled on the main thread, and registers
 * the subscription with ApiClient's DisposableManager, which onDestroy clears.
 */
package com.selmevik.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import app.api.ApiClient
import app.api.AppHelper
import app.base.BaseActivity
import app.base.FeedbackErrorConsumer
import app.base.FeedbackResponseConsumer
import app.core.util.DialogHelper
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.selmevik.component.view.CustomButton
import com.selmevik.component.view.CustomEditTextView
import com.selmevik.component.view.CustomRatingBar
import com.selmevik.component.view.CustomTextView
import com.selmevik.model.datamodal.Provider
import com.scvrepairs.R
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FeedbackActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        setupToolbar(findViewById<Toolbar>(ViewIds.toolbar), R.string.text_feedback)

        setupListeners()

        val bundle = intent?.extras
        // The provider arrives as a Parcelable under the "provider" key; with no extras it is null
        // and the safe calls below carry that null on.
        val mProvider = bundle?.getParcelable<Provider>("provider")

        findViewById<CustomTextView>(ViewIds.tvProviderName)
            .text = "${mProvider?.firstName} ${mProvider?.lastName}"

        // The image URL goes through AppHelper.buildUrl; the placeholder shows while loading and
        // also on error.
        Glide.with(this).load(
            AppHelper.buildUrl(mProvider?.imageUrl)
        )
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(findViewById<CircleImageView>(ViewIds.ivProvider))
    }

    override fun setupListeners() {
        findViewById<CustomEditTextView>(ViewIds.etFeedbackComment).setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // Only the Done action submits and returns true to consume it; other actions
                // return false and keep their default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    submitFeedback(this@FeedbackActivity)
                    true
                }
                else -> false
            }
        }

        findViewById<CustomButton>(ViewIds.btnFeedbackSubmit).setOnClickListener {
            submitFeedback(this@FeedbackActivity)
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so the subscription added in submitFeedback is handed to the
        // DisposableManager for clearing.
        ApiClient.getInstance(this@FeedbackActivity).DisposableManager()
            .clearDisposables()
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        fun submitFeedback(activity: FeedbackActivity) {
            val ratingBar = activity.findViewById<CustomRatingBar>(ViewIds.ratingUser)
            // A rating of zero counts as no rating: nothing is sent and a red Snackbar asks for
            // one instead.
            if (ratingBar.rating > 0) {
                // Show a single shared progress dialog while the request runs
                if (!activity.isFinishing && DialogHelper.progressDialog == null) {
                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_progress)
                    dialog.setCancelable(false)
                    dialog.window?.attributes?.dimAmount = 0.0f
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    DialogHelper.progressDialog = dialog
                }

                // org.json's put removes the key on a null value, so a missing request_id extra
                // leaves it out of the body; the comment is trimmed and may be empty.
                val jsonObject = JSONObject()
                    .put("request_id", activity.intent?.getStringExtra("request_id"))
                    .put("user_to_provider_rate", activity.findViewById<CustomRatingBar>(ViewIds.ratingUser).rating)
                    .put(
                        "user_to_provider_comment",
                        activity.findViewById<CustomEditTextView>(ViewIds.etFeedbackComment).text.toString().trim()
                    )

                val feedback = ApiClient.getInstance(activity).getApiService()
                    .reviewToProvider(ApiClient.createJsonObjectBody(jsonObject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FeedbackResponseConsumer(activity), FeedbackErrorConsumer(activity))
                ApiClient.getInstance(activity).DisposableManager().addDisposable(feedback)
            } else {
                val layout = activity.findViewById<CoordinatorLayout>(ViewIds.contain)
                val message = activity.resources.getString(R.string.msg_give_rating)
                // The Snackbar appears only if the layout has a CoordinatorLayout with this id.
                if (layout != null) {
                    val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(Color.RED)
                    snackbar.show()
                }
            }
        }
    }
}
