package app.testing;

import android.content.Context;

import app.api.ApiClient;
import app.api.AppHelper;

import com.selmevik.model.datamodal.CreateServiceRequest;
import com.selmevik.model.datamodal.ServiceAddress;
import com.selmevik.model.datamodal.ServiceRequest;
import com.selmevik.model.datamodal.User;

import com.selmevik.model.responsemodel.GeneralResponse;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.TrackServiceActivity;
import com.scvrepairs.R;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/** A user registered through the app's ApiClient and signed in the way the app saves a session; bookings made as checkout sends them. */
public final class SignedInBooker {
    /**
     * Registers a fixed user (phone 90000001, password secret1, no social id) and saves the
     * session, so later API calls and screens run as that user.
     */
    public static User signIn(Context context) throws Exception {
        User user = Screens.register("90000001", "secret1", null);
        AppHelper.saveUserSession(context, user);
        return user;
    }

    /** Books a standard cleaning in Oslo, paid cash, from a provider ("prov_...") or a company; returns the request id. */
    public static String book(Context context, String offererId, Long scheduledAt) {
        ServiceAddress address = new ServiceAddress();
        address.setAddress("Karl Johans gate 1");
        address.setLatitude(59.9127);
        address.setLongitude(10.7461);
        address.setCityId("city_oslo");
        // The "comp_" prefix puts the id in the company slot and leaves the provider slot empty.
        // Any other id goes the other way.
        boolean company = offererId.startsWith("comp_");
        // A null scheduledAt books for now. A value also sets the scheduled flag.
        CreateServiceRequest request = new CreateServiceRequest(null, "srv_clean", "srv_clean",
                new ArrayList<>(Collections.singletonList(new ServiceRequest("sub_clean_std", 400.0, "Standard cleaning", null, 1, 2))),
                company ? "" : offererId, company ? offererId : "", 0, scheduledAt != null, scheduledAt, 1,
                new ArrayList<>(Collections.singletonList(address)), false, "Europe/Oslo", 25.0, "Cleaning", true, new ArrayList<>());
        GeneralResponse booked = ApiClient.getInstance(context).getApiService().bookRequest(ApiClient.createJsonBody(request)).blockingFirst();
        // A booking the server refuses fails the test with the server's message.
        if (!Boolean.TRUE.equals(booked.getSuccess())) throw new AssertionError(booked.getMessage());
        // Takes the first listed request. It is the new booking only while that booking is listed
        // first, e.g. when it is the user's only one.
        return ApiClient.getInstance(context).getApiService().getRequestList(ApiClient.createJsonObjectBody(new JSONObject()))
                .blockingFirst().getBookRequestList().get(0).getId();
    }

    /** My bookings as the app opens it after an invoice (navigateHomeWithRequest's extra), loaded. */
    public static MainActivity openMyBookings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("request_code", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The bookings list gets its adapter once the list has loaded.
        StubServer.await(() -> ((RecyclerView) main.findViewById(R.id.rcvBooking)).getAdapter() != null);
        return main;
    }


    /** Taps a row of My bookings and opens tracking with the Intent the app made, its status loaded. */
    public static TrackServiceActivity openTracking(int position) {
        MainActivity main = openMyBookings();
        // The row's click only records the Intent. Tracking is built from that Intent here.
        Screens.row(main.findViewById(R.id.rcvBooking), position).performClick();
        TrackServiceActivity track = Robolectric.buildActivity(TrackServiceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Non-empty status text shows the status answer has arrived.
        StubServer.await(() -> ((android.widget.TextView) track.findViewById(R.id.tvServiceStatus)).getText().length() > 0);
        return track;
    }

    public static String snackbar(android.app.Activity activity) {
        // Unlike Screens.snackbar, this waits for a snackbar to appear, up to the 30 s of
        // StubServer.await.
        StubServer.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((android.widget.TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /** Rates on the feedback screen the caller opened, and hands its result back to the caller. */
    public static void review(android.app.Activity caller, float stars) {
        // The caller must already have started the feedback screen for a result.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        com.selmevik.ui.activity.FeedbackActivity feedback = Robolectric.buildActivity(com.selmevik.ui.activity.FeedbackActivity.class, intent).setup().get();
        ((android.widget.RatingBar) feedback.findViewById(R.id.ratingUser)).setRating(stars);
        ((android.widget.EditText) feedback.findViewById(R.id.etFeedbackComment)).setText("Tidy work");
        feedback.findViewById(R.id.btnFeedbackSubmit).performClick();
        // The screen finishes once the submission is answered. Its result code and data then reach
        // the caller with the same Intent, as onActivityResult would get them.
        StubServer.await(feedback::isFinishing);
        shadowOf(caller).receiveResult(intent, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
    }
}
