/*
 * Boots the app end to end under native-graphics Robolectric against an ApiServer listening on a
 * local port. The server's address and credentials are put into api.* system properties before the
 * splash is built. The splash is shown first, then the activity it starts, built from that same
 * intent, is shown in turn. The server is stopped in finally, even when a screen throws.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.StubServer;

import com.google.android.material.textfield.TextInputLayout;
import com.selmevik.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/**
 * Plays the host's part, as Android would: with the server stand-in running on this machine, it creates the
 * Application from the manifest and the launcher activity, runs the main looper until the splash has moved on,
 * starts the screen the app asked for, and prints each screen's visible texts and draws it to target/screens.
 * Run it with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // The port comes from -Dserver.port, and is 8089 when that property is unset.
        ApiServer server = ApiServer.start(Integer.getInteger("server.port", 8089));
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.port() + "/");
        System.setProperty("api.user", ApiServer.USER);
        System.setProperty("api.password", ApiServer.PASSWORD);
        // A fixed ANDROID_ID is written before launch, so any code reading the device id sees the
        // same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(splash);
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can
            // still take it on the next line.
            StubServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class is loaded by the name in the intent's component, so an intent with no
            // component gives a NullPointerException; asSubclass throws if the class is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(screen, next).setup().get());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the visible texts, then draws the decor view into an ARGB bitmap sized to its
     * laid-out width and height and writes it as a PNG named after the class; a zero width or
     * height makes createBitmap throw.
     */
    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens when it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn to " + file);
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree; a TextInputLayout
     * with a hint prints that hint in brackets, and its children are still visited afterwards, so
     * an inner field's text can print as well.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println("   [" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with the hint Email prints as [Email]; an empty field with no hint
            // prints nothing.
            CharSequence shown = text.getText().length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : text.getText();
            if (shown != null && shown.length() > 0) System.out.println("   " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
