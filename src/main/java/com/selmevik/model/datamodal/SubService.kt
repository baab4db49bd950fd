/*
 * Holds one sub-service as Gson parses it from the JSON keys named in SerializedName, plus two
 * fields with no JSON key, selected and selectedHour, that Gson leaves at their defaults.
 * Instances can pass between Android components through a Parcel. writeToParcel writes every field
 * in a fixed order, the secondary constructor reads them back in that same order, and CREATOR
 * gives Android that constructor.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubService(
        var selected: Boolean=false,
        @SerializedName("_id") val id: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("max_extra_hour") val maxExtraHour: Int? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("price_type") val priceType: Int? = null,
        @SerializedName("fixed_price_hour") val fixedPriceHour: Double? = null,
        @SerializedName("fixed_price") var fixedPrice: Double? = null,
        @SerializedName("extra_price_for_hour") val extraPriceForHour: Double? = null,
        var selectedHour: Int? = null,
        @SerializedName("sub_service_id") val subServiceId: String? = null) : Parcelable {

    /**
     * Each read must match the type and position of its write in writeToParcel, or later fields
     * shift. Nullable numbers use readValue, so a written null comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean writer here, so selected goes in as one byte, 1 or 0. The
        // constructor reads any nonzero byte as true.
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        // writeValue rather than writeInt or writeDouble keeps a null number null after the round
        // trip.
        parcel.writeValue(maxExtraHour)
        parcel.writeString(description)
        parcel.writeValue(priceType)
        parcel.writeValue(fixedPriceHour)
        parcel.writeValue(fixedPrice)
        parcel.writeValue(extraPriceForHour)
        parcel.writeValue(selectedHour)
        parcel.writeString(subServiceId)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubService> {
        override fun createFromParcel(parcel: Parcel): SubService {
            return SubService(parcel)
        }

        override fun newArray(size: Int): Array<SubService?> {
            return arrayOfNulls(size)
        }
    }
}
