/*
 * Each call looks up the same private file by name through the given context, so every instance
 * sees the same values. Writes use apply, which updates the in-memory copy at once and saves to
 * disk in the background, so a read right after a put already sees the new value.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one preferences file. Missing ints read as 0, missing strings
 * as "".
 */
public class SharedPreference {
    static final String PREFS_NAME = "ponmozhigal_pref";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
