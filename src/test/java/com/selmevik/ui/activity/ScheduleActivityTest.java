/*
 * Checks the schedule step of a booking. Continuing without a time is refused with a snackbar,
 * while a date next month plus a time slot are stored in SaveData as a scheduled request before
 * the address screen opens. A second test checks that yesterday is not bookable and today is.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.Screens;
import app.testing.StubServer;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.scvrepairs.R;
import com.selmevik.model.singletone.SaveData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    @Rule public StubServer stub = new StubServer();

    /**
     * Scans each week row of the calendar's view tree for the first TextView whose text equals the
     * day number, and fails the test if none matches. It casts every direct child of the calendar
     * to ViewGroup.
     */
    private static View day(ViewGroup calendar, String text) {
        for (int w = 0; w < calendar.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                View cell = week.getChildAt(d);
                if (cell instanceof TextView && ((TextView) cell).getText().toString().equals(text)) return cell;
            }
        }
        throw new AssertionError("no day " + text);
    }

    @Test
    public void aBookableDateAndATimeSlotGoToTheAddress() {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, 2, true, true);
        ScheduleActivity schedule = Screens.next(sub, ScheduleActivity.class);
        schedule.findViewById(R.id.btnContinue).performClick();
        assertEquals(schedule.getString(R.string.text_select_schedule_time), Screens.snackbar(schedule));

        // Moving one month ahead puts the whole shown month after today, so day 15 is bookable
        // whatever today's date is.
        schedule.findViewById(R.id.ivMonthForward).performClick();
        day(schedule.findViewById(R.id.calendarView), "15").performClick();
        ViewGroup time = schedule.findViewById(R.id.tagViewTime);
        ((ViewGroup) time.getChildAt(2)).getChildAt(0).performClick();
        schedule.findViewById(R.id.btnContinue).performClick();
        Screens.next(schedule, ServiceLocationActivity.class);
        // The expected stamp is day 15 of next month at 10:00 in the device's default zone, as
        // epoch milliseconds, so it must be computed in the same zone the app uses.
        long expected = LocalDate.now().plusMonths(1).withDayOfMonth(15).atTime(LocalTime.of(10, 0))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(SaveData.createServiceRequest.isScheduleRequest());
        assertEquals(Long.valueOf(expected), SaveData.createServiceRequest.getScheduleRequestBookedAt());
    }

    @Test
    public void onlyTodayAndLaterAreBookable() {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        assertFalse(ScheduleActivity.isDayBookable(schedule, new CalendarDay(LocalDate.now().minusDays(1))));
        assertTrue(ScheduleActivity.isDayBookable(schedule, new CalendarDay(LocalDate.now())));
    }
}
