/*
 * Handles the payment gateway response for CheckoutActivity. On success it fills the gateway list
 * and shows or hides the wallet row; otherwise it shows the server message in a snackbar. In both
 * cases it closes the shared progress dialog.
 */
package app.base

import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import app.core.util.DialogHelper
import com.selmevik.component.view.CustomTextView
import com.selmevik.model.datamodal.PaymentGateway
import com.selmevik.model.responsemodel.PaymentGatewaysResponse
import com.selmevik.model.singletone.SaveData
import com.selmevik.ui.activity.CheckoutActivity
import com.scvrepairs.R
import io.reactivex.functions.Consumer

class CheckoutGatewaysCallback<T>(private val activity: CheckoutActivity) : Consumer<T> {
    override fun accept(value: T) {
        // The value must be a PaymentGatewaysResponse, and on success its list must be a non-null
        // ArrayList, or the casts throw before the dialog closes.
        val response = value as PaymentGatewaysResponse
        if (response.success == true) {
            activity.populatePaymentGateways(response.paymentGatewayList as ArrayList<PaymentGateway?>)
            activity.findViewById<LinearLayout>(ViewIds.llWallet).visibility =
                if (response.isWalletPayment == true) {
                    // With a wallet of 12.5, the text is the label, a space, the currencyFormat
                    // output for 12.5, then a trailing space.
                    activity.findViewById<CustomTextView>(ViewIds.tvUsedWallet).setText(
                        activity.getString(R.string.text_use_wallet_amount) + " " + activity.currencyFormat.format(
                            SaveData.user?.wallet
                        ) + " "
                    )
                    View.VISIBLE
                } else {
                    View.GONE
                }
        } else {
            // Reached when success is false or null.
            DialogHelper.ResponseSnackbar.show(
                activity.findViewById<CoordinatorLayout>(ViewIds.contain),
                response.message,
                response.code
            )
        }
        DialogHelper.progressDialog?.dismiss()
        DialogHelper.progressDialog = null
    }
}
