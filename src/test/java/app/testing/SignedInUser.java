package app.testing;

import android.content.Context;

import app.api.AppHelper;

import com.google.android.libraries.places.api.Places;
import com.scvrepairs.R;
import com.selmevik.model.datamodal.User;

import org.robolectric.RuntimeEnvironment;

/** A user registered on the server stand-in, whose session is saved as the app saves it. */
public final class SignedInUser {
    private SignedInUser() {
    }

    public static User signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        // Places is set up before any screen that asks for place suggestions.
        Places.initialize(context, context.getString(R.string.GOOGLE_ANDROID_API_KEY)); // as the launcher does
        try {
            User user = Screens.register(phone, "secret1", null);
            AppHelper.saveUserSession(context, user);
            return user;
        } catch (Exception e) {
            // Registration failures are rethrown unchecked, so callers declare no exceptions.
            throw new AssertionError(e);
        }
    }
}
