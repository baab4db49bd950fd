/*
 * Checks DateFormatter's English ordinal dates and DateDeserializer's reading of server dates. day
 * builds a local-time date in March 2024 at 16:05, so only the day of month varies between cases.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateTextTest {
    private static Date day(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // The hour 16 gives a 12-hour clock case: 16:05 formats as "04:05 PM".
        cal.set(2024, Calendar.MARCH, dayOfMonth, 16, 5, 0);
        return cal.getTime();
    }

    @Test
    public void ordinalSuffixesFollowEnglishRules() {
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3, while 21, 22, 23 and 31 take
        // st, nd, rd and st.
        int[] days = {1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31};
        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "31st"};
        for (int i = 0; i < days.length; i++) {
            assertEquals(expected[i] + " Mar 2024", DateFormatter.formatOrdinalMonthYear(day(days[i])));
        }
        assertEquals("13th Mar 2024 | 04:05 PM", DateFormatter.formatOrdinalMonthYearTime(day(13)));
        assertEquals("21st March,", DateFormatter.instance.formatOrdinalMonthName(day(21)));
        // A null date formats as an empty string rather than throwing.
        assertEquals("", DateFormatter.formatOrdinalMonthYear(null));
        assertEquals("02:05", DateFormatter.instance.formatDuration(3725));
    }

    @Test
    public void serverDatesAreEpochMillisOrIsoUtc() {
        DateDeserializer deserializer = new DateDeserializer();
        // A JSON number is read as epoch milliseconds unchanged: 1000 gives a time of 1000 ms.
        assertEquals(1000L, deserializer.deserialize(new JsonPrimitive(1000L), Date.class, null).getTime());
        // An ISO string with a trailing Z is read as UTC with its milliseconds kept:
        // 2024-03-01T16:00:00.123Z is 1709308800 s plus 123 ms.
        assertEquals(1709308800123L,
                deserializer.deserialize(new JsonPrimitive("2024-03-01T16:00:00.123Z"), Date.class, null).getTime());
        try {
            // Text in neither form has to fail with ParseException.
            deserializer.deserialize(new JsonPrimitive("yesterday"), Date.class, null);
            throw new AssertionError("parsed");
        } catch (Exception e) {
            assertTrue(e instanceof ParseException);
        }
    }
}
