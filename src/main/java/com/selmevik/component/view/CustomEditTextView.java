package com.selmevik.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import app.StyleableAttrs;
import app.theme.ServiceTagFormatter;

import com.scvrepairs.R;

import n.n.c.g;

/**
 * Edit text field styled by the same integer color codes as CustomAutocompleteTextView.
 */
public final class CustomEditTextView extends EditText {


    /**
     * No attributes are given here, so no color code is applied.
     */
    public CustomEditTextView(Context context) {
        super(requireContext(context));
    }

    public CustomEditTextView(Context context, AttributeSet attributes) {
        // The null checks run inside the super call so they happen before construction.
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
                StyleableAttrs.CustomEditTexView);
        g.a(typedArray, "context.obtainStyledAttr\u2026leable.CustomEditTexView)");
        // Attribute index 0 defaults to -1; the value is copied out before recycle.
        final int color = typedArray.getInteger(0, -1);
        typedArray.recycle();
        // The first matching resource code wins; an unmatched code keeps the default text color.
        if (color == context.getResources().getInteger(R.integer.appTextColorDark))
            setTextColor(ServiceTagFormatter.colors.getTextColorDark());
        else if (color == context.getResources().getInteger(R.integer.appTextColorLight))
            setTextColor(ServiceTagFormatter.colors.getTextColorLight());
        else if (color == context.getResources().getInteger(R.integer.appTextColorHint))
            setTextColor(ServiceTagFormatter.colors.getTextColorHint());
        else if (color == context.getResources().getInteger(R.integer.appTextColorDelete))
            setTextColor(ServiceTagFormatter.colors.getTextColorDelete());
        else if (color == context.getResources().getInteger(R.integer.appThemeColor))
            setTextColor(ServiceTagFormatter.colors.getThemeColor());
        else if (color == context.getResources().getInteger(R.integer.appColorTransparent))
            setTextColor(Color.TRANSPARENT);

    }


    static private Context requireContext(Context context) {

        // Throws NullPointerException via throw null if g.a returns.
        if (context == null) {
            g.a("context");
            throw null;
        }

        return context;
    }


    static private AttributeSet requireAttributes(AttributeSet attributeSet) {

        if (attributeSet == null) {
            g.a("attributes");
            throw null;
        }

        return attributeSet;
    }


}
