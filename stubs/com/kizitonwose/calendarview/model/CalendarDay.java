// Stand-in for the CalendarView library's CalendarDay: one day cell of a month.
package com.kizitonwose.calendarview.model;

import org.threeten.bp.LocalDate;

/**
 * Holds only the date; the library's CalendarDay also carries which month the day belongs to.
 */
public final class CalendarDay {
    private final LocalDate date;

    public CalendarDay(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }
}
