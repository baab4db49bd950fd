package app.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.selmevik.ui.activity.ScheduleActivity;
import com.scvrepairs.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds one calendar day cell: grey if it cannot be booked, the filled drawable if it is selected,
 * a today shape for the initial date, otherwise no background.
 */
public final class CalendarDayBinder implements c.i.a.c.b<ScheduleActivity.DayViewHolder> {
    public final ScheduleActivity activity;
    public final GradientDrawable drawable;

    public void a(c.i.a.c.h container, c.i.a.b.b day) {
        ScheduleActivity.DayViewHolder holder = (ScheduleActivity.DayViewHolder) container;
        holder.day = day;
        TextView textView = holder.dayText;
        textView.setText(String.valueOf(day.c_4.d()));
        // Only bookable days can show the selected or today style.
        if (ScheduleActivity.isDayBookable(activity, day)) {
            textView.setTextColor(Color.BLACK);
            // Selected wins over today and returns early, keeping the drawable.
            if (Intrinsics.areEqual(activity.selectedDate, day.c_4)) {
                textView.setTextColor(Color.WHITE);
                textView.setBackground(drawable);
                return;
            }
            boolean isToday = Intrinsics.areEqual(activity.initialDate, day.c_4);
            textView.setTextColor(Color.BLACK);
            if (isToday) {
                textView.setBackground(AppCompatResources.getDrawable(activity, R.drawable.shape_calendar_today));
                return;
            }
        } else {
            textView.setTextColor(Color.LTGRAY);
        }
        // Clears any background left on a recycled cell from an earlier day.
        textView.setBackground(null);
    }

    public CalendarDayBinder(ScheduleActivity activity, GradientDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }
}
