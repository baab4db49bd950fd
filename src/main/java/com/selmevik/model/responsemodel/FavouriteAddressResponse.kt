/*
 * Gson target for saved favourite addresses. The list type admits null entries as well as a null
 * list, so readers must check both.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.ServiceAddress

data class FavouriteAddressResponse(
    @SerializedName("favourite_addresses") val favouriteAddresses: List<ServiceAddress?>? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
