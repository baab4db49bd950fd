/*
 * Callback with one no-argument method, onAction, for signalling an event.
 */
package app.callback;

public interface ActionCallback {
    void onAction();
}
