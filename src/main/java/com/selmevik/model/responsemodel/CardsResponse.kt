/*
 * Gson target for the cards reply: the saved cards, the wallet balance with its currency code and
 * whether the wallet is used, plus the success, message and code envelope.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.Card

data class CardsResponse(
    @SerializedName("cards") val cards: ArrayList<Card>? = null,
    @SerializedName("wallet") val wallet: Double? = null,
    @SerializedName("wallet_currency_code") val walletCurrencyCode: String? = null,
    @SerializedName("is_use_wallet") val isUseWallet: Boolean? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
