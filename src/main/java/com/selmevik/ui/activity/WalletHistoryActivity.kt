/*
 * Requests the wallet history with an empty JSON body on an IO thread and hands the reply, on the
 * main thread, to WalletHistoryResponseHandler or WalletHistoryErrorHandler. A progress dialog is
 * shown before the call. The subscription is held by the shared DisposableManager until onDestroy
 * clears it.
 */
package com.selmevik.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.api.ApiClient
import app.base.BaseActivity
import app.base.WalletHistoryErrorHandler
import app.base.WalletHistoryResponseHandler
import app.core.util.DialogHelper
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Lists the wallet's credits and debits; WalletHistoryResponseHandler fills the list.
 */
class WalletHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_history)
        setupToolbar(findViewById<Toolbar>(ViewIds.toolbar), R.string.text_wallet_history)

        // Shown before the request starts, so it is already up when a handler runs.
        DialogHelper.progressDialog(this)
        val disposable = ApiClient.getInstance(this).apiService
            .getWalletHistory(ApiClient.createJsonObjectBody(JSONObject()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletHistoryResponseHandler(this), WalletHistoryErrorHandler(this))
        // Registered so that closing the screen mid-request disposes the subscription in
        // onDestroy.
        ApiClient.getInstance(this).DisposableManager().addDisposable(disposable)
    }

    override fun onDestroy() {
        ApiClient.getInstance(this).DisposableManager().clearDisposables()
        super.onDestroy()
    }
}
