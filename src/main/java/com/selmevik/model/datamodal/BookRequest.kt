/*
 * Maps a booking request from JSON, with Gson using the field names given in SerializedName, and
 * lets it travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order, and CREATOR rebuilds instances from a
 * parcel. serviceTag is Transient, so Gson skips it, but it is still carried through the parcel.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BookRequest(
    @SerializedName("request_status") val requestStatus: Int? = null,
    @SerializedName("total") val total: Double? = null,
    @SerializedName("destination_addresses")
    val serviceAddress: List<ServiceAddress>? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("service_detail") val serviceDetail: Service? = null,
    @SerializedName("request_status_id") val requestStatusId: Int? = null,
    @SerializedName("request_details") val requestDetails: List<ServiceRequest>? = null,

    @SerializedName("provider_detail") val providerDetail: Provider? = null,
    @SerializedName("company_detail") val companyDetail: Company? = null,

    @SerializedName("is_schedule_request") val isScheduleRequest: Boolean? = null,

    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("schedule_request_booked_at") val scheduleRequestBookedAt: Date? = null,
    @SerializedName("unique_id") val uniqueId: Int? = null,
    @Transient var serviceTag: String? = ""
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, or values land in the wrong fields; the as?
     * casts leave a field null when the written value was null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.createTypedArrayList(ServiceAddress.CREATOR),
        parcel.readString(),
        parcel.readParcelable(Service::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(ServiceRequest.CREATOR),
        parcel.readParcelable(Provider::class.java.classLoader),
        parcel.readParcelable(Company::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Date::class.java.classLoader) as? Date,
        parcel.readValue(Date::class.java.classLoader) as? Date,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    /**
     * Boxed nullable values go through writeValue so that null survives the round trip, and nested
     * models are written with their own Parcelable code.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(requestStatus)
        parcel.writeValue(total)
        parcel.writeTypedList(serviceAddress)
        parcel.writeString(id)
        parcel.writeParcelable(serviceDetail, flags)
        parcel.writeValue(requestStatusId)
        parcel.writeTypedList(requestDetails)
        parcel.writeParcelable(providerDetail, flags)
        parcel.writeParcelable(companyDetail, flags)
        parcel.writeValue(isScheduleRequest)
        parcel.writeValue(createdAt)
        parcel.writeValue(scheduleRequestBookedAt)
        parcel.writeValue(uniqueId)
        // This is written even though Gson ignores the field, so a local tag survives passing
        // between components.
        parcel.writeString(serviceTag)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookRequest> {
        override fun createFromParcel(parcel: Parcel): BookRequest {
            return BookRequest(parcel)
        }

        /**
         * The framework fills this null-filled array when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<BookRequest?> {
            return arrayOfNulls(size)
        }
    }
}
