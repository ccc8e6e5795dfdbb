/*
 * Forwards every get and put unchanged to PrefsHelper with the same key and default. A value
 * written through either class is therefore read back by the other, and this class adds no keys or
 * logic of its own.
 */
package unnamed;

/**
 * The settings App reads at start; the same store as {@link PrefsHelper}.
 */
public class ConfigPrefs {
    public static boolean getBoolean(String key, boolean defValue) {
        return PrefsHelper.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefsHelper.putBoolean(key, value);
    }

    public static long getLong(String key, long defValue) {
        return PrefsHelper.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        PrefsHelper.putLong(key, value);
    }

    public static String getString(String key, String defValue) {
        return PrefsHelper.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString(key, value);
    }
}
