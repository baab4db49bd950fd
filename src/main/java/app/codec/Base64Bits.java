package app.codec;

/**
 * Fixed-time Base64 encoding.
 */
public final class Base64Bits {

    // Returns 1 if a == b, else 0.
    public static int isEqual(final int a, final int b) {

        // d is zero exactly when a equals b.
        final int d = a ^ b;
        // On int the shift count 63 acts as 31, taking the sign bit; ~d & (d - 1) is negative only
        // when d is 0.
        return ( ~d & ( d - 1 )) >>> 63;
    }


    // Returns a if mask is 1, b if mask is 0.
    public static int select(final int mask, final int a, final int b) {

        // mask - 1 is 0 for mask 1, giving a, and all ones for mask 0, giving a ^ a ^ b = b.
        return ( ( a ^ b ) & ( mask - 1 ) ) ^ a;
    }


    // Returns 1 if a > b, else 0.
    public static int isGreaterThan(final int a, final int b) {

        // Subtracting in long cannot overflow, so the sign bit is set exactly when a > b.
        return (int) ( ((long)b - a) >>> 63 );
    }


    // Returns 1 if a < b, else 0.
    public static int isLessThan(final int a, final int b) {

        return (int) ( ((long)a - b) >>> 63 );
    }


    /**
     * Converts a Base64 value to its ASCII character in the alphabet input
     * sequence [A-Z][a-z][0-9]-_. The encoding is performed in constant-time.
     *
     * <p>Note that the sequence of 64 characters is not in ascending order,
     * i.e. you cannot use range checks on the converted values.</p>
     *
     * @param c The Base64 value to convert.
     *
     * @return The ASCII character.
     */
    public static byte toBase64Char(final int c) {

        // For c in 0..63 exactly one flag is 1, so OR-ing the selections yields one character;
        // e.g. c = 27 gives 'b'. Above 63 the result is 0.
        final int upper = isLessThan(c, 26);
        final int lower = isGreaterThan(c, 25) & isLessThan(c, 52);
        final int digit = isGreaterThan(c, 51) & isLessThan(c, 62);
        final int minus = isEqual(c, 62);
        final int underscore = isEqual(c, 63);

        final int letter = select(upper, 0 + c + (int)'A', 0) |
                select(lower, -26 + c + (int)'a', 0);

        return (byte) (
                select(digit, -52 + c + (int)'0', 0) |
                letter |
                select(minus, 45, 0) |      // char '-' is 45
                select(underscore, 95, 0)   // char '_' is 95
                );
    }
}
