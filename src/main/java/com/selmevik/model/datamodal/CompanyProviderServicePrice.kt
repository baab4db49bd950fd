/*
 * One price group of a company provider; Gson fills its sub-service list.
 */
package com.selmevik.model.datamodal

import com.google.gson.annotations.SerializedName

data class CompanyProviderServicePrice(
    @SerializedName("provider_sub_service_prices") val providerSubServicePrices: List<SubService>? = null
)
