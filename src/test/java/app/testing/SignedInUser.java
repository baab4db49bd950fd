package app.testing;

import android.content.Context;

import app.api.AppHelper;

import com.google.android.libraries.places.api.Places;
import com.scvrepairs.R;
import com.selmevik.model.datamodal.User;
import com.selmevik.model.singletone.SaveData;

import org.robolectric.RuntimeEnvironment;

/** A user registered on the server stand-in, whose session is saved as the app saves it. */
public final class SignedInUser {
    private SignedInUser() {
    }

    /** Also starts with no saved address or request, as a fresh app process does. */
    public static User signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SaveData.serviceAddress = null;
        SaveData.createServiceRequest = null;
        Places.initialize(context, context.getString(R.string.GOOGLE_ANDROID_API_KEY)); // as the launcher does
        try {
            User user = Screens.register(phone, "secret1", null);
            AppHelper.saveUserSession(context, user);
            return user;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
