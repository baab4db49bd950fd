package app.testing;

import android.content.Context;

import app.api.ApiClient;
import app.api.AppHelper;

import com.google.android.libraries.places.api.Places;
import com.scvrepairs.R;
import com.selmevik.model.datamodal.User;
import com.selmevik.model.singletone.SaveData;

import org.json.JSONException;
import org.json.JSONObject;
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
            JSONObject body = new JSONObject().put("first_name", "Ada").put("last_name", "Lund")
                    .put("country_phone_code", "+47").put("phone", phone).put("password", "secret1");
            User user = ApiClient.getInstance(context).getApiService()
                    .register(ApiClient.createJsonObjectBody(body)).blockingFirst().getUser();
            AppHelper.saveUserSession(context, user);
            return user;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
