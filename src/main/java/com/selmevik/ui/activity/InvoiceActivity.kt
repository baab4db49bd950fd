/*
 * Shows an invoice for a finished service request taken from the intent extra "service_request".
 * onCreate fills the provider, the optional company header, address, line items, tax label, prices
 * and completion date from that one object. Prices use a currency formatter built lazily for
 * SaveData.currencyCode. The review button hands the same request to FeedbackClickListener. When
 * request code 6 returns RESULT_OK, onActivityResult hides that button and shows the returned
 * message in a Snackbar.
 */
package com.selmevik.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RequestServiceAdapter
import app.api.DateFormatter
import app.api.AppHelper
import app.constant.CurrencyFormatter
import app.base.BaseActivity
import app.base.FeedbackClickListener
import app.core.util.ServiceTagFormatter
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.datamodal.ServicesRequestDetail
import com.selmevik.model.responsemodel.GeneralResponse
import com.selmevik.model.singletone.SaveData
import com.scvrepairs.R
import java.text.NumberFormat
import kotlinx.android.synthetic.main.activity_history_detail.*

class InvoiceActivity : BaseActivity() {

    // Built on first access, which happens in onCreate once the activity is usable as a Context,
    // so the currency code is read then and not at construction.
    private val currencyFormat: NumberFormat by lazy {
        CurrencyFormatter.getInstance(this).getFormatter(SaveData.currencyCode)
    }

    // Does not call super, so the default finish on back never runs.
    override fun onBackPressed() {
        navigateHomeWithRequest()
    }

    // Left empty because the only click listener, on the review button, needs the request and is
    // set at the end of onCreate.
    override fun setupListeners() {

    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or a cancelled result leaves the screen unchanged.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            btnGiveReview.visibility = View.GONE
            val response = data?.getParcelableExtra<GeneralResponse?>("response")
            if (contain != null) {
                var message = response?.message
                val code = response?.code
                // TextUtils.isEmpty is true for both null and "", so either one takes the lookup
                // path.
                if (TextUtils.isEmpty(message)) {
                    // look up a localized message for the response code, else show the key itself
                    val key = "message_code_$code"
                    message = try {
                        val resources = contain.context.resources
                        // getIdentifier returns 0 for an unknown name, and getString(0) throws
                        // NotFoundException. For code 12 with no message_code_12 string, the
                        // Snackbar shows "message_code_12". A null code gives "message_code_null".
                        resources.getString(resources.getIdentifier(key, "string", contain.context.packageName))
                    } catch (e: Resources.NotFoundException) {
                        key
                    }
                } else if (message == null) {
                    message = "No error message"
                }
                Snackbar
                        .make(contain, message, Snackbar.LENGTH_LONG)
                        .show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail)
        setupToolbar(toolbar, R.string.text_invoice)
        setupListeners()

        val servicesRequest: ServicesRequestDetail? = intent?.extras?.getParcelable("service_request")
        val providerDetail = servicesRequest?.providerDetail
        tvProviderName.text = "${providerDetail?.firstName} ${providerDetail?.lastName}"
        Glide.with(this)
                .load(
                        AppHelper.buildUrl(providerDetail?.imageUrl)
                )
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(ivProvider)
        // The company header is visible only when companyDetail exists and its name is non-empty.
        // Both other cases hide it.
        if (servicesRequest?.companyDetail != null) {
            if (!TextUtils.isEmpty(servicesRequest.companyDetail?.name)) {
                tvCompanyName.text = servicesRequest.companyDetail?.name.toString()
                llHeaderCompany.visibility = View.VISIBLE
            } else {
                llHeaderCompany.visibility = View.GONE
            }
        } else {
            llHeaderCompany.visibility = View.GONE
        }
        tvServiceAddress.text = servicesRequest?.servicesAddresses?.get(0)?.formattedAddress
        tvServiceName.text = servicesRequest?.serviceDetail?.name
        // The id label and uniqueId are joined with no separator.
        tvServiceNumber.text = "${resources.getString(R.string.text_id)}${servicesRequest?.uniqueId}"
        llHistoryHead.setBackgroundColor(ServiceTagFormatter.themeColor())
        rcvRequestServices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvRequestServices.adapter = RequestServiceAdapter(servicesRequest?.requestDetails as ArrayList<ServiceRequest?>, false)
        // Only an explicit true selects the included label. A false flag or a null request or flag
        // shows the excluded text.
        tvTaxInclude.text = if (servicesRequest?.isIncludeTax == true) getString(R.string.text_tax_included_in_service) else getString(R.string.text_tax_excluded_in_service)
        // All three amounts share the one lazily built formatter, so they render in the same
        // currency.
        tvServicePrice.text = currencyFormat.format(servicesRequest?.servicePrice)
        tvTaxPrice.text = currencyFormat.format(servicesRequest?.taxPrice)
        tvTotalPrice.text = currencyFormat.format(servicesRequest?.totalServicePrice)
        btnGiveReview.setOnClickListener(FeedbackClickListener(this, servicesRequest))
        tvCompletedDate.text = DateFormatter.formatOrdinalMonthYearTime(servicesRequest?.endAt)
    }
}
