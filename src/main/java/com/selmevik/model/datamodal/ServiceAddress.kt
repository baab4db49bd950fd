/*
 * Holds one address of a service request or a saved favourite as Gson reads it from JSON, and lets
 * it travel between screens as a Parcelable. writeToParcel and the Parcel constructor must walk
 * the thirteen fields in the same order, because a Parcel carries no field names. Strings go
 * through writeString and readString, which keep null. The two coordinates go through writeValue
 * and readValue, whose type tag keeps null too.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceAddress(
    @SerializedName("country") var country: String? = null,
    @SerializedName("country_code_iso3") var countryCodeISO3: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("street") var street: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("address_name") var addressName: String? = null,
    @SerializedName("floor") var floor: String? = null,
    @SerializedName("country_code_iso2") var countryCodeISO2: String? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("_id") var id: String? = null,
    @SerializedName("zip_code") var zipCode: String? = null,
    @SerializedName("city_id") var cityId: String? = null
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
        parcel.readString(),
        parcel.readValue(ServiceAddress::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(ServiceAddress::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /** Floor and address as one line for display; not sent. */
    val formattedAddress: String?
        get() = listOf(floor, address).filterNot { it.isNullOrEmpty() }.joinToString(", ")

    /**
     * Positions are fixed: latitude is the sixth value and longitude the tenth, both read back
     * with readValue. Inserting a field here without the same insert in the constructor shifts
     * every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(countryCodeISO3)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeValue(latitude)
        parcel.writeString(addressName)
        parcel.writeString(floor)
        parcel.writeString(countryCodeISO2)
        parcel.writeValue(longitude)
        parcel.writeString(id)
        parcel.writeString(zipCode)
        parcel.writeString(cityId)
    }

    /**
     * Zero: nothing in this object is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the outer class gets the static CREATOR field Android looks up when it
     * rebuilds this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServiceAddress> {
        override fun createFromParcel(parcel: Parcel): ServiceAddress {
            return ServiceAddress(parcel)
        }

        /**
         * Array slots start as null and are filled as elements are read.
         */
        override fun newArray(size: Int): Array<ServiceAddress?> {
            return arrayOfNulls(size)
        }
    }
}
