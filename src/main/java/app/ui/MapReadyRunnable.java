package app.ui;

import c.g.a.a.j.c_2;
import c.g.a.a.j.h;

import com.selmevik.component.view.CustomMapFragment;

/**
 * Turns on one UI setting of the fragment's map, if the map exists.
 */
public final class MapReadyRunnable implements Runnable {
    public final CustomMapFragment fragment;

    @Override
    public final void run() {
        c_2 map = fragment.map;
        // Does nothing when the map or its settings are not available yet.
        if (map != null) {
            h uiSettings = map.a();
            if (uiSettings != null) {
                uiSettings.a(true);
            }
        }
    }

    public MapReadyRunnable(CustomMapFragment fragment) {
        this.fragment = fragment;
    }
}
