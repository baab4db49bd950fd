/*
 * Radio button that reads an integer theme code from its layout attributes and matches it against
 * app integer resources to choose a text color from ServiceTagFormatter.colors. The button circle
 * is tinted light gray when unchecked and black when checked. The single-argument constructor
 * skips all of this and keeps the default colors.
 */
package com.selmevik.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.core.util.ServiceTagFormatter;

import com.scvrepairs.R;

/*
 * This implementation show how to apply custom color to radio button with dynamic
 * ----------------------------------------------------------
 * */
public final class CustomRadioButton extends RadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyThemeTextColor(context,attributeSet);
    }

    public CustomRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyThemeTextColor(context,attributeSet);
    }
    @SuppressLint({"CustomViewStyleable"})
    public final void applyThemeTextColor(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomSwitchView);
        // Reads index 1 of the CustomSwitchView styleable and gives -1 when the attribute is
        // absent. If no resource matches, the text color is left unchanged.
        int integer = obtainStyledAttributes.getInteger(1, -1);
        // The array is recycled as soon as the single value has been read, because only the
        // integer is used after this point.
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
        // The negative attribute makes the first set match any state that is not checked, and the
        // second set matches the checked state.
        setButtonTintList(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{Color.LTGRAY, Color.BLACK}));
    }
}
