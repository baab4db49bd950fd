/*
 * Checks that saving a session stores the server token and user id in UserPreferences and SaveData
 * while the language and device token keys survive. It also checks that logout and a null session
 * clear only the session values.
 */
package app.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.api.AppHelper;
import com.selmevik.model.datamodal.User;
import com.selmevik.model.singletone.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPreferencesTest {
    /**
     * Sets only the token (sixth argument) and the id (fourteenth); every other field is null.
     */
    private static User user(String token, String id) {
        return new User(null, null, null, null, null, token, null, null, null, null, null, null, null, id, null, null, null);
    }

    @Test
    public void saveUserSessionAndLogoutDropOnlyTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences prefs = UserPreferences.Companion.getInstance(app);
        // commit writes synchronously, so the language and device token are stored before the
        // session save.
        prefs.sharedPreferences.edit().putString(prefs.languageKey, "nb").putString(prefs.tokenKey, "fcm").commit();

        AppHelper.saveUserSession(app, user("tok", "u1"));
        assertEquals("tok", prefs.getServerToken());
        assertEquals("u1", prefs.getId());
        assertEquals("nb", prefs.getLanguage());
        assertEquals("fcm", prefs.getDeviceToken());
        assertEquals("u1", SaveData.user.getId());

        prefs.logout();
        // After logout, the server token reads as an empty string while the id reads as null.
        assertEquals("", prefs.getServerToken());
        assertNull(prefs.getId());
        assertEquals("nb", prefs.getLanguage());

        // A null user keeps the token empty and clears SaveData.user.
        AppHelper.saveUserSession(app, null);
        assertEquals("", prefs.getServerToken());
        assertNull(SaveData.user);
    }
}
