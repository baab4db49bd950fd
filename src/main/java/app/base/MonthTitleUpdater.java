package app.base;

import android.widget.TextView;

import app.ViewIds;
import com.selmevik.component.view.CustomTextView;
import com.selmevik.ui.activity.ScheduleActivity;

/**
 * Updates the schedule's month and year title.
 */
public final class MonthTitleUpdater extends n.n.c.h implements n.n.b.b {
    public final ScheduleActivity activity;

    public MonthTitleUpdater(ScheduleActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Receives the month being displayed; a null month is rejected through the null-argument
     * helper before anything is formatted.
     */
    @Override public Object a(Object o) {
        final c.i.a.b.c_2 month = (c.i.a.b.c_2) o;
        if (month == null) {
            n.n.c.g.a("month");
            throw null;
        }

        final String monthName = activity.monthFormatter.formatOrdinalMonthName(month.b);
        // The title is the formatted month name, a space, then the value from month.b.d(), and
        // replaces the whole text.
        final String monthAndYear = monthName + ' ' + month.b.d();

        final TextView tvMonthAndYear = (CustomTextView) activity.findCachedView(ViewIds.tvMonthAndYear);
        n.n.c.g.a(tvMonthAndYear, "tvMonthAndYear");
        tvMonthAndYear.setText(monthAndYear);
        return n.l_2.a;
    }
}
