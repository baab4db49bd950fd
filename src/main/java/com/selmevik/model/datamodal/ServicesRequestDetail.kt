/*
 * Describes one booked service request as the server returns it: status flags, provider, company,
 * addresses, the service, its line items and the price breakdown. Gson fills it by the
 * SerializedName keys. Because every parameter has a default, Kotlin also emits a no-argument
 * constructor, so a reply without company_time leaves it at 0. The Parcel constructor and
 * writeToParcel carry the sixteen fields in one shared order, so the whole object and its lists
 * can go into an Intent.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ServicesRequestDetail(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("unique_id") val uniqueId: Int? = null,
    @SerializedName("request_status") val requestStatus: Int? = null,
    @SerializedName("is_company_accept") val isCompanyAccept: Int? = null,
    @SerializedName("company_time") val companyTime: Long = 0,
    @SerializedName("end_at") val endAt: Date? = null,
    @SerializedName("provider_detail") val providerDetail: Provider? = null,
    @SerializedName("company_detail") val companyDetail: Company? = null,
    @SerializedName("destination_addresses") val servicesAddresses: List<ServiceAddress>? = null,
    @SerializedName("service_detail") val serviceDetail: Service? = null,
    @SerializedName("request_details") val requestDetails: List<ServiceRequest>? = null,
    @SerializedName("is_include_tax") val isIncludeTax: Boolean? = null,
    @SerializedName("service_price") val servicePrice: Double? = null,
    @SerializedName("tax_price") val taxPrice: Double? = null,
    @SerializedName("total_service_price") val totalServicePrice: Double? = null,
    @SerializedName("user_to_provider_rate") val userToProviderRate: Double? = null
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Nullable values, lists and
     * nested objects go through writeValue, which records a type tag, so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Int,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Int,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Int,
        parcel.readLong(),
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Date,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Provider,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Company,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? ArrayList<ServiceAddress>,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Service,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? ArrayList<ServiceRequest>,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Boolean,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Double,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Double,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Double,
        parcel.readValue(ServicesRequestDetail::class.java.classLoader) as? Double
    )

    /**
     * Everything except companyTime goes through writeValue, which writes a type tag before the
     * value. A Date is written as Serializable, lists are written as lists whose ServiceAddress
     * and ServiceRequest elements go out as Parcelables, and a null becomes a bare null tag.
     * readValue hands lists back as ArrayList, which is why the constructor casts to ArrayList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(uniqueId)
        parcel.writeValue(requestStatus)
        parcel.writeValue(isCompanyAccept)
        // A raw long with no tag, since the field cannot be null. It is the fifth value, so the
        // constructor reads it with readLong at the same place.
        parcel.writeLong(companyTime)
        parcel.writeValue(endAt)
        parcel.writeValue(providerDetail)
        parcel.writeValue(companyDetail)
        parcel.writeValue(servicesAddresses)
        parcel.writeValue(serviceDetail)
        parcel.writeValue(requestDetails)
        parcel.writeValue(isIncludeTax)
        parcel.writeValue(servicePrice)
        parcel.writeValue(taxPrice)
        parcel.writeValue(totalServicePrice)
        parcel.writeValue(userToProviderRate)
    }

    /**
     * Zero: no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Static CREATOR through which Android rebuilds the detail, nested lists included.
     */
    companion object CREATOR : Parcelable.Creator<ServicesRequestDetail> {
        override fun createFromParcel(parcel: Parcel): ServicesRequestDetail {
            return ServicesRequestDetail(parcel)
        }

        override fun newArray(size: Int): Array<ServicesRequestDetail?> {
            return arrayOfNulls(size)
        }
    }
}
