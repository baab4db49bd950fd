/*
 * Drives the sub-service step reached from the home category list. The open and openCleaning
 * helpers wait until the list holds two sub-services, and choose picks standard-cleaning hours,
 * windows and now or scheduled; other booking tests build on all three. The test checks the
 * empty-selection snackbar and what reaches SaveData and the address screen.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booking.HomeFragmentTest;
import app.testing.Screens;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.datamodal.SubService;
import com.selmevik.model.singletone.SaveData;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubServiceActivityTest {
    @Rule public StubServer stub = new StubServer();

    /** Home, then the Cleaning category: standard cleaning (hourly, 2 h included) and windows. */
    public static SubServiceActivity openCleaning() {
        return open(0);
    }

    /** Home, then the category at the position (0 cleaning, 1 plumbing), both of two sub-services. */
    static SubServiceActivity open(int category) {
        MainActivity main = HomeFragmentTest.openHome();
        Screens.row(HomeFragmentTest.categories(main), category).performClick();
        SubServiceActivity sub = Screens.next(main, SubServiceActivity.class);
        // The rows arrive after a load, so waiting for exactly two keeps callers from clicking
        // rows not yet bound.
        StubServer.await(() -> Screens.count(sub.findViewById(R.id.rcvSubServices)) == 2);
        return sub;
    }

    /** Chooses standard cleaning for the given hours (and the windows), then goes on, now or scheduled. */
    public static void choose(SubServiceActivity sub, int hours, boolean windows, boolean schedule) {
        RecyclerView list = sub.findViewById(R.id.rcvSubServices);
        // The row is clicked before its hour tags are looked up. Hours map to tag index hours - 1,
        // so 4 hours clicks the tag at index 3.
        Screens.row(list, 0).performClick();
        ViewGroup slots = Screens.row(list, 0).findViewById(R.id.tagViewHour);
        ((View) slots.getChildAt(hours - 1).findViewById(R.id.llTagContain)).performClick();
        if (windows) Screens.row(list, 1).performClick();
        if (schedule) sub.findViewById(R.id.rbSchedule).performClick();
        sub.findViewById(R.id.btnContinue).performClick();
    }

    @Test
    public void choosesItemsAndHoursThenGoesToTheAddress() {
        SubServiceActivity sub = openCleaning();
        sub.findViewById(R.id.btnContinue).performClick();
        // Idling the main looper lets the snackbar appear before its text view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView snack = sub.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(sub.getString(R.string.text_one_service_should_be_added), snack.getText().toString());

        choose(sub, 4, true, false);
        ServiceLocationActivity location = Screens.next(sub, ServiceLocationActivity.class);
        // The default of 3 makes a missing extra fail; the address screen must receive request
        // code 1.
        assertEquals(1, location.getIntent().getIntExtra("request_code", 3));
        List<SubService> chosen = SaveData.createServiceRequest.getSelectedServiceRequestList();
        assertEquals(2, chosen.size());
        // The four hours clicked in choose end up as the selected hour of the first chosen
        // sub-service.
        assertEquals(Integer.valueOf(4), chosen.get(0).getSelectedHour());
        assertEquals("srv_clean", SaveData.createServiceRequest.getServiceId());
    }
}
