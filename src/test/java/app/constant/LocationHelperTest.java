/*
 * Walks LocationHelper through a permission request, a settings check and a single location fix,
 * using a plain activity and Robolectric's location manager.
 */
package app.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationHelperTest {

    // The screens act on these request codes when the answers come back; the home screen takes one fix.
    @Test
    public void asksPermissionThenSettingsWithTheScreensCodesAndDeliversOneFix() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationHelper helper = new LocationHelper(activity);
        List<Object> got = new ArrayList<>();
        helper.requestLocation(activity, null, got::add);
        // Without the permission, requestLocation asks for it using PermissionHelper's location
        // request code.
        assertEquals(PermissionHelper.locationRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = activity.getSystemService(LocationManager.class);
        // With the permission granted but location off, the settings check delivers nothing and
        // starts the resolution intent sender with LocationHelper.resolutionRequest.
        shadowOf(manager).setLocationEnabled(false);
        helper.checkLocationSettings(activity, null, got::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());
        assertEquals(LocationHelper.resolutionRequest, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        shadowOf(manager).setLocationEnabled(true);
        helper.requestLocation(activity, null, got::add);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.67);
        fix.setLongitude(12.56);
        // The first fix, at latitude 55.67, is simulated. After 11 seconds a second fix at 56.0
        // with a fresh timestamp follows. Only the first reaches the callback.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location next = new Location(fix);
        next.setLatitude(56.0);
        next.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(55.67, ((Location) got.get(0)).getLatitude(), 0);
    }
}
