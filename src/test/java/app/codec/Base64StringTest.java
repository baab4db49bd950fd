/*
 * Compares Base64String.encode with the JDK's URL-safe, unpadded encoder on inputs of every
 * padding length, non-ASCII text and JSON, and checks that toJSONString quotes the encoded text.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64StringTest {
    @Test
    public void encodesUrlSafeWithoutPaddingAsJoseDoes() {
        for (String s : new String[]{"", "M", "Ma", "Man", "??>>~~\u00e9", "{\"alg\":\"none\"}"}) {
            String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
            assertEquals(expected, Base64String.encode(s).toString());
        }
        assertEquals("\"TWE\"", Base64String.encode("Ma").toJSONString());
    }
}
