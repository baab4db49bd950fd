/*
 * Gson target for the booked-requests reply; bookRequestList is null when the reply lacks
 * book_request_list, beside success, message and code.
 */
package com.selmevik.model.responsemodel

import com.google.gson.annotations.SerializedName
import com.selmevik.model.datamodal.BookRequest

data class BookedServicesResponse(
    @SerializedName("book_request_list") val bookRequestList: List<BookRequest>? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
)
