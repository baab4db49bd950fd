/*
 * Switch that picks its text color the same way as CustomRadioButton, by matching an integer
 * attribute against app integer resources and taking the color from ServiceTagFormatter.colors. It
 * then tints the thumb and track for the unchecked and checked states. The single-argument
 * constructor applies neither step, so a switch created in code keeps the platform colors.
 */
package com.selmevik.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

import app.core.util.ServiceTagFormatter;

import com.scvrepairs.R;

import androidx.core.graphics.drawable.DrawableCompat;

/*
 * This implementation show how to apply custom color to Switch with dynamic
 * //----------------------------------------------------------
 *
 * */

public final class CustomSwitch extends Switch {
    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyThemeColors(context,attributeSet);
    }

    public CustomSwitch(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyThemeColors(context,attributeSet);
    }
    @SuppressLint({"CustomViewStyleable"})
    public final void applyThemeColors(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomSwitchView);
        // Index 1 of CustomSwitchView, with -1 as the default. When no branch below matches, the
        // text color stays as inflated.
        int integer = obtainStyledAttributes.getInteger(1, -1);
        obtainStyledAttributes.recycle();
        if (integer == context.getResources().getInteger(R.integer.appTextColorDark)) {
            setTextColor(ServiceTagFormatter.colors.textColorDark());
        } else if (integer == context.getResources().getInteger(R.integer.appTextColorLight)) {
            setTextColor(ServiceTagFormatter.colors.textColorLight());
        } else if (integer == context.getResources().getInteger(R.integer.appTextColorHint)) {
            setTextColor(ServiceTagFormatter.colors.textColorHint());
        } else if (integer == context.getResources().getInteger(R.integer.appTextColorDelete)) {
            setTextColor(ServiceTagFormatter.colors.textColorDelete());
        } else if (integer == context.getResources().getInteger(R.integer.appThemeColor)) {
            setTextColor(ServiceTagFormatter.colors.themeColor());
        }
        // The first set matches "not checked" and the second matches "checked". Both drawables
        // share this order, so each color array lists the unchecked color first.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        // Light gray for an unchecked thumb and black for a checked one.
        int[] thumbColors = new int[]{Color.parseColor("#ECECEC"), Color.BLACK};
        // DrawableCompat.wrap wraps the thumb and track drawables before tinting. Both use the unchecked/checked
        // state pair, with black (-16777216) for the checked state and different grays when
        // unchecked.
        Drawable d = DrawableCompat.wrap(getThumbDrawable());
        d.setTintList(new ColorStateList(states, thumbColors));
        // The variable is reused for the track. The thumb tint was already set on the wrapped
        // thumb drawable above.
        d = DrawableCompat.wrap(getTrackDrawable());
        // The track is dark gray when unchecked, darker than the thumb, so the thumb stands out
        // against it.
        d.setTintList(new ColorStateList(states, new int[]{Color.DKGRAY, Color.BLACK}));
    }
}
