/*
 * Only the success, message and code envelope, read by Gson and parcelled in that order.
 */
package com.selmevik.model.responsemodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The plain result of a call; it is handed to the next screen in an Intent, so it is Parcelable.
 */
data class GeneralResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("code") val code: Int? = null
) : Parcelable {
    /**
     * Reads the three values in writeToParcel's order. The class loader only matters for
     * Parcelable or Serializable values, not for the Boolean and Int here, and the type tags bring
     * a null success or code back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * success and code go through writeValue so null survives; message goes through writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(success)
        parcel.writeString(message)
        parcel.writeValue(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeneralResponse> {
        override fun createFromParcel(parcel: Parcel): GeneralResponse {
            return GeneralResponse(parcel)
        }

        override fun newArray(size: Int): Array<GeneralResponse?> {
            return arrayOfNulls(size)
        }
    }
}
