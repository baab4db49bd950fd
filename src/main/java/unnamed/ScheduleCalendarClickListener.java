/*
 * Steps a ScheduleActivity's calendar one month forward in mode 0 or one month back in mode 1,
 * always relative to the first month currently visible. The calendar view is fetched by id through
 * the activity's findCachedView on each use.
 */
package unnamed;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarMonth;

import com.selmevik.ui.activity.ScheduleActivity;
import com.kizitonwose.calendarview.CalendarView;

import app.ViewIds;

public final class ScheduleCalendarClickListener implements View.OnClickListener {
    public final Object activity;
    public final int mode;

    public ScheduleCalendarClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // When findFirstVisibleMonth returns null the branch falls to break and the click
                // does nothing.
                CalendarMonth month = ((CalendarView) ((ScheduleActivity) this.activity).findCachedView(ViewIds.calendarView)).findFirstVisibleMonth();
                if (month != null) {
                    ((CalendarView) ((ScheduleActivity) this.activity).findCachedView(ViewIds.calendarView)).smoothScrollToMonth(month.getYearMonth().plusMonths(1));
                    return;
                }
                break;
            case 1:
                CalendarMonth month2 = ((CalendarView) ((ScheduleActivity) this.activity).findCachedView(ViewIds.calendarView)).findFirstVisibleMonth();
                if (month2 != null) {
                    ((CalendarView) ((ScheduleActivity) this.activity).findCachedView(ViewIds.calendarView)).smoothScrollToMonth(month2.getYearMonth().minusMonths(1));
                    return;
                }
                break;
            default:
                // Any other mode raises a NullPointerException.
                throw null;
        }
    }
}
