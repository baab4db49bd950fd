/*
 * Gson target for a reply whose provider_list holds CompanyProvider entries, next to the usual
 * success, message and code fields.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.CompanyProvider

data class CompaniesResponse(
    @SerializedName("provider_list") val providerList: List<CompanyProvider>? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
