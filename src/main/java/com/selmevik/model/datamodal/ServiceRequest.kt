/*
 * One chosen sub-service in a request, with its price, price type and selected hour, read by Gson
 * and passed between screens as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceRequest(
    @SerializedName("sub_service_id") val subServiceId: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("price_type") val priceType: Int? = null,
    @SerializedName("selected_hour") val selectedHour: Int? = null
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Nullable values, lists and
     * nested objects go through writeValue, which records a type tag, so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(ServiceRequest::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(ServiceRequest::class.java.classLoader) as? Int,
        parcel.readValue(ServiceRequest::class.java.classLoader) as? Int
    )

    /**
     * The three numbers go through writeValue, so a null price, priceType or selectedHour comes
     * back null instead of zero. Keep this order matched to the constructor; for example, price
     * must stay second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subServiceId)
        parcel.writeValue(price)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeValue(priceType)
        parcel.writeValue(selectedHour)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this static CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ServiceRequest> {
        override fun createFromParcel(parcel: Parcel): ServiceRequest {
            return ServiceRequest(parcel)
        }

        override fun newArray(size: Int): Array<ServiceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
