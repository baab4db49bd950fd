package app.base;

import com.selmevik.ui.activity.MainActivity;
import io.reactivex.functions.Consumer;

/**
 * Any value emitted logs the user out; the value itself is ignored.
 */
public final class MainIntegerObserver implements Consumer<Integer> {
    public final MainActivity activity;

    @Override
    public void accept(Integer value) {
        MainActivity.logout(activity);
    }

    public MainIntegerObserver(MainActivity activity) {
        this.activity = activity;
    }
}
