/*
 * Tab layout whose tab text uses the dark app color when selected and the hint color otherwise,
 * with both taken from ServiceTagFormatter.colors. Each constructor applies this after the
 * superclass is set up.
 */
package com.selmevik.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import app.core.util.ServiceTagFormatter;

import com.google.android.material.tabs.TabLayout;

/*
 * This implementation show how to apply custom color to Tab with dynamic
 * --------------------------------------------------------
 * */
public final class CustomTab extends TabLayout {
    public CustomTab(Context context) {
        super(context);
        applyTabColors();
    }

    public CustomTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTabColors();
    }

    public CustomTab(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        applyTabColors();
    }

    public final void applyTabColors() {
        int hintColor = ServiceTagFormatter.colors.textColorHint();
        int darkColor = ServiceTagFormatter.colors.textColorDark();
        // Order matters because ColorStateList uses the first set that matches. EMPTY_STATE_SET
        // matches every state, so if it came first, selected tabs would also get the hint color.
        int[][] states = new int[2][];
        states[0] = HorizontalScrollView.SELECTED_STATE_SET;
        states[1] = HorizontalScrollView.EMPTY_STATE_SET;
        int[] colors = new int[]{darkColor, hintColor};
        setTabTextColors(new ColorStateList(states, colors));
    }
}
