// Stand-in for the CalendarView library's CalendarMonth: the month a calendar shows.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.YearMonth;

/**
 * Holds only the year-month; the library's CalendarMonth also carries the weeks of days it shows.
 */
public final class CalendarMonth {
    private final YearMonth yearMonth;

    public CalendarMonth(YearMonth yearMonth) {
        this.yearMonth = yearMonth;
    }

    public YearMonth getYearMonth() {
        return yearMonth;
    }
}
