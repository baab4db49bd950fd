package app.core.util

import android.graphics.Color

/**
 * The app's theme colours. SplashActivity sets them from the server's settings (user_*_color);
 * views and screens read them. The defaults hold until the settings arrive.
 */
object ServiceTagFormatter {
    // The same holder, as Java callers name it
    @JvmField val colors = this
    @JvmField val instance = this

    var themeColor = Color.parseColor("#1565C0")
    var textDarkColor = Color.parseColor("#212121")
    var textLightColor = Color.WHITE
    var textHintColor = Color.parseColor("#757575")
    var deleteButtonColor = Color.parseColor("#D32F2F")
    var buttonTextColor = Color.WHITE
    var buttonBackgroundColor = Color.parseColor("#1565C0")

    fun themeColor() = themeColor
    fun textColorDark() = textDarkColor
    fun textColorLight() = textLightColor
    fun textColorHint() = textHintColor
    fun textColorDelete() = deleteButtonColor
    fun themeButtonColor() = buttonBackgroundColor
    fun themeButtonTextColor() = buttonTextColor
}
