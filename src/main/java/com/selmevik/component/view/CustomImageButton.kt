/*
 * Applies the same background handling as CustomButton to an ImageButton, with no text color. It
 * reads index 0 of the CustomButtonView styleable and, if that value equals the
 * appThemeButtonColor or appColorTransparent integer code, replaces the background with a mutated,
 * recolored copy of shape_custom_button.
 */
package com.selmevik.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.appcompat.content.res.AppCompatResources
import app.core.util.ServiceTagFormatter as Colors
import com.scvrepairs.R

class CustomImageButton : ImageButton {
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
        (AppCompatResources.getDrawable( context, R.drawable.shape_custom_button)!!.mutate() as GradientDrawable).apply {
            setColor(color)
            background = this
        }
    }

    @SuppressLint("CustomViewStyleable")
    fun applyAttributes(context: Context, attributeSet: AttributeSet) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomButtonView)
        // The fallback here is 0 rather than CustomButton's -1, so a missing attribute matches
        // whichever of the two codes has the integer value 0.
        val bgColor = obtainStyledAttributes.getInteger(0, 0)
        obtainStyledAttributes.recycle()

        if (bgColor == context.resources.getInteger(R.integer.appThemeButtonColor)) {
            applyBackgroundColor(context, Colors.themeButtonColor())
        }else if (bgColor == context.resources.getInteger(R.integer.appColorTransparent)) {
            applyBackgroundColor(context, Color.TRANSPARENT)
        }

    }
}
