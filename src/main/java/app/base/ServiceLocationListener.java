package app.base;

import com.selmevik.ui.activity.ServiceLocationActivity;
import app.callback.OnDrawableLoadedListener;

/**
 * Holds the activity as an OnDrawableLoadedListener; it defines no behaviour of its own here.
 */
public final class ServiceLocationListener implements OnDrawableLoadedListener {
    public final ServiceLocationActivity activity;

    public ServiceLocationListener(ServiceLocationActivity activity) {
        this.activity = activity;
    }
}
