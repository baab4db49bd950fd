/*
 * A service of a city with its sub-services and tax settings, read from the server by Gson and
 * passed between screens as a Parcelable.
 */
package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Service(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("city_id") val cityId: String? = null,
    @SerializedName("sub_service_list") val subServiceList: List<SubService>? = null,
    @SerializedName("tax") val tax: Double? = null,
    @SerializedName("is_include_tax") val isIncludeTax: Boolean? = null,
    @SerializedName("is_provider_can_set_price") val isProviderCanSetPrice: Boolean? = null
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Nullable values, lists and
     * nested objects go through writeValue, which records a type tag, so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Service::class.java.classLoader) as? ArrayList<SubService>,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Seven values, written in the order the constructor reads them.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(cityId)
        // The sub-service list goes through writeValue and reads back as an ArrayList, or as null
        // when it was null.
        parcel.writeValue(subServiceList)
        // Boxed Double and Boolean values need no class loader to read back, so the loaders the
        // constructor passes for tax and the flags play no part.
        parcel.writeValue(tax)
        // Each flag is a Boolean? so writeValue keeps all three states (true, false and null)
        // through the parcel.
        parcel.writeValue(isIncludeTax)
        parcel.writeValue(isProviderCanSetPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            return Service(parcel)
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
}
