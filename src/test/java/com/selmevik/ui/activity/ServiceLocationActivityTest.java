/*
 * Exercises the address screen of the booking flow against StubServer, with the DeviceFilter
 * shadow installed. The static helpers pickPlace, openProviders and providersFor carry a booking
 * from home through sub-services and this screen to the provider choice, and other test classes
 * reuse them. The tests cover refused missing fields, favourites that are saved and then shown
 * again on a fresh instance, the place field's clear icon, typed fields with no picked place, a
 * deselected favourite and an address outside the served city. Results are read back from the
 * shared SaveData request and address.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.adapter.PlaceAutocompleteAdapter;
import app.booking.HomeFragmentTest;
import app.testing.DeviceFilter;
import app.testing.Screens;
import app.testing.StubServer;

import com.google.android.material.textfield.TextInputLayout;
import com.scvrepairs.R;
import com.selmevik.model.singletone.SaveData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceFilter.class)
public class ServiceLocationActivityTest {
    @Rule public StubServer stub = new StubServer();

    /**
     * Picks "Oslo Central Station" from the place suggestions; the map moves there, and when it stops
     * the address under it fills city and zip. Until then the zip may still be the saved address's.
     */
    static void pickPlace(ServiceLocationActivity location) {
        // Stubs the activity's geocoder so the lookup of the picked coordinates yields this
        // street, city and zip. It must be set before the pick, because the lookup follows the
        // camera move.
        Screens.geocodeTo(location.geocoderHelper.geocoder, "Jernbanetorget 1", "Oslo", "0154", 59.9111, 10.7503);
        AutoCompleteTextView field = location.findViewById(R.id.acPlaceAutocomplete);
        PlaceAutocompleteAdapter adapter = location.placeAutocompleteAdapter;
        // Filters through the adapter directly. The wait below needs exactly one suggestion before
        // position 0 is clicked.
        adapter.getFilter().filter("Oslo Central");
        StubServer.await(() -> adapter.getCount() == 1);
        // Invokes the field's item listener directly for position 0, the single suggestion,
        // passing null as the parent view and 0 as the row id.
        field.getOnItemClickListener().onItemClick(null, field, 0, 0);
        // Both conditions are needed: the camera can reach the place before the geocoded zip
        // replaces the saved one. The exact latitude compare works because the same literal was
        // stubbed.
        StubServer.await(() -> location.googleMap.getCameraPosition().target.latitude == 59.9111
                && "0154".equals(text(location, R.id.etZipCode)));
    }

    /**
     * Casts the found view, so the id must name an EditText.
     */
    static String text(ServiceLocationActivity location, int id) {
        return ((EditText) location.findViewById(id)).getText().toString();
    }

    /** From home to the provider choice: cleaning now, at Oslo Central Station. */
    public static NewSelectProvidersActivity openProviders(int hours, boolean windows) {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, hours, windows, false);
        return providersFor(sub);
    }

    /** From the chosen sub-services to the provider choice, at Oslo Central Station. */
    public static NewSelectProvidersActivity providersFor(SubServiceActivity sub) {
        ServiceLocationActivity location = Screens.next(sub, ServiceLocationActivity.class);
        // Floor and street are typed after the pick, since the pick fills only city and zip.
        pickPlace(location);
        ((EditText) location.findViewById(R.id.etFloor)).setText("3");
        ((EditText) location.findViewById(R.id.etStreetName)).setText("Jernbanetorget");
        // Submits the address through the first options-menu item. The next activity starts only
        // after asynchronous work finishes, so the test waits for a started intent before
        // Screens.next takes it.
        shadowOf(location).clickMenuItem(R.id.menuItem1);
        StubServer.await(() -> shadowOf(location).peekNextStartedActivity() != null);
        return Screens.next(location, NewSelectProvidersActivity.class);
    }

    @Test
    public void aServedAddressLeadsToTheProviders() {
        // Four hours with windows. The checks read the first service address on the shared
        // request, which holds the geocoded city and the typed floor.
        NewSelectProvidersActivity providers = openProviders(4, true);
        assertEquals("Oslo", SaveData.createServiceRequest.getServicesAddresses().get(0).getCity());
        assertEquals("3", SaveData.createServiceRequest.getServicesAddresses().get(0).getFloor());
        assertNotNull(providers);
    }

    @Test
    public void missingFieldsAreRefusedAndFavouritesAreAddedAndListed() {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, 2, false, false);
        ServiceLocationActivity location = Screens.next(sub, ServiceLocationActivity.class);
        pickPlace(location);
        // Submitting before floor and street are typed must put the field error on the floor
        // layout.
        shadowOf(location).clickMenuItem(R.id.menuItem1);
        assertEquals(location.getString(R.string.error_valid_filed),
                ((TextInputLayout) location.findViewById(R.id.tilFloor)).getError().toString());
        ((EditText) location.findViewById(R.id.etFloor)).setText("3");
        ((EditText) location.findViewById(R.id.etStreetName)).setText("Jernbanetorget");
        // Opening the favourite form and saving with no name puts an error on the name layout. The
        // named save then adds exactly one tag.
        location.findViewById(R.id.btnAddFavouriteAddress).performClick();
        location.findViewById(R.id.btnSave).performClick();
        assertEquals(location.getString(R.string.error_valid_filed),
                ((TextInputLayout) location.findViewById(R.id.tilAddressName)).getError().toString());
        ((EditText) location.findViewById(R.id.etAddressName)).setText("Work");
        location.findViewById(R.id.btnSave).performClick();
        ViewGroup tags = location.findViewById(R.id.tagView);
        StubServer.await(() -> tags.getChildCount() == 1);
        // Saving a favourite does not submit the address, so no activity has been started.
        assertNull(shadowOf(location).getNextStartedActivity());

        // Listed again when the screen opens next time; picking it fills the form.
        ServiceLocationActivity again = org.robolectric.Robolectric.buildActivity(ServiceLocationActivity.class,
                location.getIntent()).setup().get();
        ViewGroup listed = again.findViewById(R.id.tagView);
        StubServer.await(() -> listed.getChildCount() == 1);
        ((ViewGroup) listed.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Jernbanetorget", text(again, R.id.etStreetName));
        assertEquals("Oslo", text(again, R.id.etCity));
    }

    @Test
    public void aTapInThePlaceFieldKeepsItsTextAndItsClearIconEmptiesIt() {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, 2, false, false);
        ServiceLocationActivity location = Screens.next(sub, ServiceLocationActivity.class);
        pickPlace(location);
        AutoCompleteTextView field = location.findViewById(R.id.acPlaceAutocomplete);
        String place = field.getText().toString();
        // Both touches share one timestamp at y 5. The one at mid-width leaves the text, and the
        // one a pixel inside the right edge, where the clear icon sits, empties the field.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, field.getRight() / 2f, 5, 0));
        assertEquals(place, field.getText().toString());
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, field.getRight() - 1, 5, 0));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void typedFieldsWithNoPickedPlaceAreAskedAboutNotCrashed() {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, 2, false, false);
        ServiceLocationActivity location = Screens.next(sub, ServiceLocationActivity.class);
        StubServer.await(() -> app.core.util.DialogHelper.progressDialog == null); // the favourites have loaded
        ((EditText) location.findViewById(R.id.etFloor)).setText("3");
        ((EditText) location.findViewById(R.id.etStreetName)).setText("Jernbanetorget");
        ((EditText) location.findViewById(R.id.etCity)).setText("Oslo");
        ((EditText) location.findViewById(R.id.etZipCode)).setText("0154");
        shadowOf(location).clickMenuItem(R.id.menuItem1);
        // With fields typed but no place picked, the screen shows this exact refusal text and
        // starts nothing.
        StubServer.await(() -> "This service is not offered at this address".equals(Screens.snackbar(location)));
        assertNull(shadowOf(location).getNextStartedActivity());
    }

    /** A favourite picked and let go again leaves its place behind: the saved address takes none of it. */
    @Test
    public void aDeselectedFavouriteIsNotSaved() {
        // Enters the address screen from the home's first menu item rather than from sub-services.
        // The result is then checked on SaveData.serviceAddress.
        MainActivity main = HomeFragmentTest.openHome();
        shadowOf(main).clickMenuItem(R.id.menuItem1);
        ServiceLocationActivity location = Screens.next(main, ServiceLocationActivity.class);
        pickPlace(location);
        ((EditText) location.findViewById(R.id.etFloor)).setText("3");
        ((EditText) location.findViewById(R.id.etStreetName)).setText("Jernbanetorget");
        location.findViewById(R.id.btnAddFavouriteAddress).performClick();
        ((EditText) location.findViewById(R.id.etAddressName)).setText("Work");
        location.findViewById(R.id.btnSave).performClick();
        StubServer.await(() -> ((ViewGroup) location.findViewById(R.id.tagView)).getChildCount() == 1);

        ServiceLocationActivity again = org.robolectric.Robolectric.buildActivity(ServiceLocationActivity.class,
                location.getIntent()).setup().get();
        ViewGroup listed = again.findViewById(R.id.tagView);
        StubServer.await(() -> listed.getChildCount() == 1);
        ((ViewGroup) listed.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) listed.getChildAt(0)).getChildAt(0).performClick();
        ((EditText) again.findViewById(R.id.etFloor)).setText("2");
        ((EditText) again.findViewById(R.id.etStreetName)).setText("Karl Johans gate");
        shadowOf(again).clickMenuItem(R.id.menuItem1);
        // The street is the typed one, and the latitude differs from the favourite's stubbed
        // place, showing none of the favourite was kept.
        assertEquals("Karl Johans gate", SaveData.serviceAddress.getStreet());
        assertNotEquals(Double.valueOf(59.9111), SaveData.serviceAddress.getLatitude());
    }

    @Test
    public void anAddressOutsideTheHomeCityIsRefused() {
        SubServiceActivity sub = SubServiceActivityTest.openCleaning();
        SubServiceActivityTest.choose(sub, 2, false, false);
        ServiceLocationActivity location = Screens.next(sub, ServiceLocationActivity.class);
        // The geocoder is stubbed to a city other than the served one before the my-location
        // button is pressed.
        Screens.geocodeTo(location.geocoderHelper.geocoder, "Bryggen 1", "Bergen", "5003", 60.39, 5.32);
        location.findViewById(R.id.fabMyLocation).performClick();
        // Idling runs the work posted by the click. The device is then moved to the stubbed
        // coordinates, and the wait holds until the geocoded city fills the city field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeFragmentTest.moveDeviceTo(location, 60.39, 5.32);
        StubServer.await(() -> "Bergen".equals(text(location, R.id.etCity)));
        ((EditText) location.findViewById(R.id.etFloor)).setText("1");
        ((EditText) location.findViewById(R.id.etStreetName)).setText("Bryggen");
        // The refusal uses the same message as an unmatched address, and no next screen starts.
        shadowOf(location).clickMenuItem(R.id.menuItem1);
        StubServer.await(() -> "This service is not offered at this address".equals(Screens.snackbar(location)));
        assertNull(shadowOf(location).getNextStartedActivity());
    }
}
