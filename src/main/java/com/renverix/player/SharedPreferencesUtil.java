/*
 * Reads and writes boolean player settings in a private preferences file of its own. Both methods
 * go through the application context.
 */
package com.renverix.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings (for example "hard_soft": hardware decoding) kept in their own preferences file.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "player_config";

    private static SharedPreferences preferences(Context context) {
        // The application context is used so no Activity is held; MODE_PRIVATE keeps the file to
        // this app.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, while the in-memory value changes at once.
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
