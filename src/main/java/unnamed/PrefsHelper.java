/*
 * Wraps one private SharedPreferences file, punch_prefs, with typed get and put calls. Each call
 * fetches the preferences again through AppContextHolder's context. Writes use apply, so they are
 * not confirmed on disk when put returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one shared preferences file, read and written by key.
 */
public class PrefsHelper {
    public static final String SP_NAME = "punch_prefs";

    public static SharedPreferences prefs() {
        // AppContextHolder must already hold a context before any read or write.
        return AppContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory map at once, so an immediate get sees the value. The disk
        // write happens in the background.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
