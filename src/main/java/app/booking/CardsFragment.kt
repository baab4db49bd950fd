/*
 * Shows the user's saved payment cards in a list and lets them add a card, delete a card or choose
 * the default card. The local list changes only after the server reports success. The host must be
 * MainActivity or CheckoutActivity. onActivityCreated builds the adapter over cards, sends the
 * adapter's select and delete events to selectCard and deleteCard, and requests the card list. A
 * new card goes from the bottom sheet through Stripe tokenization to addCard. Each request shows
 * the shared DialogHelper progress dialog and registers its disposable with the ApiClient
 * DisposableManager, which onDestroy clears.
 */
package app.booking

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CardAdapter
import app.api.ApiClient
import app.base.BaseActivity
import app.dialog.ActionDialog
import app.core.util.DialogHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.selmevik.model.datamodal.Card
import com.selmevik.model.responsemodel.CardsResponse
import com.selmevik.model.singletone.AdminSetting
import com.selmevik.ui.activity.CheckoutActivity
import com.selmevik.ui.activity.MainActivity
import com.scvrepairs.R
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.Token
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_add_card.*
import kotlinx.android.synthetic.main.fragment_stripe.*
import org.json.JSONObject

/**
 * The view passed in here, not the fragment's own view, anchors every snackbar. When it is null,
 * as in a fragment the framework rebuilds with no arguments, success and error snackbars are
 * skipped. Only the failure responses go through ResponseSnackbar with the null.
 */
