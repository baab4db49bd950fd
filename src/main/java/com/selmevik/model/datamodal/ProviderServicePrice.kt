package com.selmevik.model.datamodal

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProviderServicePrice(
    @SerializedName("provider_sub_service_prices") val providerSubServicePrices: List<SubService>? = null
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Nullable values, lists and
     * nested objects go through writeValue, which records a type tag, so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(ProviderServicePrice::class.java.classLoader) as? ArrayList<SubService>
    )

    /**
     * Every SubService in the list must itself be writable by writeValue, for example as a
     * Parcelable, or writing throws. A null list reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(providerSubServicePrices)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProviderServicePrice> {
        override fun createFromParcel(parcel: Parcel): ProviderServicePrice {
            return ProviderServicePrice(parcel)
        }

        override fun newArray(size: Int): Array<ProviderServicePrice?> {
            return arrayOfNulls(size)
        }
    }
}
