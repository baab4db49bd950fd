package app.base;

import android.os.RemoteException;

import com.selmevik.ui.activity.ServiceLocationActivity;
import com.scvrepairs.R;

/**
 * Runs once the map is ready: stores it on the activity, turns off two UI settings, sets a map
 * mode, adds padding, then restores the saved address.
 */
public final class ServiceLocationMapCallback implements c.g.a.a.j.e {
    public final ServiceLocationActivity activity;

    @Override
    public final void a(c.g.a.a.j.c_2 googleMap) {
        // Each step re-reads the activity's field and null-checks it, so a missing map skips the
        // step instead of throwing.
        ServiceLocationActivity activity = this.activity;
        activity.googleMap = googleMap;
        c.g.a.a.j.c_2 map = activity.googleMap;
        if (map != null) {
            c.g.a.a.j.h uiSettings = map.a();
            if (uiSettings != null) {
                uiSettings.c(false);
            }
        }
        map = this.activity.googleMap;
        if (map != null) {
            c.g.a.a.j.h uiSettings = map.a();
            if (uiSettings != null) {
                uiSettings.b(false);
            }
        }
        map = this.activity.googleMap;
        if (map != null) {
            map.a(1);
        }
        map = this.activity.googleMap;
        if (map != null) {
            // registers an empty listener with the map's delegate
            c.g.a.a.j.c_2.b listener = new c.g.a.a.j.c_2.b() {};
            // A RemoteException from the delegate is rethrown unchecked, so it is not silently
            // swallowed.
            try {
                ((c.g.a.a.j.i.p_2) map.a).a(new c.g.a.a.j.m_2(listener));
            } catch (RemoteException e) {
                throw new c.g.a.a.j.j.e(e);
            }
        }
        // One margin value is used for all four padding sides.
        int pxHorizontal = this.activity.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        map = this.activity.googleMap;
        if (map != null) {
            map.a(pxHorizontal, pxHorizontal, pxHorizontal, pxHorizontal);
        }
        // Comes last so the restored address is applied to a map that is already configured.
        ServiceLocationActivity.restoreSavedAddressStatic(this.activity);
    }

    public ServiceLocationMapCallback(ServiceLocationActivity activity) {
        this.activity = activity;
    }
}
