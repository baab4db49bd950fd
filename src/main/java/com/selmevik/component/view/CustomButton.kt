/*
 * A Button that reads two integer attributes from the CustomButtonView styleable and turns them
 * into colors from the shared color helper. The value at index 1 is compared with a set of integer
 * resource codes to choose the text color, and the value at index 0 with two codes to choose a
 * background. A value that matches no code leaves the platform default in place. Only the
 * constructors that take an AttributeSet read attributes; the context-only constructor keeps the
 * defaults.
 */
package com.selmevik.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import app.core.util.ServiceTagFormatter as Colors
import com.scvrepairs.R

class CustomButton : Button {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        applyAttributes(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    ) {
        applyAttributes(context, attributeSet)
    }

    fun applyBackgroundColor(context: Context, color: Int) {
        (AppCompatResources.getDrawable(context, R.drawable.shape_custom_button)!!.mutate() as GradientDrawable).apply {
            setColor(color)
            background = this
        }
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, attributeSet: AttributeSet) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomButtonView)
        // -1 is the fallback when the attribute is absent, so no branch below fires unless one of
        // the integer resources is itself -1.
        val textColor = obtainStyledAttributes.getInteger(1, -1)
        val bgColor = obtainStyledAttributes.getInteger(0, -1)
        // Both values are already copied into locals, so recycling here comes before the resource
        // lookups without losing anything.
        obtainStyledAttributes.recycle()
        // The codes are compared by value and the first match wins, so if two integer resources
        // share a number, the earlier branch decides the color.
        if (textColor == context.resources.getInteger(R.integer.appTextColorDark)) {
            setTextColor(Colors.textColorDark())
        } else if (textColor == context.resources.getInteger(R.integer.appTextColorLight)) {
            setTextColor(Colors.textColorLight())
        } else if (textColor == context.resources.getInteger(R.integer.appTextColorHint)) {
            setTextColor(Colors.textColorHint())
        } else if (textColor == context.resources.getInteger(R.integer.appTextColorDelete)) {
            setTextColor(Colors.textColorDelete())
        } else if (textColor == context.resources.getInteger(R.integer.appThemeColor)) {
            setTextColor(Colors.themeColor())
        } else if (textColor == context.resources.getInteger(R.integer.appColorTransparent)) {
            setTextColor(Color.TRANSPARENT)
        }else if (textColor == context.resources.getInteger(R.integer.appThemeButtonColor)) {
            setTextColor(Colors.themeButtonColor())
        }else if (textColor == context.resources.getInteger(R.integer.appThemeButtonTextColor)) {
            setTextColor(Colors.themeButtonTextColor())
        }

        // Only two background codes are recognized; any other value keeps the Button's default
        // background.
        if (bgColor == context.resources.getInteger(R.integer.appThemeButtonColor)) {
            applyBackgroundColor(context, Colors.themeButtonColor())
        }else if (bgColor == context.resources.getInteger(R.integer.appColorTransparent)) {
            applyBackgroundColor(context, Color.TRANSPARENT)
        }

    }
}
