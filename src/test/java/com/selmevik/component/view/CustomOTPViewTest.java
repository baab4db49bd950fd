/*
 * Checks CustomOTPView inside a bare Activity under a plain Application: how many digit boxes it
 * builds for a given length, how typing and clearing move focus between boxes, and that getOTP
 * joins the boxes' digits in order. Each box is reached as the first child of the LinearLayout at
 * its index.
 */
package com.selmevik.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomOTPViewTest {

    /**
     * Builds the view with an empty attribute set, attaches it and idles the main looper so posted
     * work has run before setOTPLength; passing null sets no length, which the first test expects
     * to leave 4 boxes.
     */
    private CustomOTPView laidOut(Integer length) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomOTPView view = new CustomOTPView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setOTPLength(length);
        return view;
    }

    private static EditText box(CustomOTPView view, int i) {
        return (EditText) ((LinearLayout) view.getChildAt(i)).getChildAt(0);
    }

    @Test
    public void lengthDefaultsTo4AndStaysWithin4To8() {
        assertEquals(4, laidOut(null).getChildCount());
        CustomOTPView view = laidOut(8);
        assertEquals(8, view.getChildCount());
        // Both 9 and 3 fall outside 4 to 8, so each call is ignored and the 8 boxes set just
        // before remain.
        view.setOTPLength(9);
        view.setOTPLength(3);
        assertEquals(8, view.getChildCount());
    }

    @Test
    public void aViewMadeInCodeBuildsItsBoxes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-argument constructor, with no attribute set, must build boxes just as the
        // attribute-set constructor does.
        CustomOTPView view = new CustomOTPView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        view.setOTPLength(6);
        assertEquals(6, view.getChildCount());
    }

    @Test
    public void digitsMoveFocusAndJoinIntoTheCode() {
        CustomOTPView view = laidOut(4);
        box(view, 0).setText("1");
        assertTrue(box(view, 1).isFocused());
        box(view, 1).setText("2");
        // Clearing box 1 sends focus back to box 0; box 1 is then retyped as 5, so the joined code
        // is 1534 rather than 1234.
        box(view, 1).setText("");
        assertTrue(box(view, 0).isFocused());
        box(view, 1).setText("5");
        box(view, 2).setText("3");
        box(view, 3).setText("4");
        assertEquals("1534", view.getOTP());
    }
}
