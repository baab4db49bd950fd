/*
 * Callback that receives the new enabled state after a toggle.
 */
package app.callback;

public interface ToggleCallback {
    void onToggled(boolean enabled);
}
