/*
 * Holds a Base64 text value and builds one from a string: encode takes the string's UTF-8 bytes,
 * splits them into 6-bit groups and maps each group through Base64Bits.toBase64Char to get
 * URL-safe Base64 without padding. The value is fixed at construction. toJSONString writes it as a
 * quoted JSON string. equals and hashCode depend only on that value, so two instances holding the
 * same text are interchangeable as map keys.
 */
package app.codec;

import java.io.Serializable;

import net.minidev.json.JSONAware;
import net.minidev.json.JSONValue;

/**
 * Container for Base64-encoded values.
 *
 */
public class Base64String implements JSONAware, Serializable {


    public final String value;


    public Base64String(String value) {

        // A null value is rejected, but an empty string is accepted; encode relies on that for
        // empty input.
        if (value == null)
            throw new IllegalArgumentException("The Base64 value must not be null");

        this.value = value;
    }


    /**
     * Encodes the specified string (as UTF-8) to URL-safe Base64 without padding.
     *
     * @param source The string to encode.
     *
     * @return The Base64 encoded string.
     */
    public static Base64String encode(String source) {

        byte[] byteArray = source.getBytes(Charsets.UTF8);
        final int sLen = byteArray != null ? byteArray.length : 0;
        if (sLen == 0) {
            return new Base64String("");
        } 
        else {
            // Worked sizing for 5 input bytes: eLen = 3 bytes in whole groups, dLen starts at 4,
            // then adds 5 % 3 + 1 = 3, giving 7 characters with no padding.
            final int eLen = (sLen / 3) * 3;                              // Length of even 24-bit groups
            int dLen = (sLen / 3) << 2;                                   // Returned character count
            if (sLen % 3 != 0) {
                dLen = dLen + sLen % 3 + 1;
            }
            final byte[] out = new byte[dLen];
            int s = 0, d = 0;
            while (s < eLen) {
                // Packs three bytes into one 24-bit int; the & 0xff stops negative bytes from
                // sign-extending over the higher bits.
                int i = (byteArray[s++] & 0xff) << 16 | (byteArray[s++] & 0xff) << 8 | (byteArray[s++] & 0xff);
                out[d++] = Base64Bits.toBase64Char((i >>> 18) & 0x3f);
                out[d++] = Base64Bits.toBase64Char((i >>> 12) & 0x3f);
                out[d++] = Base64Bits.toBase64Char((i >>> 6) & 0x3f);
                out[d++] = Base64Bits.toBase64Char(i & 0x3f);
            }
            if (s < sLen) {                                        // Encode the remaining 1 or 2 bytes
                // The first leftover byte is shifted left by 10 and an optional second byte by 2,
                // so the 8 or 16 data bits fill an 18-bit value whose top 6-bit groups are the
                // output. For one byte 0xFF, i = 0x3FC00, giving groups 63 then 48, which become
                // '_' and 'w'.
                int i = (byteArray[s++] & 0xff) << 10 | (s < sLen ? (byteArray[s] & 0xff) << 2 : 0);
                if (sLen - eLen == 2) {
                    out[dLen - 3] = Base64Bits.toBase64Char((i >> 12) & 0x3f);
                    out[dLen - 2] = Base64Bits.toBase64Char((i >>> 6) & 0x3f);
                    out[dLen - 1] = Base64Bits.toBase64Char(i & 0x3f);
                } else {
                    out[dLen - 2] = Base64Bits.toBase64Char((i >> 12) & 0x3f);
                    out[dLen - 1] = Base64Bits.toBase64Char((i >>> 6) & 0x3f);
                }
            }
            // Every byte in out is ASCII, so decoding it as UTF-8 yields exactly those characters.
            return new Base64String(new String(out, Charsets.UTF8));
        }
    }

    @Override
    public String toJSONString() {


        return "\"" + JSONValue.escape(value) + "\"";
    }
	
/**
     * Returns a <code>String</code> object representing this
     * <code>Base64String</code>'s value.
     *
     * @return a string representation of the object.
     */
    public String toString() {

        return value;
    }


    @Override
    public boolean equals(Object object) {

        // The other object's toString is compared, which for a Base64String is its value.
        return object != null &&
                object instanceof Base64String &&
                this.value.equals(object.toString());
    }


    @Override
    public int hashCode() {

        return value.hashCode();
    }
}
