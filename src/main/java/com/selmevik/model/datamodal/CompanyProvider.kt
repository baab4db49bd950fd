package com.selmevik.model.datamodal

import com.google.gson.annotations.SerializedName

/**
 * A company row of the provider list. The three totals are worked out on the device, not read.
 */
data class CompanyProvider(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("rate") val rate: Double? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("provider_service_price_list") val providerServicePriceList: List<CompanyProviderServicePrice>? = null,
    var totalServicePrice: Double? = null,
    var totalFixedPrice: Double? = null,
    var totalHourPrice: Double? = null
)
