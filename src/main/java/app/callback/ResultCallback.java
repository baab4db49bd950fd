/*
 * Callback that reports a success flag together with an integer value.
 */
package app.callback;

public interface ResultCallback {
    void onResult(boolean success, int value);
}
