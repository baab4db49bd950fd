/*
 * Holds the body of a create-service request for Gson. Each @SerializedName maps a Kotlin property
 * to its snake_case JSON key, so renaming a property leaves the wire format unchanged. The
 * @Transient fields are marked transient on the JVM, and Gson skips them, so tax, service name,
 * the price flag and the selected sub-services stay on the client only.
 */
package com.selmevik.model.datamodal

import com.google.gson.annotations.SerializedName

/**
 * Only selectedServiceRequestList has no default, so every construction must pass it. Unless
 * given, deviceType is sent as 1 and isScheduleRequest as false.
 */
data class CreateServiceRequest(
        @SerializedName("service_price")
        var servicePrice: Double? = null,
        @SerializedName("service_id")
        val serviceId: String? = null,

        @SerializedName("service_price_id")
        val servicePriceId: String? = null,
        @SerializedName("request_details")
        var finalServiceRequestList: ArrayList<ServiceRequest>? = null,
        @SerializedName("provider_id")
        var providerId: String? = null,
        @SerializedName("provider_type_id")
        var providerTypeId: String? = null,
        @SerializedName("payment_type")
        var paymentType: Int? = null,
        @SerializedName("is_schedule_request")
        var isScheduleRequest: Boolean = false,

        @SerializedName("schedule_request_booked_at")
        var scheduleRequestBookedAt: Long? = null,
        @SerializedName("device_type")
        val deviceType: Int = 1,


        @SerializedName("destination_addresses")
        var servicesAddresses: ArrayList<ServiceAddress>? = null,
        @SerializedName("is_include_tax")
        val isIncludeTax: Boolean? = null,
        @SerializedName("timezone")
        val timezone: String? = null,
        // Local-only fields, not serialized
        @Transient
        val tax: Double? = null,
        @Transient
        val serviceName: String? = null,
        @Transient
        val isProviderCanSetPrice:Boolean?=null,
        @Transient
        var selectedServiceRequestList: ArrayList<SubService>

)
