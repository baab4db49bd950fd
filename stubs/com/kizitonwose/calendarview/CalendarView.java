// Stand-in for the CalendarView library's CalendarView: shows one month at a time, a row per week.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CalendarView extends LinearLayout {
    private int dayViewResource;
    private DayBinder<ViewContainer> dayBinder;
    private Function1<? super CalendarMonth, Unit> monthScrollListener;
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek;
    private CalendarMonth month;
    private final List<ViewContainer> containers = new ArrayList<>();
    private final List<CalendarDay> days = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The layout of one day cell, handed to the binder's create. */
    public void setDayViewResource(int layoutId) {
        dayViewResource = layoutId;
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<? extends ViewContainer> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    public void setMonthScrollListener(Function1<? super CalendarMonth, Unit> listener) {
        monthScrollListener = listener;
    }

    /** Months from start to end can be shown; the start month is shown first. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        scrollToMonth(startMonth);
    }

    /** The month shown, or null before setup. */
    public CalendarMonth findFirstVisibleMonth() {
        return month;
    }

    /** Shows the month and tells the month scroll listener; a month outside the set range is ignored. */
    public void scrollToMonth(YearMonth yearMonth) {
        if (startMonth == null || yearMonth.isBefore(startMonth) || yearMonth.isAfter(endMonth)) {
            return;
        }
        month = new CalendarMonth(yearMonth);
        notifyCalendarChanged();
        if (monthScrollListener != null) {
            monthScrollListener.invoke(month);
        }
    }

    /**
     * No animation here: it jumps just as scrollToMonth does, unlike the real view.
     */
    public void smoothScrollToMonth(YearMonth yearMonth) {
        scrollToMonth(yearMonth);
    }

    /** Binds the shown day with that date again. */
    public void notifyDayChanged(CalendarDay day) {
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).getDate().equals(day.getDate())) {
                dayBinder.bind(containers.get(i), days.get(i));
            }
        }
    }

    /** Lays out the shown month again, a cell per day, blank cells before the first and after the last. */
    public void notifyCalendarChanged() {
        removeAllViews();
        containers.clear();
        days.clear();
        if (month == null || dayBinder == null) {
            return;
        }
        LocalDate first = month.getYearMonth().atDay(1);
        int blanks = (first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        int length = month.getYearMonth().lengthOfMonth();
        LinearLayout week = null;
        for (int cell = 0; cell < blanks + length || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            View view;
            int height = LayoutParams.WRAP_CONTENT;
            // Days of the months either side get an empty Space and never reach the binder; the
            // real view binds them as in- and out-dates.
            if (cell < blanks || cell >= blanks + length) {
                view = new Space(getContext());
            } else {
                view = LayoutInflater.from(getContext()).inflate(dayViewResource, week, false);
                height = view.getLayoutParams().height;
                CalendarDay day = new CalendarDay(first.plusDays(cell - blanks));
                ViewContainer container = dayBinder.create(view);
                containers.add(container);
                days.add(day);
                dayBinder.bind(container, day);
            }
            week.addView(view, new LayoutParams(0, height, 1f));
        }
    }
}
