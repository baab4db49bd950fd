/*
 * Follows a booked request through to its invoice and review, and checks the feedback screen's
 * refusals. The first test changes the request's status on the ApiServer and feeds a push to
 * FCMService; it expects the open tracking screen to start the invoice, where giving a review
 * hides the review button. The other two tests open FeedbackActivity directly. With no rating the
 * submit is refused on screen; for a request given another status on the server, the server's
 * refusal is shown and the screen stays open.
 */
package com.selmevik.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import app.testing.SignedInBooker;
import app.testing.StubServer;

import com.google.firebase.messaging.RemoteMessage;
import com.scvrepairs.R;
import com.selmevik.backgroundservice.FCMService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvoiceFeedbackTest {
    @Rule public StubServer stub = new StubServer();

    @Test
    public void finishedRequestOpensInvoiceAndAReviewHidesTheButton() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "prov_anna", null);
        TrackServiceActivity track = SignedInBooker.openTracking(0);
        // The status is changed on the server before the push, so the tracking screen's reaction
        // has the new status to fetch.
        stub.server.setRequestStatus(id, 10);
        Bundle push = new Bundle();
        push.putString("message", "58");
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // The already open tracking screen starts its next screen on its own, and the wait ends
        // once Robolectric records that start.
        StubServer.await(() -> shadowOf(track).peekNextStartedActivity() != null);
        Intent next = shadowOf(track).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), next.getComponent().getClassName());
        // The invoice is built from the exact intent the tracking screen started, so it receives
        // the same extras.
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class, next).setup().get();
        assertEquals("Anna Berg", ((TextView) invoice.findViewById(R.id.tvProviderName)).getText().toString());
        invoice.findViewById(R.id.btnGiveReview).performClick();
        // SignedInBooker.review submits a 4-star review from the dialog the button opened;
        // afterwards the button is gone and a thank-you snackbar shows.
        SignedInBooker.review(invoice, 4);
        assertEquals(View.GONE, invoice.findViewById(R.id.btnGiveReview).getVisibility());
        assertEquals("Thank you for your review", SignedInBooker.snackbar(invoice));
    }

    @Test
    public void feedbackWithoutRatingIsRefusedOnScreen() {
        // The intent carries no request_id, and the submit is refused by the missing rating, whose
        // snackbar is read at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        feedback.findViewById(R.id.btnFeedbackSubmit).performClick();
        assertEquals("Please give a rating", SignedInBooker.snackbar(feedback));
    }

    @Test
    public void feedbackOnACancelledRequestShowsTheServerRefusal() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedInBooker.signIn(app);
        String id = SignedInBooker.book(app, "prov_anna", null);
        stub.server.setRequestStatus(id, 105);
        Intent intent = new Intent(app, FeedbackActivity.class).putExtra("request_id", id);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((RatingBar) feedback.findViewById(R.id.ratingUser)).setRating(3);
        feedback.findViewById(R.id.btnFeedbackSubmit).performClick();
        assertEquals("This request cannot be reviewed", SignedInBooker.snackbar(feedback));
        // The refusal does not close the screen.
        assertEquals(false, feedback.isFinishing());
    }
}
