/*
 * Shows the details of a finished service request and lets the user leave a review of its
 * provider. onCreate shows a shared progress dialog and posts the request id from the launching
 * intent to the request-detail endpoint on an IO thread. The result is handed on the main thread
 * to HistoryDetailResponseConsumer or HistoryErrorHandler, and bindDetail fills the views from a
 * ServicesRequestDetail. The review button opens FeedbackActivity with request code 6, and
 * onActivityResult uses that code to hide the button and show the returned message. The
 * subscription is registered with ApiClient's DisposableManager, which onDestroy clears.
 */
package com.selmevik.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RequestServiceAdapter
import app.api.ApiClient
import app.api.AppHelper
import app.api.DateFormatter
import app.constant.CurrencyFormatter
import app.base.BaseActivity
import app.base.HistoryDetailResponseConsumer
import app.base.HistoryErrorHandler
import app.core.util.DialogHelper
import app.core.util.ServiceTagFormatter
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.datamodal.ServicesRequestDetail
import com.selmevik.model.responsemodel.GeneralResponse
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_history_detail.*
import org.json.JSONObject

class HistoryDetailActivity : BaseActivity() {
    /**
     * Lazy, so the formatter is built on first use, once the activity can serve as a context, and
     * it uses SaveData.currencyCode as it stands at that moment.
     */
    val currencyFormat by lazy {
        CurrencyFormatter.getInstance(this).getFormatter(SaveData.currencyCode)
    }

    override fun initViews() {

    }

    @SuppressLint("SetTextI18n")
    fun bindDetail(data: ServicesRequestDetail) {
        // The name shows as "first last" only when firstName is non-empty, and only then is the
        // provider image loaded; a null provider or an empty firstName shows the empty-text string
        // instead.
        data.providerDetail?.apply {
            if (!TextUtils.isEmpty(firstName)) {
                Glide.with(this@HistoryDetailActivity).load(
                    AppHelper.buildUrl(data.providerDetail?.imageUrl)
                ).placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(ivProvider)
                tvProviderName.text = "$firstName $lastName"
            } else {
                tvProviderName.text = getString(R.string.text_empty_string)
            }
        } ?: run {
            tvProviderName.text = getString(R.string.text_empty_string)
        }
        data.companyDetail?.apply {
            // The company header is visible only when companyDetail exists and its id is
            // non-empty; otherwise the whole header is hidden.
            if (!TextUtils.isEmpty(id)) {
                tvCompanyName.text = name.toString()
                llHeaderCompany.visibility = View.VISIBLE
            } else {
                llHeaderCompany.visibility = View.GONE
            }
        } ?: run {
            llHeaderCompany.visibility = View.GONE
        }
        tvCompletedDate.text = DateFormatter.formatOrdinalMonthYearTime(data.endAt)
        // Only the first service address is shown; a null list sets null text.
        tvServiceAddress.text = data.servicesAddresses?.get(0)?.formattedAddress
        tvServiceName.text = data.serviceDetail?.name
        tvServiceNumber.text = resources.getString(R.string.text_id) + data.uniqueId
        llHistoryHead.setBackgroundColor(ServiceTagFormatter.themeColor())
        rcvRequestServices.isNestedScrollingEnabled = false
        rcvRequestServices.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvRequestServices.adapter = RequestServiceAdapter(data.requestDetails as ArrayList<ServiceRequest?>, false)
        // A null isIncludeTax is treated the same as false and shows the tax-excluded text.
        tvTaxInclude.text = getString(if (data.isIncludeTax == true) R.string.text_tax_included_in_service else R.string.text_tax_excluded_in_service)
        tvServicePrice.text = currencyFormat.format(data.servicePrice)
        tvTaxPrice.text = currencyFormat.format(data.taxPrice)
        tvTotalPrice.text = currencyFormat.format(data.totalServicePrice)
        btnGiveReview.setOnClickListener {
            // Request code 6 must match the check in onActivityResult, or the button will not be
            // hidden after a review.
            startActivityForResult(
                Intent(
                    this@HistoryDetailActivity,
                    FeedbackActivity::class.java
                ).apply {
                    putExtra(
                        "provider",
                        data.providerDetail
                    )
                    putExtra(
                        "request_id",
                        data.id
                    )
                }, 6,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            )
        }
        // The button stays visible while the user has given no rating, meaning null or exactly
        // 0.0; any other value hides it.
        btnGiveReview.visibility = if (data.userToProviderRate == null || data.userToProviderRate == 0.0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvCompletedDate.text = DateFormatter.formatOrdinalMonthYearTime(data.endAt)
    }


    override fun onDestroy() {
        // Clears the disposables registered through ApiClient's manager, including the detail
        // request added in onCreate, before the activity is torn down.
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail)
        setupToolbar(toolbar, R.string.text_history_detail)
        initViews()
        // A dialog is created only when none is already stored in the shared
        // DialogHelper.progressDialog, so an existing one is not stacked; this one cannot be
        // cancelled and has a transparent, undimmed window.
        if (!isFinishing && DialogHelper.progressDialog == null) {
            DialogHelper.progressDialog = Dialog(this@HistoryDetailActivity).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_progress)
                setCancelable(false)
                window?.attributes?.dimAmount = 0.0f
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }

        // If the extra is missing, org.json's put with a null value leaves "request_id" out of the
        // body.
        val data = JSONObject().put("request_id", intent?.getStringExtra("request_id"))

        val disposable = ApiClient.getInstance(this).apiService.getRequestDetail(
            ApiClient.createJsonObjectBody(data)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                HistoryDetailResponseConsumer(this),
                HistoryErrorHandler(this)
            )
        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the feedback screen hides the button.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            btnGiveReview.visibility = View.GONE
            val response = data?.getParcelableExtra<GeneralResponse>("response")
            val view: View? = contain
            var message: String? = response?.message
            val errorCode = response?.code
            if (view != null) {
                // An empty or null message falls back to a string resource named from the code,
                // e.g. code 12 looks up message_code_12. If there is no such resource,
                // getIdentifier gives 0 and getString throws, which is caught, so the key text
                // itself is shown.
                if (TextUtils.isEmpty(message)) {
                    // Fall back to a localized message looked up by the response code
                    message = "message_code_$errorCode"
                    try {
                        val resources = view.context.resources
                        message = resources.getString(resources.getIdentifier(message, "string", view.context.packageName))
                    } catch (e: Resources.NotFoundException) {
                    }
                } else if (message == null) {
                    message = "No error message"
                }
                // message cannot be null here, since it was either non-empty or replaced above;
                // nothing is shown when the contain view is null.
                Snackbar.make(view, message!!, Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
