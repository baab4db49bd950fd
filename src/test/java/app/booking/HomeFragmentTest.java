package app.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.SignedInUser;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.datamodal.ServiceAddress;
import com.selmevik.model.singletone.SaveData;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.ServiceLocationActivity;

import java.util.Collections;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule public StubServer stub = new StubServer();

    /** Home as the app opens it, with the device at the given place (the location stand-in). */
    static MainActivity openHomeAt(double lat, double lng) {
        SignedInUser.signIn("40000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Karl Johans gate 1, Oslo");
        address.setLocality("Oslo");
        address.setPostalCode("0154");
        address.setCountryCode("NO");
        address.setCountryName("Norway");
        address.setLatitude(lat);
        address.setLongitude(lng);
        shadowOf(home.geocodeHelper.geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        StubServer.await(() -> categories(main) > 0);
        return main;
    }

    static int categories(Activity main) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(R.id.rcvServiceCategory)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void showsTheCategoriesOfTheCurrentLocationAndReloadsForANewAddress() {
        MainActivity main = openHomeAt(59.91, 10.75);
        assertEquals(3, categories(main));
        assertEquals("NOK", SaveData.currencyCode);
        assertEquals("Europe/Oslo", SaveData.timeZone);
        assertEquals("city_oslo", SaveData.serviceAddress.getCityId());

        shadowOf(main).clickMenuItem(R.id.menuItem1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("request_code", 0));

        SaveData.serviceAddress = new ServiceAddress("Norway", "", "Bryggen 1", "Bergen", "Bryggen", 60.39, "", "1",
                "NO", 5.32, null, "5003", null);
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
        StubServer.await(() -> categories(main) == 1);
        assertEquals("city_bergen", SaveData.serviceAddress.getCityId());
    }
}
