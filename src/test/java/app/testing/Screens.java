package app.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import com.selmevik.component.view.CustomOTPView;
import com.selmevik.model.datamodal.User;
import com.selmevik.ui.activity.SplashActivity;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Follows the app from screen to screen with the Intents it makes, types as a user would, and sets the device stand-ins. */
public final class Screens {
    private Screens() {
    }

    /** The launcher, up to the first screen it opens. */
    public static <T extends Activity> T start(Class<T> type) {
        // The splash screen is set up here, and the test then waits for the first in-app screen it
        // starts.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), type);
    }

    /**
     * Waits until the screen opens another of its own, checks its type and builds it from the app's
     * Intent. Requests that leave the app (permissions, dialer) are passed over.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        StubServer.await(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            // An Intent with no component goes outside the app. It is taken off the queue so the
            // next Intent can be peeked.
            if (started != null && started.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            // True once an in-app Intent is waiting. It stays queued for the get below.
            return started != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the screen opened a different activity than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void typeOtp(Activity activity, int id, String code) {
        CustomOTPView view = activity.findViewById(id);
        // Each child is a LinearLayout whose first child is a box, and each box takes one digit. A
        // code longer than the number of boxes fails.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) ((LinearLayout) view.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The text of the snackbar showing on the screen, or null. */
    public static String snackbar(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is attached.
        return text == null ? null : text.getText().toString();
    }

    /** A user (+47 phone, e-mail phone@mail.example) registered on the server through the app's API client. */
    public static User register(String phone, String password, String socialId) throws Exception {
        JSONObject body = new JSONObject().put("first_name", "Kari").put("last_name", "Nordmann")
                .put("email", phone + "@mail.example").put("country_phone_code", "+47").put("phone", phone)
                .put("password", password).put("social_id", socialId);
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getApiService()
                .register(ApiClient.createJsonObjectBody(body)).blockingFirst().getUser();
    }

    /** The row at the position, laid out as on a screen. */
    public static View row(RecyclerView list, int position) {
        // Pending posts run first, and a holder that is already laid out is returned as it is.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) return holder.itemView;
        // Otherwise the list is laid out 1080 px wide and at most 5000 px high. A position past
        // the rows that fit still has no holder, and the call fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list, which gives 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The geocoder answers with this place wherever it is asked. */
    public static void geocodeTo(Geocoder geocoder, String line, String city, String zip, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setPostalCode(zip);
        address.setCountryCode("NO");
        address.setCountryName("Norway");
        address.setLatitude(lat);
        address.setLongitude(lng);
        // Every getFromLocation gets this single address back, whatever coordinates are asked.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }
}