class CardsFragment(@JvmField val view: View? = null) :
    Fragment() {
    /**
     * The list the adapter shows and the listener receives; it must be set before
     * onActivityCreated, because the adapter is built from it there. addCard, deleteCard and
     * selectCard change it in place, and while it is null their list changes are skipped.
     */
    @JvmField var cards: ArrayList<Card?>? = null
    @JvmField var listener: CardsListener? = null

    /**
     * Set only in onCreate, and only when the host is MainActivity or CheckoutActivity; under any
     * other host it stays unset and every later method that reads it throws.
     */
    private lateinit var fragActivity: BaseActivity
    @JvmField var adapter: CardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragActivity = if (getActivity() is MainActivity) {
            getActivity() as MainActivity
        } else if (getActivity() is CheckoutActivity) {
            getActivity() as CheckoutActivity
        } else return

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // rcvCreditCard and btnAddNewCard come from fragment_stripe, which onCreateView inflates
        // earlier in the lifecycle.
        rcvCreditCard.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(fragActivity, RecyclerView.VERTICAL, false)
        }
        adapter = CardAdapter(cards)
        rcvCreditCard.adapter = adapter
        rcvCreditCard.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        // Each adapter event goes straight to a server request, and the local list only changes
        // once that request succeeds.
        adapter?.selectSubject?.subscribe { selectCard(it) }
        adapter?.deleteSubject?.subscribe { deleteCard(it) }

        // The request body is an empty JSON object, and the progress dialog opened here is left to
        // the getCardList callbacks.
        DialogHelper.progressDialog(fragActivity)
        val disposable = ApiClient.getInstance(fragActivity)
            .apiService
            .getCardList(ApiClient.createJsonObjectBody(JSONObject()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CardsCallback(this),
                ErrorSnackbarCallback(this)
            )
        // Registered so that onDestroy clears it together with the other card requests.
        ApiClient.getInstance(fragActivity).DisposableManager()
            .addDisposable(disposable)

        // add card button
        btnAddNewCard.setOnClickListener { showAddCardDialog() }
    }

    fun showAddCardDialog() {
        // A new sheet is built on each call; its width is set to MATCH_PARENT only when the window
        // and its attributes exist.
        val addCardDialog = BottomSheetDialog(fragActivity, 0)
        addCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        addCardDialog.setContentView(R.layout.dialog_add_card)
        val window = addCardDialog.window
        if (window != null) {
            val windowParams = window.attributes
            if (windowParams != null) {
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Closing hides the keyboard for whichever view holds focus in the activity, then
        // dismisses the sheet without sending any request.
        addCardDialog.btnDialogClosed
            .setOnClickListener {
                // hide keyboard
                val view = fragActivity.currentFocus
                if (view != null) {
                    val imm =
                        fragActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                addCardDialog.dismiss()
            }
        addCardDialog.btnDialogAdd.setOnClickListener {
            // The widget returns null while the entered card is incomplete or invalid; the sheet
            // then stays open and nothing is sent, though the keyboard is still hidden below.
            var card = addCardDialog.cardMultilineWidget.card
            if (card != null) {
                // With no admin setting or no key, an empty string is passed to Stripe as the
                // publishable key.
                val keyToUse = AdminSetting.settingDetail?.stripeKey.orEmpty()

                val stripe = Stripe(fragActivity)
                stripe.setDefaultPublishableKey(keyToUse)

                // Show progress dialog
                DialogHelper.progressDialog(fragActivity)

                // Sends the created token to the server, or shows the error
                val tokenCallback = object : ApiResultCallback<Token> {
                    // On success the token goes to addCard, which opens the progress dialog again
                    // and closes it when the server answers.
                    override fun onSuccess(result: Token) {
                        addCard(result)
                    }

                    // A tokenization failure clears the shared progress dialog and shows the
                    // exception message in a one-button dialog; no server request is made.
                    override fun onError(e: Exception) {
                        DialogHelper.progressDialog?.dismiss()
                        DialogHelper.progressDialog = null
                        val dialog = object : ActionDialog(
                            fragActivity,
                            e.message.toString(),
                            fragActivity.resources.getString(R.string.text_ok)
                        ) {
                            override fun onOkClicked() {
                                dismiss()
                            }
                        }
                        dialog.show()
                    }
                }
                // createToken runs asynchronously, so the sheet is dismissed at once and the
                // callback above runs later, after the sheet is gone.
                stripe.createToken(card, tokenCallback)
                addCardDialog.dismiss()

            }

            // hide keyboard
            val view = fragActivity.currentFocus
            if (view != null) {
                val imm =
                    fragActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        addCardDialog.show()
    }

    /**
     * Saves the token on the server with its id, its type and the card's last four digits. On
     * success the card the server returns is appended to cards and the adapter is redrawn.
     */
    fun addCard(paymentResult: Token) {
        val jsonObject = JSONObject()
        jsonObject.put("payment_token", paymentResult.id)
        jsonObject.put("card_type", paymentResult.type)
        // When the token has no card or no last4, the value is null, and JSONObject.put with a
        // null value leaves the key out of the body.
        jsonObject.put("last_four", paymentResult.card?.last4)
        DialogHelper.progressDialog(fragActivity)
        val disposable = ApiClient.getInstance(fragActivity)
            .apiService
            .addCard(ApiClient.createJsonObjectBody(jsonObject))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t?.success == true) {
                    cards?.add(t.card)
                    adapter?.notifyDataSetChanged()

                    // handle messages from api response on snack bar
                    var message = t.message
                    val messageCode = t.code
                    if (view != null) {
                        // An empty or null message is replaced by the string resource named
                        // message_code_ plus the code, so code 12 looks up message_code_12. When
                        // no such resource exists, getIdentifier returns 0 and getString throws
                        // NotFoundException. The empty catch then leaves the bare name
                        // message_code_12 as the text.
                        if (TextUtils.isEmpty(message)) {
                            val messageId = "message_code_$messageCode"
                            message = messageId
                            try {
                                message = view.context.resources.getString(
                                    view.context.resources
                                        .getIdentifier(
                                            messageId, "string",
                                            view.context.packageName
                                        )
                                )
                            } catch (e: Resources.NotFoundException) {
                            }
                        } else if (message == null) message = "No error message"
                        Snackbar
                            .make(view, message, Snackbar.LENGTH_LONG)
                            .show()
                    }
                } else {
                    // When the success flag is false or missing, the list stays as it was.
                    DialogHelper.ResponseSnackbar.show(
                        view,
                        t.message,
                        t.code
                    )
                }
                // The listener is told about the list after every response, whether or not the
                // card was added.
                if (listener != null) {
                    listener?.onCardsChanged(cards)
                }
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
            }, { e ->
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
                // A failed request, for example a network or parsing error, shows the throwable's
                // message in red, or the text Error when it has none.
                if (view != null) {
                    Snackbar
                        .make(view, e?.message ?: "Error", Snackbar.LENGTH_LONG)
                        .setTextColor(Color.RED)
                        .show()
                }
            })
        ApiClient.getInstance(fragActivity).DisposableManager()
            .addDisposable(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the manager's disposables, which include every card request this fragment
        // registered; this runs before super.onDestroy.
        ApiClient.getInstance(fragActivity)
            .DisposableManager()
            .clearDisposables()
        super.onDestroy()
    }

    /**
     * Asks the server to delete the card by id. On success it removes the first equal entry from
     * cards, redraws the list, tells the listener and shows the server's message.
     */
    fun deleteCard(card: Card?) {
        val jsonObject = JSONObject()
        jsonObject.put("card_id", card?.id)
        DialogHelper.progressDialog(fragActivity)
        val disposable = ApiClient.getInstance(fragActivity)
            .apiService
            .deleteCard(ApiClient.createJsonObjectBody(jsonObject))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t?.success == true) {
                    // Removing the default card would leave no default. The first remaining card
                    // is therefore selected, which sends a second request to the server and keeps
                    // the progress dialog until it answers. An empty list is left with no default.
                    if (card?.isDefault == true) {
                        cards?.remove(card)
                        adapter?.notifyDataSetChanged()
                        if (cards != null && !cards!!.isEmpty()) {
                            // selectCard opens the progress dialog again and sends its own request
                            // while this response handler is still running.
                            selectCard(cards?.get(0))
                        }
                    } else {
                        cards?.remove(card)
                        adapter?.notifyDataSetChanged()
                    }
                    if (listener != null) {
                        listener?.onCardsChanged(cards)
                    }

                    // handle messages from api response on snack bar
                    var message = t.message
                    val messageCode = t.code
                    if (view != null) {
                        if (TextUtils.isEmpty(message)) {
                            val messageId = "message_code_$messageCode"
                            message = messageId
                            try {
                                message = view.context.resources.getString(
                                    view.context.resources
                                        .getIdentifier(
                                            messageId, "string",
                                            view.context.packageName
                                        )
                                )
                            } catch (e: Resources.NotFoundException) {
                            }
                        } else if (message == null) message = "No error message"
                        Snackbar
                            .make(view, message, Snackbar.LENGTH_LONG)
                            .show()
                    }
                } else {
                    DialogHelper.ResponseSnackbar.show(
                        view,
                        t.message,
                        t.code
                    )
                }
                // The select request sent after a default card's removal dismisses it instead.
                if (t?.success != true || card?.isDefault != true || cards.isNullOrEmpty()) {
                    DialogHelper.progressDialog?.dismiss()
                    DialogHelper.progressDialog = null
                }
            }, { e ->
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
                if (view != null) {
                    Snackbar
                        .make(view, e?.message ?: "Error", Snackbar.LENGTH_LONG)
                        .setTextColor(Color.RED)
                        .show()
                }
            })
        ApiClient.getInstance(fragActivity).DisposableManager()
            .addDisposable(disposable)
    }

    /**
     * Makes the card the default on the server. Only after success does it clear isDefault on
     * every local card and set it on this one, leaving this card as the only one flagged.
     */
    fun selectCard(card: Card?) {
        val jsonObject = JSONObject()
        jsonObject.put("card_id", card?.id)
        DialogHelper.progressDialog(fragActivity)
        val disposable = ApiClient.getInstance(fragActivity)
            .apiService
            .selectCard(ApiClient.createJsonObjectBody(jsonObject))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                if (t.success == true) {
                    cards?.forEach { item ->
                        item?.isDefault = false
                    }
                    card?.isDefault = true
                    // The listener is told before the adapter redraws. A failure keeps the old
                    // default and is reported through ResponseSnackbar, or through a red snackbar,
                    // as in addCard.
                    if (listener != null) {
                        listener?.onCardsChanged(cards)
                    }
                    adapter?.notifyDataSetChanged()
                } else {
                    DialogHelper.ResponseSnackbar.show(
                        view,
                        t.message,
                        t.code
                    )
                }
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
            }, { e ->
                DialogHelper.progressDialog?.dismiss()
                DialogHelper.progressDialog = null
                if (view != null) {
                    Snackbar
                        .make(view, e?.message ?: "Error", Snackbar.LENGTH_LONG)
                        .setTextColor(Color.RED)
                        .show()
                }
            })
        ApiClient.getInstance(fragActivity).DisposableManager()
            .addDisposable(disposable)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_stripe, container, false)
    }

    /**
     * Implemented by the host to learn about card changes; onCardsChanged receives the same list
     * object this fragment keeps changing, not a copy.
     */
    interface CardsListener {
        fun onCardsLoaded(response: CardsResponse)
        fun onCardsChanged(cards: ArrayList<Card?>?)
    }
}
