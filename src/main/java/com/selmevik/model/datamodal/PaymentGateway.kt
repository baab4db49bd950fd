/*
 * Gson fills name and value from the matching JSON keys, and both stay nullable.
 */
package com.selmevik.model.datamodal

import com.google.gson.annotations.SerializedName

data class PaymentGateway(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: Int? = null,
)
