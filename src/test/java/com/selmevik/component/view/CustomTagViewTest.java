/*
 * Checks CustomTagView's selection rules with three tags, in single and in multiple mode, with
 * deselection allowed. The listener appends "selected:position" to results for each change, and
 * each tag's TextView holds its selected flag as its view tag, so the tests compare both the order
 * of events and the final flags.
 */
package com.selmevik.component.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTagViewTest {
    /**
     * One string per listener call, in call order; JUnit makes a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private CustomTagView tagView(boolean multiple, int defaultPosition) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTagView view = new CustomTagView(activity, Robolectric.buildAttributeSet().build());
        view.setSelectMultiple(multiple);
        view.setDeselect(true);
        // A default position of 0 is itself reported as "true:0" before any click, as the first
        // test's expected list shows; -1 reports nothing.
        view.setDefaultSelectPosition(defaultPosition);
        view.setOnTagClickListener((selected, position) -> results.add(selected + ":" + position));
        view.setTags(Arrays.asList("Fixed", "Hourly", "Daily"));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static TextView tag(CustomTagView view, int i) {
        return (TextView) ((LinearLayout) view.getChildAt(i)).getChildAt(0);
    }

    @Test
    public void singleSelectionMovesAndDeselects() {
        CustomTagView view = tagView(false, 0);
        tag(view, 1).performClick();
        // The first click moves the selection from tag 0 to tag 1 ("true:1"). The second click on
        // the same tag clears it, which setDeselect(true) permits, and is reported as "false:-1",
        // leaving all three flags false.
        tag(view, 1).performClick();
        assertEquals(Arrays.asList("true:0", "true:1", "false:-1"), results);
        assertEquals(Arrays.asList(false, false, false),
                Arrays.asList(tag(view, 0).getTag(), tag(view, 1).getTag(), tag(view, 2).getTag()));
    }

    @Test
    public void multipleSelectionTogglesEachTag() {
        CustomTagView view = tagView(true, -1);
        tag(view, 0).performClick();
        tag(view, 2).performClick();
        // In multiple mode each tag toggles on its own. Tag 0 goes on, tag 2 goes on, then tag 0
        // goes off and is reported with its own position 0, while tag 2 stays selected.
        tag(view, 0).performClick();
        assertEquals(Arrays.asList("true:0", "true:2", "false:0"), results);
        assertEquals(true, tag(view, 2).getTag());
    }
}
