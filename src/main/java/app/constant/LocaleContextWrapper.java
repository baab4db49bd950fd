/*
 * Applies an app language to a Context by changing the locale in that context's Resources
 * configuration and then wrapping it. Companion.wrap compares the requested code with the current
 * language and rewrites the configuration only when they differ. An empty request is resolved
 * against the language_code array, and the result is saved in UserPreferences.
 */
package app.constant;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.scvrepairs.R;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper {

    public static final Companion Companion = new Companion();

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static final class Companion {

        public static ContextWrapper wrap(Context context, String language) {
            Resources resources = context != null ? context.getResources() : null;
            Configuration configuration = resources != null ? resources.getConfiguration() : null;
            Locale currentLocale;
            // From API 24 the configuration holds a locale list whose first entry is the primary
            // locale; older versions use the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = configuration != null ? configuration.getLocales() : null;
                currentLocale = locales != null ? locales.get(0) : null;
            } else {
                currentLocale = configuration != null ? configuration.locale : null;
            }

            Locale sysLocale;
            // When the language already matches, nothing changes and the context is only wrapped.
            // For example, current "en" with request "fr" goes on to apply Locale("fr").
            if (!TextUtils.equals(currentLocale != null ? currentLocale.getLanguage() : null, language)) {
                if (TextUtils.isEmpty(language)) {
                    // Without a chosen language, use the device language if it is supported, else English.
                    language = "en";
                    Resources contextResources = context != null ? context.getResources() : null;
                    TypedArray arr = contextResources != null ? contextResources.obtainTypedArray(R.array.language_code) : null;
                    if (arr != null) {
                        int length = arr.length();
                        for (int index = 0; index < length; ++index) {
                            // On a match the device language is kept and also stored under
                            // languageKey, so later calls can pass it as the chosen language.
                            if (TextUtils.equals(arr.getString(index), currentLocale != null ? currentLocale.getLanguage() : null)) {
                                language = currentLocale != null ? currentLocale.getLanguage() : null;
                                UserPreferences preferences = UserPreferences.getInstance(context);
                                SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
                                editor.putString(preferences.languageKey, language);
                                editor.apply();
                            }
                        }

                        // recycle releases the TypedArray, which must not be read afterwards.
                        arr.recycle();
                    }
                }

                sysLocale = new Locale(language);
                // setDefault changes the process-wide default locale, which also affects
                // locale-dependent formatting such as the SimpleDateFormat in ImageHelper.
                Locale.setDefault(sysLocale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (configuration != null) {
                        configuration.setLocale(sysLocale);
                    }
                } else if (configuration != null) {
                    configuration.locale = sysLocale;
                }

                if (configuration != null) {
                    // Sets right-to-left layout for languages such as Arabic or Hebrew and
                    // left-to-right for the rest.
                    configuration.setLayoutDirection(sysLocale);
                }

                if (resources != null) {
                    // updateConfiguration changes this Resources object in place, so the context
                    // being wrapped already sees the new locale.
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }

            return new LocaleContextWrapper(context);
        }
    }
}
