/*
 * Drives the signed-in my-bookings list through the StubServer rule. The main test books three
 * requests, one without a time and two with times one and two days ahead, then checks the list
 * order, the dial intents of the call buttons and the tracking screen opened from a row. The other
 * test checks that an empty list hides the RecyclerView and shows the empty view.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BookingAdapter;
import app.testing.Screens;
import app.testing.SignedInBooker;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.model.datamodal.BookRequest;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.TrackServiceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookingFragmentTest {
    @Rule public StubServer stub = new StubServer();

    @Test
    public void myBookingsListRequestedThenScheduledDialsAndOpensTracking() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInBooker.signIn(app);
        // Times are milliseconds: day is 24 hours, so the two scheduled requests fall one and two
        // days from now.
        long day = 86_400_000L, now = System.currentTimeMillis();
        String requested = SignedInBooker.book(app, "prov_anna", null);
        String later = SignedInBooker.book(app, "comp_rent", now + 2 * day);
        String sooner = SignedInBooker.book(app, "prov_ole", now + day);
        MainActivity main = SignedInBooker.openMyBookings();
        RecyclerView list = main.findViewById(R.id.rcvBooking);
        List<String> ids = new ArrayList<>();
        for (BookRequest each : ((BookingAdapter) list.getAdapter()).bookRequests) ids.add(each.getId());
        // The request without a time comes first, then the scheduled ones by ascending time, even
        // though the later one was booked first.
        assertEquals(Arrays.asList(requested, sooner, later), ids);
        assertEquals("ID 1", ((TextView) Screens.row(list, 0).findViewById(R.id.tvServiceNumber)).getText().toString());

        // Row 0 is the request without a time, which has a provider to call. The dial intent
        // carries a tel: URI.
        Screens.row(list, 0).findViewById(R.id.btnCallProvider).performClick();
        assertEquals("tel:+4741000001", shadowOf(main).getNextStartedActivity().getDataString());
        // Row 2 is the later booking made with a company id, so its company call button is used
        // and must send ACTION_DIAL.
        Screens.row(list, 2).findViewById(R.id.btnCallCompany).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+4722000011", dial.getAction() + " " + dial.getDataString());

        Screens.row(list, 1).performClick();
        Intent track = shadowOf(main).getNextStartedActivity();
        assertEquals(TrackServiceActivity.class.getName(), track.getComponent().getClassName());
        // The tracking screen receives the whole BookRequest as the service_request parcelable,
        // and its id must match the row clicked.
        assertEquals(sooner, track.<BookRequest>getParcelableExtra("service_request").getId());
    }

    @Test
    public void noBookingsShowsTheEmptyState() throws Exception {
        SignedInBooker.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = SignedInBooker.openMyBookings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rcvBooking).getVisibility());
    }
}
