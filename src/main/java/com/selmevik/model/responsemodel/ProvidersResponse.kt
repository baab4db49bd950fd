/*
 * Gson target for a list of Provider entries under provider_list, with the shared success, message
 * and code fields.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.Provider

data class ProvidersResponse(
    @SerializedName("provider_list") val providerList: List<Provider>? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
