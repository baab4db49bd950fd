package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.AppHelper;

import com.scvrepairs.R;
import com.selmevik.model.responsemodel.UserResponse;
import com.selmevik.ui.activity.MainActivity;
import com.selmevik.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A user registered through ApiClient and saved as the app saves a session; SplashActivity then opens MainActivity. */
public final class SignedInMain {
    public static MainActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject user = new JSONObject().put("first_name", "Kari").put("last_name", "Nordmann")
                .put("email", "kari@example.com").put("phone", "91234567").put("country_phone_code", "+47")
                .put("password", "secret1");
        // Registers phone 91234567, so a test using this should not also register that phone.
        UserResponse response = ApiClient.getInstance(app).getApiService()
                .register(ApiClient.createJsonObjectBody(user)).blockingFirst();
        AppHelper.saveUserSession(app, response.getUser());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for any started Intent. Its type is not checked before MainActivity is built from
        // it.
        StubServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Opens the drawer from the toolbar's menu button. */
    public static void openDrawer(MainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The menu button is the toolbar's ImageButton child, and every ImageButton child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // The drawer slides in over these frames, and its rows are not laid out before they pass.
        frames(main);
    }

    /** Opens the drawer and taps its entry (0 home ... 6 contact us). */
    public static void choose(MainActivity main, int entry) {
        openDrawer(main);
        drawerRow(main, entry).performClick();
        frames(main);
    }

    /** The drawer's row for an entry, scrolled into view; entry -1 is the header. */
    public static View drawerRow(MainActivity main, int entry) {
        RecyclerView rows = main.findViewById(R.id.rcvDrawer);
        // Adapter positions are entry + 1 because position 0 is the header, so entry -1 is
        // position 0.
        rows.scrollToPosition(entry + 1);
        frames(main);
        return rows.findViewHolderForAdapterPosition(entry + 1).itemView;
    }


    /** Lets half a second of frames pass, so the drawer slides and lists lay out. */
    public static void frames(Activity activity) {
        // 30 steps of 16 ms come to about 480 ms. Each step also draws the window onto a throwaway
        // 10x10 canvas, so draw passes run as they would on a screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }
}
