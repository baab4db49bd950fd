package app.base;

import com.selmevik.ui.activity.ServiceLocationActivity;
import app.callback.ServiceListener;

/**
 * Holds the activity as a ServiceListener; it defines no behaviour of its own here.
 */
public final class ServiceLocationListener implements ServiceListener {
    public final ServiceLocationActivity activity;

    public ServiceLocationListener(ServiceLocationActivity activity) {
        this.activity = activity;
    }
}
