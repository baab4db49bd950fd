/*
 * An EditText that throws NullPointerException for a null context or attribute set before the
 * superclass is built. When attributes are given, it sets its text color from the
 * CustomEditTexView styleable. The attribute is compared against the same set of integer resources
 * the autocomplete field uses.
 */
package com.selmevik.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import app.core.util.ServiceTagFormatter;

import com.scvrepairs.R;


public final class CustomEditTextView extends EditText {


    public CustomEditTextView(Context context) {
        // No attributes here, so applyTextColor is not called and the default text color remains.
        super(requireContext(context));
    }

    public CustomEditTextView(Context context, AttributeSet attributes) {
        super(requireContext(context), requireAttributes(attributes));
        applyTextColor(context, attributes);
    }


    public CustomEditTextView(final Context context, final AttributeSet attributes,
            final int defStyle) {

        super(requireContext(context), requireAttributes(attributes), defStyle);
        applyTextColor(context, attributes);
    }


    @SuppressLint("CustomViewStyleable")
    public final void applyTextColor(final Context context, final AttributeSet attributes) {

        final TypedArray typedArray = context.obtainStyledAttributes(attributes,
                R.styleable.CustomEditTexView);
        // When the attribute is missing the value is -1, and the recycle that follows is safe
        // because the int has already been copied.
        final int color = typedArray.getInteger(0, -1);
        typedArray.recycle();
        // Checks run in order and only the first match sets a color. If no resource matches,
        // setTextColor is never called.
        if (color == context.getResources().getInteger(R.integer.appTextColorDark))
            setTextColor(ServiceTagFormatter.colors.textColorDark());
        else if (color == context.getResources().getInteger(R.integer.appTextColorLight))
            setTextColor(ServiceTagFormatter.colors.textColorLight());
        else if (color == context.getResources().getInteger(R.integer.appTextColorHint))
            setTextColor(ServiceTagFormatter.colors.textColorHint());
        else if (color == context.getResources().getInteger(R.integer.appTextColorDelete))
            setTextColor(ServiceTagFormatter.colors.textColorDelete());
        else if (color == context.getResources().getInteger(R.integer.appThemeColor))
            setTextColor(ServiceTagFormatter.colors.themeColor());
        else if (color == context.getResources().getInteger(R.integer.appColorTransparent))
            setTextColor(Color.TRANSPARENT);

    }


    static private Context requireContext(Context context) {

        // Throws NullPointerException via throw null for a null context.
        if (context == null) {
            throw null;
        }

        return context;
    }


    /**
     * Called inside the super call, so a null attribute set fails before the superclass
     * constructor runs.
     */
    static private AttributeSet requireAttributes(AttributeSet attributeSet) {

        if (attributeSet == null) {
            throw null;
        }

        return attributeSet;
    }


}
