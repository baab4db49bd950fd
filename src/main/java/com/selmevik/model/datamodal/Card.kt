/*
 * Holds a saved payment card mapped from JSON; only isDefault is mutable, so the default flag can
 * be changed locally without rebuilding the object.
 */
package com.selmevik.model.datamodal

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("user_type") val userType: Int? = null,
    @SerializedName("last_four") val lastFour: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("card_type") val cardType: String? = null,
    @SerializedName("customer_id") val customerId: String? = null,
    @SerializedName("is_default") var isDefault: Boolean? = null
)
