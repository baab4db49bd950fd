/*
 * A JOSEException whose message is always "Integer overflow".
 */
package app.codec;

import com.nimbusds.jose.JOSEException;

public class IntegerOverflowException extends JOSEException {

    public IntegerOverflowException() {

        super("Integer overflow");
    }
}
