/*
 * Keeps one instance per application context. It watches connectivity broadcasts and, when the
 * connected state flips, calls each registered ToggleCallback with the new state. Registering a
 * callback starts the receiver, and stopMonitoring stops it and forgets the callbacks. The
 * no-internet snackbar is handled on its own: showNoInternet and dismissNoInternet keep at most
 * one on screen and leave the timing to their callers.
 */
package app.constant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.scvrepairs.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.ToggleCallback;

/**
 * Follows the connectivity state: tells its ToggleCallbacks when the device goes on or off line,
 * and shows or hides the no-internet notice.
 */
public final class AppManager {
    private static AppManager instance;
    private final Context context;
    private final List<ToggleCallback> callbacks = new ArrayList<>();
    private boolean monitoring;
    /**
     * Last known state; the receiver notifies only when a broadcast finds that it changed.
     */
    private boolean online;
    Snackbar noInternet;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean available = isNetworkAvailable(context);
            if (available != online) {
                online = available;
                // Iterates over a copy so a callback may add or remove callbacks while being
                // notified.
                for (ToggleCallback callback : new ArrayList<>(callbacks)) {
                    callback.onToggled(available);
                }
            }
        }
    };

    private AppManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppManager getInstance(Context context) {
        // A different application context replaces the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppManager(context);
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Adds the callback once, tells it the current state and (re)starts monitoring. */
    public void addToggleCallback(ToggleCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // Refreshed here so the receiver compares later broadcasts with the current state.
        online = isNetworkAvailable(context);
        if (!monitoring) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            monitoring = true;
        }
        callback.onToggled(online);
    }

    /** Stops monitoring and drops the callbacks, which hold the screens that added them. */
    public void stopMonitoring() {
        if (monitoring) {
            context.unregisterReceiver(receiver);
            monitoring = false;
        }
        callbacks.clear();
    }

    public void showNoInternet(Activity activity) {
        // Dismissing first keeps a single notice even after repeated calls.
        dismissNoInternet();
        View view = activity.findViewById(android.R.id.content);
        // Indefinite, so it stays until dismissNoInternet is called.
        noInternet = Snackbar.make(view, R.string.text_no_internet, Snackbar.LENGTH_INDEFINITE);
        noInternet.show();
    }

    public void dismissNoInternet() {
        if (noInternet != null) {
            noInternet.dismiss();
            noInternet = null;
        }
    }
}
