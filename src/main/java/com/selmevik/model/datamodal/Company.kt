/*
 * Gson maps a company's server JSON onto these nullable fields, and the Parcelable implementation
 * lets a company travel between screens in a bundle.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("rate") val rate: Double? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("country_phone_code") val countryPhoneCode: String? = null,
    @SerializedName("phone") val phone: String? = null
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Nullable values, lists and
     * nested objects go through writeValue, which records a type tag, so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Company::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order below must match the parcel constructor exactly; swapping two strings would
        // silently swap their values, since the parcel stores no names.
        parcel.writeString(id)
        parcel.writeString(name)
        // rate is a Double? so it goes through writeValue; a null rate reads back as null, which
        // writeDouble could not store.
        parcel.writeValue(rate)
        parcel.writeString(imageUrl)
        parcel.writeString(countryPhoneCode)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static CREATOR field, which is why the companion has
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }
}
