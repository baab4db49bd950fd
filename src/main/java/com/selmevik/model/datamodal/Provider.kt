/*
 * A provider as the server sends it, plus three mutable price totals that code can set after
 * parsing. The whole object, totals and nested price list included, survives a parcel round trip.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Provider(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("rate") val rate: Double? = null,
    @SerializedName("country_phone_code") val countryPhoneCode: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("provider_service_price_list") val providerServicePriceList: List<ProviderServicePrice>? = null,
    var totalServicePrice: Double? = null,
    var totalFixedPrice: Double? = null,
    var totalHourPrice: Double? = null
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Nullable values, lists and
     * nested objects go through writeValue, which records a type tag, so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Provider::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Provider::class.java.classLoader) as? ArrayList<ProviderServicePrice>,
        parcel.readValue(Provider::class.java.classLoader) as? Double,
        parcel.readValue(Provider::class.java.classLoader) as? Double,
        parcel.readValue(Provider::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Eleven values are written in the constructor's read order; adding a field means adding
        // it at the same place in both.
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(imageUrl)
        parcel.writeValue(rate)
        parcel.writeString(countryPhoneCode)
        parcel.writeString(phone)
        // The list goes as a list value whose elements are parcelled ProviderServicePrice objects.
        // It reads back as an ArrayList using Provider's class loader, and a null list stays null.
        parcel.writeValue(providerServicePriceList)
        // The totals are written too, so totals set after parsing are still there in the rebuilt
        // object.
        parcel.writeValue(totalServicePrice)
        parcel.writeValue(totalFixedPrice)
        parcel.writeValue(totalHourPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that static field to rebuild a
     * Provider.
     */
    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider {
            return Provider(parcel)
        }

        override fun newArray(size: Int): Array<Provider?> {
            return arrayOfNulls(size)
        }
    }
}
