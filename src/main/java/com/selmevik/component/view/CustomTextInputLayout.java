/*
 * Text input layout that reads an integer theme code from the CustomEditTexView styleable and maps
 * it to a color from ServiceTagFormatter.colors, falling back to the hint color. The chosen color
 * is passed to setHintTextColor, while setDefaultHintTextColor always gets the hint color. The
 * single-argument constructor sets neither.
 */
package com.selmevik.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.core.util.ServiceTagFormatter;

import com.google.android.material.textfield.TextInputLayout;
import com.scvrepairs.R;

/*
 * This implementation show how to apply custom color to text-input-layout hint with dynamic
 * //----------------------------------------------------------
 *
 * */
public final class CustomTextInputLayout extends TextInputLayout {
    public CustomTextInputLayout(Context context) {
        super(context);
    }
    public CustomTextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyThemeHintColors(context,attributeSet);
    }

    public CustomTextInputLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyThemeHintColors(context,attributeSet);
    }
    @SuppressLint({"CustomViewStyleable"})
    public final void applyThemeHintColors(Context context, AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTexView);
        int hintColor;
        // Reads index 1 of CustomEditTexView, not CustomSwitchView as the switch and radio button
        // do. The default is -1.
        int themeStyle = obtainStyledAttributes.getInteger(1, -1);
        if (themeStyle == context.getResources().getInteger(R.integer.appTextColorDark)) {
            hintColor = ServiceTagFormatter.colors.textColorDark();
        } else if (themeStyle == context.getResources().getInteger(R.integer.appTextColorLight)) {
            hintColor = ServiceTagFormatter.colors.textColorLight();
        } else if (themeStyle == context.getResources().getInteger(R.integer.appTextColorHint)) {
            hintColor = ServiceTagFormatter.colors.textColorHint();
        } else if (themeStyle == context.getResources().getInteger(R.integer.appTextColorDelete)) {
            hintColor = ServiceTagFormatter.colors.textColorDelete();
        } else if (themeStyle == context.getResources().getInteger(R.integer.appThemeColor)) {
            hintColor = ServiceTagFormatter.colors.themeColor();
        } else {
            // Unlike the radio button and switch, an absent or unmatched code still yields a
            // color, so both hint setters always receive a value.
            hintColor = ServiceTagFormatter.colors.textColorHint();
        }
        obtainStyledAttributes.recycle();
        // One state set shared by both lists, so each list holds exactly one color.
        int[][] states = new int[][]{new int[1]};
        int[] colors = new int[]{hintColor};
        // The default hint color ignores the attribute and is always the hint color. Only the list
        // passed to setHintTextColor carries the chosen color.
        setDefaultHintTextColor(new ColorStateList(states, new int[]{ServiceTagFormatter.colors.textColorHint()}));
        setHintTextColor(new ColorStateList(states, colors));
    }
}
