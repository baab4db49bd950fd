package app.codec;

import c.j.a.e;

public class IntegerOverflowException extends e {

    /**
     * Always uses the fixed message "Integer overflow"; no cause is recorded.
     */
    public IntegerOverflowException() {

        super("Integer overflow");
    }
}
