/*
 * Tests the home screen's categories for the device location and their reload after a new address.
 * openHome signs in, grants fine location, stubs HomeFragment's geocoder, and simulates a GPS fix
 * before waiting for categories. The test then goes through the address screen's my-location flow
 * and feeds its result back to MainActivity, which must reload the categories and update SaveData.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.Screens;
import app.testing.SignedInUser;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.ServiceLocationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule public StubServer stub = new StubServer();

    /** Home as the app opens it for a signed-in user, with the device in Oslo (the location stand-in). */
    public static MainActivity openHome() {
        SignedInUser.signIn("40000001");
        // Granted before the activity is built, so the fragment can ask for location without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is looked up by its tag to reach its geocoder, which must be stubbed before
        // the fix arrives.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        Screens.geocodeTo(home.geocodeHelper.geocoder, "Karl Johans gate 1", "Oslo", "0154", 59.91, 10.75);
        moveDeviceTo(main, 59.91, 10.75);
        // The categories depend on the geocoded address, so the wait ends only once at least one
        // row is shown.
        StubServer.await(() -> Screens.count(categories(main)) > 0);
        return main;
    }

    public static void moveDeviceTo(Activity activity, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    public static RecyclerView categories(Activity main) {
        return main.findViewById(R.id.rcvServiceCategory);
    }

    @Test
    public void showsTheCategoriesOfTheCurrentLocationAndReloadsForANewAddress() {
        MainActivity main = openHome();
        assertEquals(3, Screens.count(categories(main)));
        // Loading the categories also stores the currency, time zone and service address in
        // SaveData.
        assertEquals("NOK", SaveData.currencyCode);
        assertEquals("Europe/Oslo", SaveData.timeZone);
        assertEquals("city_oslo", SaveData.serviceAddress.getCityId());

        // The address menu item opens the address screen, which hands a new address back (my location: Bergen).
        shadowOf(main).clickMenuItem(R.id.menuItem1);
        // peek leaves the Intent queued for Screens.next and keeps a copy to pass back to
        // receiveResult below.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        ServiceLocationActivity location = Screens.next(main, ServiceLocationActivity.class);
        Screens.geocodeTo(location.geocoderHelper.geocoder, "Bryggen 1", "Bergen", "5003", 60.39, 5.32);
        location.findViewById(R.id.fabMyLocation).performClick();
        // Runs the work the my-location click queued on the main thread before the new fix is
        // simulated.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        moveDeviceTo(location, 60.39, 5.32);
        EditText city = location.findViewById(R.id.etCity);
        // The city field fills in only once the new fix has been geocoded.
        StubServer.await(() -> "Bergen".equals(city.getText().toString()));
        ((EditText) location.findViewById(R.id.etFloor)).setText("2");
        ((EditText) location.findViewById(R.id.etStreetName)).setText("Bryggen");
        shadowOf(location).clickMenuItem(R.id.menuItem1);
        assertTrue(location.isFinishing());
        // Saving from the menu finishes the address screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());

        // Robolectric does not pass the result back by itself, so it is delivered to MainActivity
        // against the original Intent.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        StubServer.await(() -> Screens.count(categories(main)) == 1);
        // The reload replaces both the category list (now one row) and the stored service address.
        assertEquals("city_bergen", SaveData.serviceAddress.getCityId());
    }
}
