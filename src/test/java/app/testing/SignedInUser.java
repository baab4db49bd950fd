package app.testing;

import android.content.Context;

import app.api.ApiClient;
import app.api.AppHelper;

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
        SaveData.serviceAddress = null;
        SaveData.createServiceRequest = null;
        Context context = RuntimeEnvironment.getApplication();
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
