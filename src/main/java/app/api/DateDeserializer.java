/*
 * Turns a JSON date value into a java.util.Date for the Gson converter that ApiClient builds. A
 * numeric string is read as epoch milliseconds and any other string as a UTC timestamp with
 * milliseconds and a literal Z; a null or non-primitive element gives the current time.
 */
package app.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateDeserializer implements JsonDeserializer<Date> {
    public Date deserialize(JsonElement json, Type typeof, JsonDeserializationContext context) {
        Date date;
        if (json != null && json instanceof JsonPrimitive) {
            String string = json.getAsString();

            try {
                // Text such as 0 gives the epoch start; anything that isn't a whole long number
                // falls through to the pattern.
                long time = Long.parseLong(string);
                date = new Date(time);
            } catch (NumberFormatException e) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    date = format.parse(string);
                } catch (ParseException parseException) {
                    // The ParseException leaves unchanged though unchecked, ending Gson's parse of
                    // the whole response.
                    throw sneakyThrow(parseException);
                }
            }

            return date;
        } else {
            // An object, an array or null yields the current time, never null.
            date = new Date();
            return date;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
