/*
 * Builds a payment screen holding a single cards tab in a pager, a wallet top-up control and a
 * link to the wallet history screen. The top-up button is a small state machine: it first reveals
 * the amount field, then validates the input and the card count before sending the amount. Both
 * wallet requests share one progress dialog kept in DialogHelper.progressDialog, which is shown
 * only when none is already open and cleared when a response or error arrives. Each request
 * subscription is registered with ApiClient's DisposableManager, and onDestroy clears that manager
 * and closes the dialog.
 */
package app.booking

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import app.adapter.TabPagerAdapter
import app.api.ApiClient
import app.core.util.DialogHelper
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.responsemodel.GeneralResponse
import com.selmevik.ui.activity.WalletHistoryActivity
import com.scvrepairs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_payment.*
import org.json.JSONObject

class PaymentFragment : MainActivityFragment() {

    /**
     * Only read in this file, by the top-up button; while it stays zero the amount is never sent
     * and a card-first error is shown instead.
     */
    @JvmField var cardCount = 0
    @JvmField var walletCurrencyCode: String? = null

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The back key first folds the amount field away before leaving the screen
        etEnterWalletAmount?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning from the open amount field restores the same state as before the first
                // press of the add button, so the next press reveals the field again.
                if (etEnterWalletAmount.visibility == View.VISIBLE) {
                    etEnterWalletAmount.visibility = View.INVISIBLE
                    tvWalletBalance.visibility = View.VISIBLE
                    btnAddWallet.text = activity.resources.getString(R.string.text_add)
                } else {
                    activity.onBackPressed()
                }
                // True consumes the back key so it is not handled twice; every other key returns
                // false so typing reaches the field.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        // WalletCardsCallback keeps the card count, the wallet balance and its switch in step
        // with the cards this fragment loads.
        val cardsFragment = CardsFragment(coordinator).apply {
            listener = WalletCardsCallback(this@PaymentFragment)
        }

        val label = activity.resources.getString(R.string.text_stripe)
        val adapter = TabPagerAdapter(childFragmentManager).apply {
            addFragment(cardsFragment, label)
        }

        pagerPayment.adapter = adapter

        // For example, a first press shows the field and relabels the button to submit; a press
        // with the field empty sets an error; with text but cardCount 0 it shows a red snackbar;
        // otherwise it sends the trimmed text.
        btnAddWallet.setOnClickListener {
            if (etEnterWalletAmount.visibility != View.VISIBLE) {
                etEnterWalletAmount.apply {
                    visibility = View.VISIBLE
                    requestFocus()
                }
                tvWalletBalance.visibility = View.INVISIBLE
                btnAddWallet.text = activity.resources.getString(R.string.text_submit)
            } else if (etEnterWalletAmount.text.isEmpty()) {
                etEnterWalletAmount.error = activity.resources.getString(R.string.error_valid_ammount)
            } else if (cardCount == 0) {
                // The soft keyboard is hidden from whichever view currently holds focus; with no
                // focused view this step is skipped.
                val view = activity.currentFocus
                if (view != null) {
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                val message = activity.resources.getString(R.string.error_add_card_first)
                // With a null coordinator no message is shown and the click does nothing visible.
                coordinator?.apply {
                    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(Color.RED)
                    snackbar.show()
                }
            } else {
                addWalletAmount(etEnterWalletAmount.text.toString().trim())
            }
        }
        btnViewWalletHistory.setOnClickListener {
            // The scene transition bundle comes from the hosting activity.
            startActivity(Intent(activity, WalletHistoryActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    /**
     * Sends the is_use_wallet flag as a JSON body; a response with success false shows its message
     * and code, while a null or successful response only closes the dialog.
     */
    fun payWithWallet(isUseWallet: Boolean) {
        val jsonObject = JSONObject().put("is_use_wallet", isUseWallet)
        val mContext = activity
        // Because the dialog is held in a shared static, a second request started while one is
        // running reuses it, and whichever request finishes first closes it.
        if (!mContext.isFinishing && DialogHelper.progressDialog == null) {
            val progressDialog = Dialog(mContext).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_progress)
                setCancelable(false)
                // A zero dim amount and a transparent window background leave only the dialog
                // layout visible, without darkening the screen behind it.
                window?.attributes?.dimAmount = 0f
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            progressDialog.show()
            DialogHelper.progressDialog = progressDialog
        }
        // The call runs on the IO scheduler and the consumers run on the main thread, which lets
        // them touch the dialog and the snackbar.
        val compositeDisposable = ApiClient.getInstance(mContext).apiService.changeWalletStatus(
            ApiClient.createJsonObjectBody(jsonObject)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GeneralResponse?> { generalResponse ->
                if (generalResponse != null && generalResponse.success == false) {
                    DialogHelper.ResponseSnackbar.show(coordinator, generalResponse.message, generalResponse.code)
                }
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
            }, Consumer { throwable ->
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
                coordinator?.apply {
                    // A throwable without a message falls back to the text "Error".
                    val snackbar = Snackbar.make(this, throwable?.message ?: "Error", Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(Color.RED)
                    snackbar.show()
                }
            })
        // Registering the subscription here is what lets onDestroy drop it through
        // clearDisposables.
        ApiClient.getInstance(mContext).DisposableManager().addDisposable(compositeDisposable)
    }

    /**
     * The amount is sent as a string under the "wallet" key; the result goes to
     * WalletSuccessConsumer and the failure to WalletErrorConsumer, both built with this fragment.
     */
    private fun addWalletAmount(amount: String) {
        val jsonObject = JSONObject().put("wallet", amount)
        val mContext = activity
        if (!mContext.isFinishing && DialogHelper.progressDialog == null) {
            val progressDialog = Dialog(mContext).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.dialog_progress)
                setCancelable(false)
                window?.attributes?.dimAmount = 0f
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            progressDialog.show()
            DialogHelper.progressDialog = progressDialog
        }
        val compositeDisposable = ApiClient.getInstance(mContext).apiService.addWalletAmount(
            ApiClient.createJsonObjectBody(jsonObject)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WalletSuccessConsumer(this), WalletErrorConsumer(this))
        ApiClient.getInstance(mContext).DisposableManager().addDisposable(compositeDisposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar title is set in onCreate, before the view exists.
        activity.setToolbarTitle(R.string.text_payment)
    }

    override fun onDestroy() {
        // Clearing the shared disposables drops pending wallet requests started by this fragment;
        // their callbacks no longer close the progress dialog, so it is closed here.
        ApiClient.getInstance(activity).DisposableManager().clearDisposables()
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Looks the id up in the current view on every call, and returns null before the view is
     * created or after it is destroyed.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)
}
