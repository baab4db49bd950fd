package app.codec;

import java.nio.charset.Charset;

/**
 * A collection of <code>Charset</code> objects.
 *
 */
public final class Charsets {
    
    /**
     * UTF-8 charset.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
}
