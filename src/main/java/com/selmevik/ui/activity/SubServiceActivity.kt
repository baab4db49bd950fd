/*
 * Fetches the sub-services for the service_price_id extra on an IO thread and delivers the result
 * on the main thread to SubServiceResponseHandler or SubServiceErrorHandler. onSubServicesLoaded
 * is the static entry point for the loaded list: it stores the list and binds it to the
 * RecyclerView. Continue then filters that stored list by its selected flags and writes a
 * CreateServiceRequest into the SaveData singleton before starting the next screen. The request's
 * disposable is registered with the client's DisposableManager, and onDestroy clears it.
 */
package com.selmevik.ui.activity

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SubServiceAdapter
import app.api.ApiClient
import app.base.BaseActivity
import app.base.SubServiceErrorHandler
import app.base.SubServiceResponseHandler
import app.core.util.DialogHelper
import com.google.android.material.snackbar.Snackbar
import com.scvrepairs.R
import com.selmevik.component.view.CustomButton
import com.selmevik.model.datamodal.CreateServiceRequest
import com.selmevik.model.datamodal.Service
import com.selmevik.model.datamodal.SubService
import com.selmevik.model.singletone.SaveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.Calendar

/**
 * Lists the sub-services of a home category for selection (hours for hourly ones), then goes on
 * to the service address, through the schedule screen when "schedule" is chosen.
 */
class SubServiceActivity : BaseActivity() {

    /**
     * Read only by continueRequest. When it is null, serviceId, tax and the flags of the request
     * are null, and the name falls back to the service_name extra.
     */
    @JvmField var selectedService: Service? = null
    /**
     * Null until onSubServicesLoaded runs, so pressing continue before the list arrives shows the
     * same snackbar as selecting nothing.
     */
    var subServices: List<SubService>? = null

    companion object {
        @JvmStatic fun onSubServicesLoaded(activity: SubServiceActivity, subServices: List<SubService>?) {
            activity.subServices = subServices
            val recyclerView = activity.findViewById<RecyclerView>(R.id.rcvSubServices)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = SubServiceAdapter(activity, subServices, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_service)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.text_select_service)
        // Replaces the string-resource title that setupToolbar just set with the name passed by
        // the caller.
        setToolbarTitle(intent.getStringExtra("service_name"))
        findViewById<CustomButton>(R.id.btnContinue).setOnClickListener { continueRequest() }

        DialogHelper.progressDialog(this)
        // JSONObject.put with a null value removes the key, so a missing extra sends an empty body
        // rather than a null field.
        val body = JSONObject().put("service_price_id", intent.getStringExtra("service_price_id"))
        // The response is observed on the main thread because the handlers end up touching views,
        // for example through onSubServicesLoaded.
        val disposable = ApiClient.getInstance(this).apiService
            .getSubServiceList(ApiClient.createJsonObjectBody(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubServiceResponseHandler(this), SubServiceErrorHandler(this))
        // Registered so that onDestroy can drop the subscription if the screen closes before the
        // reply arrives.
        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    private fun continueRequest() {
        // A null list (not loaded yet) and a list with no selected item both reach the red
        // snackbar, and nothing is saved.
        val selected = subServices?.filter { it.selected }
        if (selected.isNullOrEmpty()) {
            Snackbar.make(findViewById(R.id.contain), R.string.text_one_service_should_be_added, Snackbar.LENGTH_LONG)
                .setBackgroundTint(Color.RED).show()
            return
        }
        val service = selectedService
        // The request travels in the SaveData singleton rather than in the Intent. The timezone is
        // the device's default zone ID, such as "Europe/Oslo". The list is a new ArrayList holding
        // only the chosen items.
        SaveData.createServiceRequest = CreateServiceRequest(
            serviceId = service?.id,
            servicePriceId = intent.getStringExtra("service_price_id"),
            isIncludeTax = service?.isIncludeTax,
            timezone = Calendar.getInstance().timeZone.id,
            tax = service?.tax,
            serviceName = service?.name ?: intent.getStringExtra("service_name"),
            isProviderCanSetPrice = service?.isProviderCanSetPrice,
            selectedServiceRequestList = ArrayList(selected)
        )
        // The schedule radio button decides whether the schedule screen comes first. Otherwise the
        // flow goes straight to the address screen.
        val next = if (findViewById<RadioButton>(R.id.rbSchedule).isChecked) ScheduleActivity::class.java
        else ServiceLocationActivity::class.java
        // A request_code other than 3 makes the address screen a step of this request.
        startActivity(
            Intent(this, next).putExtra("request_code", 1),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    override fun onDestroy() {
        // Clears every disposable added through any DisposableManager of this client, not only
        // this screen's, as ApiClientTest checks.
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }
}
