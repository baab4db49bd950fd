/*
 * Formats durations and dates as short English display text. The three ordinal methods share one
 * rule: they read the day of month from a Calendar in the default time zone, append st, nd, rd or
 * th, then add a month pattern that differs per method. A null date gives an empty string. All of
 * them use the static SimpleDateFormat fields in the US locale, set once at class load.
 */
package app.api;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class DateFormatter {
    public static final SimpleDateFormat dayFormat;
    public static final SimpleDateFormat monthNameFormat;
    public static final SimpleDateFormat monthYearFormat;
    public static final SimpleDateFormat monthYearTimeFormat;
    public static final DateFormatter instance = new DateFormatter();

    /**
     * Hours are dropped before splitting: 3725 seconds leaves 125, that is 2 minutes 5 seconds,
     * shown as 02:05; the 00 pattern pads each part to two digits.
     */
    public final String formatDuration(long seconds) {
        long currentSeconds = seconds % 3600L;
        long minutes = currentSeconds / 60L;
        long leftSeconds = currentSeconds % 60L;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String minutesText = decimalFormat.format(minutes);
        return minutesText + ":" + decimalFormat.format(leftSeconds);
    }

    public final String formatOrdinalMonthName(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
            // The Calendar only supplies the number that picks the suffix; the printed day comes
            // from dayFormat, without padding.
            String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            StringBuilder builder;
            // The suffix follows the day's last digits: 1, 21 and 31 take st, 2 and 22 take nd, 3
            // and 23 take rd, while 11, 12 and 13 fail the second test and fall to th with every
            // other day.
            if (StringsKt.endsWith(day, "1", false) && !StringsKt.endsWith(day, "11", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("st ");
            } else if (StringsKt.endsWith(day, "2", false) && !StringsKt.endsWith(day, "12", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("nd ");
            } else if (StringsKt.endsWith(day, "3", false) && !StringsKt.endsWith(day, "13", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("rd ");
            } else {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("th ");
            }

            // monthNameFormat adds the full month name and a comma, so day 3 of March becomes 3rd
            // March, with the comma.
            return builder.append(monthNameFormat.format(date)).toString();
        } else {
            return "";
        }
    }

    public static String formatOrdinalMonthYear(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
            String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            StringBuilder builder;
            if (StringsKt.endsWith(day, "1", false) && !StringsKt.endsWith(day, "11", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("st ");
            } else if (StringsKt.endsWith(day, "2", false) && !StringsKt.endsWith(day, "12", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("nd ");
            } else if (StringsKt.endsWith(day, "3", false) && !StringsKt.endsWith(day, "13", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("rd ");
            } else {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("th ");
            }

            // The abbreviated month and four-digit year follow, so day 22 of March gives 22nd Mar
            // and then the year.
            return builder.append(monthYearFormat.format(date)).toString();
        } else {
            return "";
        }
    }

    public static String formatOrdinalMonthYearTime(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
            String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            StringBuilder builder;
            if (StringsKt.endsWith(day, "1", false) && !StringsKt.endsWith(day, "11", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("st ");
            } else if (StringsKt.endsWith(day, "2", false) && !StringsKt.endsWith(day, "12", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("nd ");
            } else if (StringsKt.endsWith(day, "3", false) && !StringsKt.endsWith(day, "13", false)) {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("rd ");
            } else {
                builder = new StringBuilder();
                builder = builder.append(dayFormat.format(date)).append("th ");
            }

            // Adds month, year, a bar and a 12-hour time with its AM or PM marker, so the tail
            // ends like | 09:05 PM.
            return builder.append(monthYearTimeFormat.format(date)).toString();
        } else {
            return "";
        }
    }

    public DateFormatter() {
    }

    static {
        // Locale.US keeps month names and the AM/PM marker in English whatever the device
        // language.
        dayFormat = new SimpleDateFormat("d", Locale.US);
        monthNameFormat = new SimpleDateFormat("MMMM,", Locale.US);
        monthYearFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        monthYearTimeFormat = new SimpleDateFormat("MMM yyyy | hh:mm a", Locale.US);
    }
}
