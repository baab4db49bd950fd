package app.constant

import android.content.Context
import android.content.SharedPreferences

/**
 * The stored session (server token, user id), the push device token and the chosen language, all
 * in one preferences file.
 */
class UserPreferences private constructor(context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
    @JvmField
    val languageKey = "language"
    @JvmField
    val tokenKey = "device_token"

    // An absent token reads as "", which the splash screen takes as signed out.
    var serverToken: String?
        get() = sharedPreferences.getString("server_token", "")
        set(value) = sharedPreferences.edit().putString("server_token", value).apply()

    /**
     * Unlike serverToken, a missing id reads as null.
     */
    var id: String?
        get() = sharedPreferences.getString("id", null)
        set(value) = sharedPreferences.edit().putString("id", value).apply()

    val language: String?
        get() = sharedPreferences.getString(languageKey, null)

    val deviceToken: String?
        get() = sharedPreferences.getString(tokenKey, null)

    /** Drops the session only; language and device token stay. */
    fun logout() {
        // apply writes in the background, but reads through any getInstance object see the removal
        // at once, since they share one SharedPreferences.
        sharedPreferences.edit().remove("server_token").remove("id").apply()
    }

    companion object {
        /**
         * Each call builds a new wrapper; all of them read and write the same file.
         */
        @JvmStatic
        fun getInstance(context: Context): UserPreferences = UserPreferences(context)
    }
}
