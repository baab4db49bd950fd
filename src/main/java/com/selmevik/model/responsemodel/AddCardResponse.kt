/*
 * Gson target for the reply to adding a card: the saved Card plus the success, message and code
 * envelope.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.Card

data class AddCardResponse(
    @SerializedName("card") val card: Card? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
