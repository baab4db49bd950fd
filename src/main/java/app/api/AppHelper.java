/*
 * Holds app-wide helpers: storing the signed-in user's session, building absolute server URLs and
 * two shared number formats. saveUserSession writes through UserPreferences, whose token and id
 * AuthInterceptor sends with each request, and also puts the user in SaveData. buildUrl uses the
 * same base address as ApiClient, and the two formats are each created once, lazily, by
 * DecimalFormatFactory.
 */
package app.api;

import android.content.Context;

import app.constant.UserPreferences;

import com.selmevik.model.datamodal.User;
import com.selmevik.model.singletone.SaveData;

import java.text.DecimalFormat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppHelper {

    public static final Lazy singleDigitFormat;
    public static final Lazy twoDigitFormat;
    public static final AppHelper instance = new AppHelper();


    public AppHelper() {

    }


    /**
     * Drops the earlier session before writing, as logout does, so the language and the push token
     * stay; a null user stores null token and id.
     */
    public static void saveUserSession(Context context, User user) {
        if (context == null) {
            throw  new IllegalArgumentException("context");
        } else {
            UserPreferences prefs = UserPreferences.Companion.getInstance(context);
            prefs.logout();
            String token = user != null ? user.getServerToken() : null;
            prefs.setServerToken(token);
            String id = user != null ? user.getId() : null;
            prefs.setId(id);
            SaveData.INSTANCE.setUser(user);
        }
    }

    /**
     * Plain concatenation: a path starting with a slash gives a double slash after a base that
     * ends in one.
     */
    public static String buildUrl(String path) {
        return ApiClient.baseUrl() + path;
    }

    /**
     * Pattern 0.0 forces one integer digit and one decimal, so 3.14159 gives 3.1; the 0.00 pattern
     * gives 3.14 and turns 0.5 into 0.50. The separator follows the default locale.
     */
    public final DecimalFormat getSingleDigitFormat() {
        return (DecimalFormat) singleDigitFormat.getValue();
    }

    public final DecimalFormat getTwoDigitFormat() {
        return (DecimalFormat) twoDigitFormat.getValue();
    }

    public static final class DecimalFormatFactory extends Lambda implements Function0 {
        public static final AppHelper.DecimalFormatFactory singleDigitInstance  = new AppHelper.DecimalFormatFactory(0);
        public static final AppHelper.DecimalFormatFactory twoDigitInstance = new AppHelper.DecimalFormatFactory(1);

        public final int variant;

        @Override
        public final Object invoke() {
            // Only variants 0 and 1 are constructed, so the default branch, which throws
            // NullPointerException, is not reached.
            switch (variant) {
                case 0: {
                    return new DecimalFormat("0.0");
                }
                case 1: {
                    return new DecimalFormat("0.00");
                }
                default: {
                    throw null;
                }
            }
        }

        public DecimalFormatFactory(int variant) {
            super(0);
            this.variant = variant;
        }


    }
    static {
        // LazyKt.lazy defers each DecimalFormat until its getter is first called.
        singleDigitFormat = LazyKt.lazy(DecimalFormatFactory.singleDigitInstance);
        twoDigitFormat = LazyKt.lazy(DecimalFormatFactory.twoDigitInstance);
    }

}
