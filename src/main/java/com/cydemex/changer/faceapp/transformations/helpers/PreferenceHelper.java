/*
 * Saves and reads strings in one private SharedPreferences file named after the package.
 */
package com.cydemex.changer.faceapp.transformations.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's default shared preferences file.
 */
public class PreferenceHelper {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // immediate getString sees it.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
