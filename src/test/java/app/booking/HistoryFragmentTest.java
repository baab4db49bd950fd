/*
 * Checks that the history list shows only the request set to status 10, and that a review given
 * from its detail screen persists. openHistoryDetail selects drawer row 6 without animations,
 * waits for the history adapter, clicks a row, and builds the detail activity from the Intent the
 * app started.
 */
package app.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.testing.Screens;
import app.testing.SignedInBooker;
import app.testing.StubServer;

import com.scvrepairs.R;
import com.selmevik.ui.activity.HistoryDetailActivity;
import com.selmevik.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    @Rule public StubServer stub = new StubServer();
    private final Context app = RuntimeEnvironment.getApplication();

    /** History chosen in the drawer; the detail screen opened from a row with the Intent the app made. */
    private HistoryDetailActivity openHistoryDetail(int position, int rows) {
        MainActivity main = SignedInBooker.openMyBookings();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opening without animation makes the drawer rows clickable at once.
        drawer.openDrawer(GravityCompat.START, false);
        Screens.row(main.findViewById(R.id.rcvDrawer), 6).performClick();
        drawer.closeDrawer(GravityCompat.START, false); // the closing slide has no frames to run here
        // The list is loaded asynchronously, so the test waits until the view exists and has an
        // adapter before counting rows.
        StubServer.await(() -> main.findViewById(R.id.rcvHistory) != null
                && ((RecyclerView) main.findViewById(R.id.rcvHistory)).getAdapter() != null);
        RecyclerView list = main.findViewById(R.id.rcvHistory);
        assertEquals(rows, list.getAdapter().getItemCount());
        Screens.row(list, position).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Building from the captured Intent gives the detail screen the same extras the app
        // passed.
        HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, next).setup().get();
        // The detail screen is ready once its service name text is filled.
        StubServer.await(() -> ((TextView) detail.findViewById(R.id.tvServiceName)).getText().length() > 0);
        return detail;
    }

    @Test
    public void historyListsFinishedRequestsAndAReviewFromTheDetailSticks() throws Exception {
        SignedInBooker.signIn(app);
        // Of the two bookings, only the one set to status 10 must appear in history, which the row
        // count of 1 checks.
        stub.server.setRequestStatus(SignedInBooker.book(app, "prov_anna", null), 10);
        SignedInBooker.book(app, "prov_ole", null);
        HistoryDetailActivity detail = openHistoryDetail(0, 1);
        assertEquals("Anna Berg", ((TextView) detail.findViewById(R.id.tvProviderName)).getText().toString());
        detail.findViewById(R.id.btnGiveReview).performClick();
        SignedInBooker.review(detail, 5);
        assertEquals(View.GONE, detail.findViewById(R.id.btnGiveReview).getVisibility());
        // Reopening the detail from a fresh main screen shows the button still hidden, so the
        // review was stored and not just hidden locally.
        assertEquals(View.GONE, openHistoryDetail(0, 1).findViewById(R.id.btnGiveReview).getVisibility());
    }
}
