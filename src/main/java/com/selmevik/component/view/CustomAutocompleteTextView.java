/*
 * An autocomplete field that rejects a null context or attribute set before the superclass is
 * built, then sets its text color from a custom styleable attribute. setListener adds a touch
 * handler that clears the place field when a touch lands on the trailing compound drawable. That
 * drawable is the left one in right-to-left layouts and the right one otherwise. The clear action
 * reaches the field through the listener's activity rather than through this view.
 */
package com.selmevik.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.ViewIds;
import app.base.ServiceLocationListener;
import app.callback.OnDrawableLoadedListener;
import app.core.util.ServiceTagFormatter;

import com.scvrepairs.R;


public final class CustomAutocompleteTextView extends AutoCompleteTextView {

    public CustomAutocompleteTextView(Context context) {
        // The one-argument form skips applyTextColor, so the view keeps the default text color.
        super(requireContext(context));
    }


    public CustomAutocompleteTextView(Context context, AttributeSet attributes) {
        // The checks run inside the super call because no statement may come before it in a
        // constructor.
        super(requireContext(context), requireAttributes(attributes));
        applyTextColor(context, attributes);
    }

    public CustomAutocompleteTextView(final Context context, final AttributeSet attributes,
            final int defStyle) {

        super(requireContext(context), requireAttributes(attributes), defStyle);
        applyTextColor(context, attributes);
    }


    @SuppressLint("CustomViewStyleable")
    public final void applyTextColor(final Context context,
                                final AttributeSet attributes) {

        // Index 0 is read with a default of -1 when the attribute is absent. The array is recycled
        // once the int has been copied out. The value is then compared with each color resource in
        // turn. The first match picks the color, and with no match the current text color stays.
        final TypedArray typedArray = context.obtainStyledAttributes(attributes, R.styleable.CustomEditTexView);
        final int color = typedArray.getInteger(0, -1);
        typedArray.recycle();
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


    public final void setListener(final Context context, final OnDrawableLoadedListener onDrawableLoadedListener) {

        if (context == null) {
            // throw null raises a NullPointerException, so both arguments must be non-null before
            // any listener is set.
            throw null;
        } else if (onDrawableLoadedListener == null) {
            throw null;
        }

        // The anonymous listener keeps context and onDrawableLoadedListener. It reads the layout
        // direction again on each touch, so a change of direction is picked up.
        final OnTouchListener onTouchListener = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {


                if (v == null) {
                    throw null;
                }

                if (motionEvent == null) {
                    throw null;
                }

                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                // 1 = right-to-left layout: the clear drawable is the left one (index 0), else the right one (index 2)
                if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    // With the view's left edge at 0 and a drawable 48 wide, a raw x of 48 or less
                    // counts as a hit on the clear drawable.
                    float touchX = motionEvent.getRawX();
                    int left = CustomAutocompleteTextView.this.getLeft();
                    // getCompoundDrawables returns left, top, right and bottom, so a drawable must
                    // be set at index 0 for its bounds to be read.
                    Drawable leftDrawable = CustomAutocompleteTextView.this.getCompoundDrawables()[0];
                    // Returning false leaves the touch to normal text handling.
                    if (!(touchX <= left + leftDrawable.getBounds().width()))
                        return false;
                } else {
                    float touchX = motionEvent.getRawX();
                    int right = CustomAutocompleteTextView.this.getRight();
                    Drawable rightDrawable = CustomAutocompleteTextView.this.getCompoundDrawables()[2];
                    if (!(touchX >= right - rightDrawable.getBounds().width()))
                        return false;
                }
                // The listener must be a ServiceLocationListener or this cast throws
                // ClassCastException; the field that is cleared is found through its activity by id.
                CustomAutocompleteTextView placeField =
                        (CustomAutocompleteTextView) ((ServiceLocationListener) onDrawableLoadedListener).activity.findViewById(ViewIds.acPlaceAutocomplete);

                // Passing false clears the text without running the filter, so no suggestion list
                // opens.
                placeField.setText("", false);

                // Returning true consumes the touch so it does not also move the cursor.
                return true;

            }
        };

        // This replaces any touch listener that was set before.
        setOnTouchListener(onTouchListener);
    }


    /**
     * throw null raises NullPointerException for a null argument.
     */
    private static Context requireContext(Context context) {
        if (context == null) {
            throw null;
        }
        return context;
    }


    /**
     * Like requireContext, this runs inside the super call, so a null attribute set fails before
     * the superclass constructor runs.
     */
    private static AttributeSet requireAttributes(AttributeSet attributeSet) {
        if (attributeSet == null) {
            throw null;
        }
        return attributeSet;
    }
}
