/*
 * A one-argument Kotlin function object that takes a CalendarMonth and writes its title into the
 * schedule activity's month-and-year text view. The month part comes from the activity's
 * monthFormatter, and the function returns Unit so it fits any (CalendarMonth) -> Unit callback.
 */
package app.base;

import android.widget.TextView;

import app.ViewIds;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.ui.activity.ScheduleActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Updates the schedule's month and year title.
 */
public final class MonthTitleUpdater extends Lambda implements Function1 {
    public final ScheduleActivity activity;

    public MonthTitleUpdater(ScheduleActivity activity) {
        // Arity 1 tells the Kotlin Lambda base class this function takes one argument.
        super(1);
        this.activity = activity;
    }

    @Override public Object invoke(Object o) {
        final CalendarMonth month = (CalendarMonth) o;
        // A null month makes Kotlin's parameter check throw, so the title is never touched.
        if (month == null) {
            Intrinsics.checkNotNullParameter(month, "month");
            throw null;
        }

        final String monthName = activity.monthFormatter.format(month.getYearMonth());
        // The title is the formatted month name, a space, then the year, and
        // replaces the whole text.
        final String monthAndYear = monthName + ' ' + month.getYearMonth().getYear();

        // A missing view fails the non-null check and throws before setText runs.
        final TextView tvMonthAndYear = (CustomTextView) activity.findCachedView(ViewIds.tvMonthAndYear);
        Intrinsics.checkNotNullExpressionValue(tvMonthAndYear, "tvMonthAndYear");
        tvMonthAndYear.setText(monthAndYear);
        return Unit.INSTANCE;
    }
}
