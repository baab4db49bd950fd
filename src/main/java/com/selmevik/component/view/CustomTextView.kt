/*
 * A TextView that, when inflated from XML, turns two integer attributes of the CustomTexView
 * styleable into app colors: one sets the text color and the other a filled background from
 * shape_custom_button. Each value is compared with a set of integer resources, and the matching
 * ServiceTagFormatter.colors entry is applied. The context-only constructor skips this step, so a
 * view created in code keeps plain TextView styling.
 */
package com.selmevik.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.core.util.ServiceTagFormatter
import com.scvrepairs.R

class CustomTextView : TextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initAttributes(context, attributes)
    }

    constructor(
        context: Context,
        attributes: AttributeSet,
        defStyle: Int
    ) : super(context, attributes, defStyle) {
        initAttributes(context, attributes)
    }

    /**
     * mutate() gives this view its own copy of the drawable state, so setColor does not recolor
     * other views that use the same resource.
     */
    private fun setFillBackground(context: Context, colors: Int) {
        val unchecked = AppCompatResources.getDrawable(
            context,
            R.drawable.shape_custom_button
        )!!.mutate() as GradientDrawable
        unchecked.setColor(colors)
        background = unchecked
    }

    @SuppressLint("CustomViewStyleable")
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomTexView)
        // Index 1 holds the text color code and index 0 the fill code; a missing attribute reads
        // as -1.
        val textColor = typedArray.getInteger(1, -1)
        val fillColor = typedArray.getInteger(0, -1)
        typedArray.recycle()

        // The first matching branch wins; when no resource value matches, the text color from the
        // standard TextView attributes is kept.
        when {
            textColor == context.resources.getInteger(R.integer.appTextColorDark) -> {
                setTextColor(ServiceTagFormatter.colors.textColorDark())
            }
            textColor == context.resources.getInteger(R.integer.appTextColorLight) -> {
                setTextColor(ServiceTagFormatter.colors.textColorLight())
            }
            textColor == context.resources.getInteger(R.integer.appTextColorHint) -> {
                setTextColor(ServiceTagFormatter.colors.textColorHint())
            }
            textColor == context.resources.getInteger(R.integer.appTextColorDelete) -> {
                setTextColor(ServiceTagFormatter.colors.textColorDelete())
            }
            textColor == context.resources.getInteger(R.integer.appThemeColor) -> {
                setTextColor(ServiceTagFormatter.colors.themeColor())
            }
            textColor == context.resources.getInteger(R.integer.appColorTransparent) -> {
                setTextColor(Color.TRANSPARENT)
            }
            textColor == context.resources.getInteger(R.integer.appThemeButtonColor) -> {
                setTextColor(ServiceTagFormatter.colors.themeButtonColor())
            }
            textColor == context.resources.getInteger(R.integer.appThemeButtonTextColor) -> {
                setTextColor(ServiceTagFormatter.colors.themeButtonTextColor())
            }
        }
        when {
            // Three fill codes are handled; any other value leaves the background as it was set in
            // XML.
            fillColor == context.resources.getInteger(R.integer.appThemeButtonColor) -> {
                setFillBackground(context, ServiceTagFormatter.colors.themeButtonColor())
            }
            fillColor == context.resources.getInteger(R.integer.appColorTransparent) -> {
                setFillBackground(context, Color.TRANSPARENT)
            }
            fillColor == context.resources.getInteger(R.integer.appThemeColor) -> {
                setFillBackground(context, ServiceTagFormatter.colors.themeColor())
            }
        }
    }
}
