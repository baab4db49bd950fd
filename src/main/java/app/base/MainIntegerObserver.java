package app.base;

import com.selmevik.ui.activity.MainActivity;

/**
 * Any value emitted reloads the provider data; the value itself is ignored.
 */
public final class MainIntegerObserver<T> implements m.b.m.b {
    public final MainActivity activity;

    @Override
    public void a(Object o) {
        MainActivity.loadProviderData(activity);
    }

    public MainIntegerObserver(MainActivity activity) {
        this.activity = activity;
    }
}
