package app.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Filters as a device does, on the filter's own thread with the results posted to the main looper:
 * Robolectric's own Filter shadow filters on the main thread, where Tasks.await (place suggestions) refuses to wait.
 */
@Implements(Filter.class)
public class DeviceFilter {
    @RealObject private Filter filter;

    /**
     * Runs the framework's own Filter.filter, not Robolectric's shadow. Filtering then happens on
     * the filter's worker thread, and the listener is called back through the main looper.
     */
    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        reflector(Real.class, filter).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface Real {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
