/*
 * Forwards each toggle event to SplashActivity.updateDeviceRegistration, with the owner's activity
 * and the new on/off state.
 */
package app.base;

import com.selmevik.ui.activity.SplashActivity;
import app.callback.ToggleCallback;

public final class SplashCallback implements ToggleCallback {
    public final SplashActivity.ToggleOwner owner;

    public SplashCallback(SplashActivity.ToggleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onToggled(boolean isOn) {
        SplashActivity.updateDeviceRegistration(owner.activity, isOn);
    }
}
