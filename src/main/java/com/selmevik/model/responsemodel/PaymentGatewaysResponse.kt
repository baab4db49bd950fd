/*
 * Gson target for the available payment gateways and the is_wallet_payment flag, beside the usual
 * success, message and code fields.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.PaymentGateway

data class PaymentGatewaysResponse(
    @SerializedName("payment_gateway_list") val paymentGatewayList: List<PaymentGateway>? = null,
    @SerializedName("is_wallet_payment") val isWalletPayment: Boolean? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
