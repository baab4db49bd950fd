/*
 * Gson model of the server reply that carries a user's wallet history list, with status fields.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.WalletHistory

/**
 * Every field is nullable and defaults to null if absent.
 */
data class WalletHistoryResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("wallet_history_list") val walletHistoryList: List<WalletHistory>? = null,
    @SerializedName("message") val message: String? = null
)
