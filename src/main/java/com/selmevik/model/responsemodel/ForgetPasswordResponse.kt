/*
 * Gson target for the forgotten-password reply: an id string plus success, message and code.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName

data class ForgetPasswordResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
