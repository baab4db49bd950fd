/*
 * Robolectric tests of the request-tracking screen and the dialog it shows, run under the
 * StubServer rule. Each test signs in and books through SignedInBooker, opens tracking at index 0,
 * then acts through the menu or the dialog's buttons. Some tests change the request on stub.server
 * before the screen reacts, to steer which case the screen meets. Outcomes land after the click,
 * so each one is waited for with StubServer.await and then checked in the views or by querying the
 * API again.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import app.api.ApiClient;
import app.testing.SignedInBooker;
import app.testing.StubServer;

import com.scvrepairs.R;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrackServiceActivityTest {
    @Rule public StubServer stub = new StubServer();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads a view's current text by id; a view that is not a TextView fails the cast, and a
     * missing id gives a NullPointerException on getText.
     */
    private static String text(TrackServiceActivity track, int id) {
        return ((TextView) track.findViewById(id)).getText().toString();
    }

    @Test
    public void trackShowsDetailsStatusAndPinThenCancels() throws Exception {
        SignedInBooker.signIn(app);
        SignedInBooker.book(app, "prov_anna", null);
        TrackServiceActivity track = SignedInBooker.openTracking(0);
        assertEquals("Waiting for acceptance", text(track, R.id.tvServiceStatus));
        assertEquals("Anna Berg", text(track, R.id.tvProviderName));
        assertEquals("Karl Johans gate 1", text(track, R.id.tvServiceAddress));
        // The latitude is compared within 1e-6 degrees, because two doubles may differ in their
        // last bits.
        assertEquals(59.9127, track.googleMap.getCameraPosition().target.latitude, 1e-6);

        shadowOf(track).clickMenuItem(R.id.menuItem1);
        // A successful cancel ends with the activity finishing, so the test waits on isFinishing
        // instead of reading any view.
        StubServer.await(track::isFinishing);
    }

    @Test
    public void cancelRefusedOnceStartedShowsTheServerMessage() throws Exception {
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "prov_anna", null);
        TrackServiceActivity track = SignedInBooker.openTracking(0);
        // The request's status is set to 7 on the server before the click; with that status the
        // test expects the cancel to be refused, the server's message to appear in a Snackbar, and
        // the screen to stay open.
        stub.server.setRequestStatus(id, 7);
        shadowOf(track).clickMenuItem(R.id.menuItem1);
        // The Snackbar's text view exists only while the Snackbar is shown, so the test waits for
        // it to appear before reading its text.
        StubServer.await(() -> track.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("This request can no longer be cancelled",
                text(track, com.google.android.material.R.id.snackbar_text));
        assertFalse(track.isFinishing());
    }

    /**
     * Makes the server propose a time one day ahead (86,400,000 ms) for the given request, then
     * opens tracking again so the screen meets the proposal; the latest dialog is cast to
     * TrackServiceDialog, and the cast fails if some other dialog was shown last.
     */
    private TrackServiceDialog companyProposes(String id) {
        stub.server.proposeCompanyTime(id, System.currentTimeMillis() + 86_400_000L);
        SignedInBooker.openTracking(0);
        return (TrackServiceDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void companyNewTimeAcceptedThroughTheDialog() throws Exception {
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "comp_rent", null);
        TrackServiceDialog dialog = companyProposes(id);
        assertTrue(dialog.message.startsWith("The company proposes a new time"));
        dialog.findViewById(R.id.btnDialogOk).performClick();
        // After OK, the test asks the API for the request detail, with a body holding only
        // request_id, until isCompanyAccept reports 1.
        StubServer.await(() -> ApiClient.getInstance(app).getApiService()
                .getRequestDetail(ApiClient.createJsonObjectBody(new JSONObject(Collections.singletonMap("request_id", id))))
                .blockingFirst().getServicesRequestDetail().isCompanyAccept() == 1);
    }

    @Test
    public void companyNewTimeRefusedCancelsTheRequest() throws Exception {
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "comp_rent", null);
        TrackServiceDialog dialog = companyProposes(id);
        // Refusing the new time cancels the request: the dialog's activity finishes, and the
        // request list from the API comes back empty, since this was the only booking made.
        dialog.findViewById(R.id.btnDialogCancel).performClick();
        StubServer.await(dialog.activity::isFinishing);
        assertEquals(0, ApiClient.getInstance(app).getApiService()
                .getRequestList(ApiClient.createJsonObjectBody(new JSONObject())).blockingFirst().getBookRequestList().size());
    }
}
