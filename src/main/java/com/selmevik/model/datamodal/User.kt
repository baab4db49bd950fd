/*
 * Holds one user account as Gson maps it from the JSON keys named in SerializedName. Every field
 * is nullable with a null default, so a key missing from the JSON leaves that field null. As a
 * data class it gets equals, hashCode, copy and toString from all its constructor fields.
 */
package com.selmevik.model.datamodal

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("is_user_type_approved") val isUserTypeApproved: Boolean? = null,
        @SerializedName("wallet") val wallet: Double? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("is_email_verified") val isEmailVerified: Boolean? = null,
        @SerializedName("last_name") val lastName: String? = null,
        @SerializedName("server_token") val serverToken: String? = null,
        @SerializedName("wallet_currency_code") val walletCurrencyCode: String? = null,
        @SerializedName("country_phone_code") val countryPhoneCode: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("is_phone_number_verified") val isPhoneNumberVerified: Boolean? = null,
        @SerializedName("referral_code") val referralCode: String? = null,
        @SerializedName("social_ids") val socialIds: List<String?>? = null,
        @SerializedName("is_approved") val isApproved: Boolean? = null,
        @SerializedName("_id") val id: String? = null,
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("is_use_wallet") val isUseWallet: Boolean? = null,
        @SerializedName("email") val email: String? = null
)
