package app.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

import com.selmevik.component.view.CustomMapFragment;

/**
 * Turns the scroll gestures of the fragment's map back on, if the map exists.
 */
public final class EnableScrollGesturesRunnable implements Runnable {
    public final CustomMapFragment fragment;

    @Override
    public final void run() {
        // fragment.map is read when this runs, not when it is built, so a map created after
        // posting is still found.
        GoogleMap map = fragment.map;
        // Does nothing when the map or its settings are not available yet.
        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setScrollGesturesEnabled(true);
            }
        }
    }

    public EnableScrollGesturesRunnable(CustomMapFragment fragment) {
        this.fragment = fragment;
    }
}
