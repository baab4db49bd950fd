/*
 * Builds the checkout screen from the request kept in SaveData.createServiceRequest. The line
 * items go to a RequestServiceAdapter, refreshServiceList writes the totals, and the payment
 * gateways are fetched once when the screen opens. Both network calls run on the io scheduler and
 * deliver on the main thread to consumer classes. Each Disposable is registered with ApiClient's
 * DisposableManager, which onDestroy clears. The chosen gateway is stored straight into the shared
 * request, and bookRequest refuses to send until one is set.
 */
package com.selmevik.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RequestServiceAdapter
import app.api.ApiClient
import app.base.BaseActivity
import app.base.CheckoutErrorConsumer
import app.base.CheckoutFailureConsumer
import app.base.CheckoutGatewaysCallback
import app.base.CheckoutResponseConsumer
import app.base.CheckoutServiceRemovedConsumer
import app.booking.CardsFragment
import app.constant.CurrencyFormatter
import app.core.util.DialogHelper
import com.google.android.material.snackbar.Snackbar
import com.scvrepairs.R
import com.selmevik.component.view.CustomButton
import com.selmevik.component.view.CustomTextView
import com.selmevik.model.datamodal.PaymentGateway
import com.selmevik.model.datamodal.ServiceRequest
import com.selmevik.model.singletone.SaveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.text.NumberFormat

/**
 * Shows the chosen services with their totals and tax, lets the user remove services and pick a
 * payment gateway (cards through CardsFragment), then books the request.
 */
class CheckoutActivity : BaseActivity() {

    /**
     * Built on first use, which is the refreshServiceList call in onCreate, so the currency is
     * SaveData.currencyCode as it stands then. A later change to that code does not rebuild this
     * formatter.
     */
    val currencyFormat: NumberFormat by lazy { CurrencyFormatter.getInstance(this).getFormatter(SaveData.currencyCode) }

    companion object {
        /**
         * Recomputes the service price, tax and total of the request after a change to its services.
         * With tax included the tax is the part of the price it makes up; otherwise it is added.
         */
        @JvmStatic fun refreshServiceList(activity: CheckoutActivity) {
            val request = SaveData.createServiceRequest
            // A missing request or list sums to 0, and a null item price counts as 0.
            val servicePrice = request?.finalServiceRequestList?.sumOf { it.price ?: 0.0 } ?: 0.0
            val taxRate = request?.tax ?: 0.0
            val included = request?.isIncludeTax == true
            // The tax rate is a percent. With tax included, e.g. 115 at 15: 115*15/115 = 15 of tax
            // inside 115, for a total of 115. With tax excluded, e.g. 100 at 15: 15 of tax is
            // added, for a total of 115.
            val taxPrice = if (included) servicePrice * taxRate / (100 + taxRate) else servicePrice * taxRate / 100
            // Only the summed service price is written back to the request; tax and total exist
            // only on screen.
            request?.servicePrice = servicePrice
            with(activity) {
                findViewById<CustomTextView>(R.id.tvServicePrice).text = currencyFormat.format(servicePrice)
                findViewById<CustomTextView>(R.id.tvTaxPrice).text = currencyFormat.format(taxPrice)
                findViewById<CustomTextView>(R.id.tvTotalPrice).text =
                    currencyFormat.format(if (included) servicePrice else servicePrice + taxPrice)
                findViewById<CustomTextView>(R.id.tvTaxInclude).setText(
                    if (included) R.string.text_tax_included_in_service else R.string.text_tax_excluded_in_service
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.text_checkout)

        val adapter = RequestServiceAdapter(
            SaveData.createServiceRequest?.finalServiceRequestList as ArrayList<ServiceRequest?>?, true
        )
        // Each remove click from the adapter goes to CheckoutServiceRemovedConsumer, which is
        // given this activity and the adapter.
        adapter.removeClicks.subscribe(CheckoutServiceRemovedConsumer(this, adapter))
        with(findViewById<RecyclerView>(R.id.rcvRequestServices)) {
            layoutManager = LinearLayoutManager(this@CheckoutActivity)
            this.adapter = adapter
        }
        refreshServiceList(this)

        // Done at once, so a cards fragment restored after a rotation is gone, with the requests
        // its onDestroy clears, before this screen starts its own.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flCards, CardsFragment(findViewById(R.id.contain))).commitNow()
        findViewById<CustomButton>(R.id.btnBookRequest).setOnClickListener { bookRequest() }

        DialogHelper.progressDialog(this)
        // The gateway list is requested with an empty JSON object as the body.
        val disposable = ApiClient.getInstance(this).apiService
            .getPaymentGatewayList(ApiClient.createJsonObjectBody(JSONObject()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckoutGatewaysCallback(this), CheckoutFailureConsumer(this))
        // Registered so the clearDisposables call in onDestroy covers it.
        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    /** One radio button per gateway; the checked one is the request's payment type. */
    fun populatePaymentGateways(gateways: ArrayList<PaymentGateway?>) {
        val group = findViewById<RadioGroup>(R.id.radioGroupPayment)
        // Cleared first, so a repeated call replaces the buttons rather than adding a second set.
        group.removeAllViews()
        gateways.forEach { gateway ->
            val button = RadioButton(this)
            button.text = gateway?.name
            // Only the checked event writes. The false event sent to the button being unchecked is
            // ignored, so the last checked gateway's value wins. A null gateway writes null, which
            // bookRequest then refuses.
            button.setOnCheckedChangeListener { _, checked ->
                if (checked) SaveData.createServiceRequest?.paymentType = gateway?.value
            }
            group.addView(button)
        }
    }

    private fun bookRequest() {
        // Without a payment type, a red snackbar is shown and nothing is sent.
        if (SaveData.createServiceRequest?.paymentType == null) {
            Snackbar.make(findViewById(R.id.contain), R.string.text_select_payment, Snackbar.LENGTH_LONG)
                .setBackgroundTint(Color.RED).show()
            return
        }
        DialogHelper.progressDialog(this)
        // The whole shared request object is serialized as the JSON body, so fields set by earlier
        // screens are sent along.
        val disposable = ApiClient.getInstance(this).apiService
            .bookRequest(ApiClient.createJsonBody(SaveData.createServiceRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckoutResponseConsumer(this), CheckoutErrorConsumer(this))
        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    override fun onDestroy() {
        // Clears before super.onDestroy, pairing with the addDisposable calls in onCreate and
        // bookRequest.
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }
}
