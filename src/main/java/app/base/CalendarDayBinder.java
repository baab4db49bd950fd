/*
 * Styles each calendar day cell according to whether the activity treats the day as bookable,
 * selected, or the initial date. The calendar calls create for each cell view and bind each time a
 * day is shown. bind reads selectedDate and initialDate from the activity on every call, so a
 * change to either only appears after the calendar rebinds its cells.
 */
package app.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.selmevik.ui.activity.ScheduleActivity;
import com.scvrepairs.R;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDayBinder implements DayBinder<ScheduleActivity.DayViewHolder> {
    public final ScheduleActivity activity;
    public final GradientDrawable drawable;

    public ScheduleActivity.DayViewHolder create(View view) {
        return new ScheduleActivity.DayViewHolder(view);
    }

    /**
     * The checks run in a fixed order. A bookable selected day gets white text on the shared
     * drawable. Otherwise, a bookable initial date gets the today shape. Every other case falls
     * through to clear the background, so a cell once shown as selected or today does not keep
     * that background. A day that is not bookable is grey even when it equals selectedDate.
     */
    public void bind(ScheduleActivity.DayViewHolder container, CalendarDay day) {
        ScheduleActivity.DayViewHolder holder = (ScheduleActivity.DayViewHolder) container;
        holder.day = day;
        TextView textView = holder.dayText;
        textView.setText(String.valueOf(day.getDate().getDayOfMonth()));
        if (ScheduleActivity.isDayBookable(activity, day)) {
            textView.setTextColor(Color.BLACK);
            if (Intrinsics.areEqual(activity.selectedDate, day.getDate())) {
                textView.setTextColor(Color.WHITE);
                textView.setBackground(drawable);
                return;
            }
            boolean isToday = Intrinsics.areEqual(activity.initialDate, day.getDate());
            textView.setTextColor(Color.BLACK);
            if (isToday) {
                textView.setBackground(AppCompatResources.getDrawable(activity, R.drawable.shape_calendar_today));
                return;
            }
        } else {
            textView.setTextColor(Color.LTGRAY);
        }
        textView.setBackground(null);
    }

    public CalendarDayBinder(ScheduleActivity activity, GradientDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }
}
