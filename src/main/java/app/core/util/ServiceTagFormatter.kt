package app.core.util

import android.graphics.Color
import android.text.Html

/**
 * The app's theme colours. SplashActivity sets them from the server's settings (user_*_color);
 * views and screens read them. The defaults hold until the settings arrive.
 */
object ServiceTagFormatter {
    // The same holder, as Java callers name it
    @JvmField val colors = this
    @JvmField val instance = this

    /**
     * Colours are ARGB ints. parseColor gives them full alpha. They are vars so the settings can
     * overwrite these defaults at run time.
     */
    var themeColor = Color.parseColor("#1565C0")
    var textDarkColor = Color.parseColor("#212121")
    var textLightColor = Color.WHITE
    var textHintColor = Color.parseColor("#757575")
    var deleteButtonColor = Color.parseColor("#D32F2F")
    var buttonTextColor = Color.WHITE
    var buttonBackgroundColor = Color.parseColor("#1565C0")

    /**
     * Each getter reads the current var on every call, so a colour set after the settings arrive
     * shows on the next read.
     */
    fun themeColor() = themeColor
    fun textColorDark() = textDarkColor
    fun textColorLight() = textLightColor
    fun textColorHint() = textHintColor
    fun textColorDelete() = deleteButtonColor
    fun themeButtonColor() = buttonBackgroundColor
    fun themeButtonTextColor() = buttonTextColor

    /** Each word of the text as a tag, "#word "; words that are tags already stay as they are. */
    fun format(text: String?): String =
        text.orEmpty().split(' ').filter { it.isNotBlank() }
            .joinToString("") { (if (it.startsWith("#")) it else "#$it") + " " }

    /** The colour of plain label text. */
    fun defaultColor() = textDarkColor

    /** The two texts as HTML, each in its own colour. */
    fun colorize(firstColor: Int, secondColor: Int, first: String, second: String): String =
        String.format("<font color='#%06X'>%s</font><font color='#%06X'>%s</font>",
            0xFFFFFF and firstColor, first, 0xFFFFFF and secondColor, second)

    fun toSpanned(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

    /** How many values formatTag fills into its template. */
    fun getTagCount() = 1

    /**
     * Only value is filled into the template, once, which matches getTagCount. start and end do
     * not change the result.
     */
    fun formatTag(start: Int, end: Int, template: String, value: String): String = String.format(template, value)

    fun formatBalance(text: String): CharSequence = toSpanned(text)
}
