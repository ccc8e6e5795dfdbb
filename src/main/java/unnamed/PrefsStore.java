/*
 * Static helpers that read and write one private SharedPreferences file named by spName, reached
 * through the embedded SDK's context. Values are typed by their runtime class: the getter or
 * putter is picked from the class of the default or the value passed in.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;

import we.studio.embed.EmbedSDK;

public class PrefsStore {
    public final static String spName = LookupStringDecoder.decode("");

    static {
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
        LookupStringDecoder.decode("");
    }

    /**
     * 判断sharePreference中是否包含某个属性
     */
    public static boolean hasKey(String key) {
        // Each method looks the preferences up again instead of caching them, so every call
        // depends on the SDK instance being ready at that moment.
        SharedPreferences sharedPreferences = EmbedSDK.getInstance().c().getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * 根据key和默认值获取sharePreference中对应的value值
     */
    public static Object getValue(String key, Object defaultValue) {
        SharedPreferences sharedPreferences = EmbedSDK.getInstance().c().getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, so the caller controls the returned type. A
        // null default or any other type, such as Double, returns null without reading. A default
        // whose type differs from the stored entry makes the Android getter throw
        // ClassCastException.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * 获取sp所有的键值对
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sharedPreferences = EmbedSDK.getInstance().c().getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);
        // Returns every entry of the file, so callers see keys written by all the put methods
        // here, typed as they were stored.
        return sharedPreferences.getAll();
    }

    /**
     * 向sharePreference中存数据
     */
    public static void putValue(String key, Object value) {
        SharedPreferences sharedPreferences = EmbedSDK.getInstance().c().getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this call already sees the new value.
        editor.apply();
    }

    /**
     * 删除sharePreference中指定key所对应的键值对
     */
    public static void removeKey(String key) {
        SharedPreferences sharedPreferences = EmbedSDK.getInstance().c().getSharedPreferences(spName, android.content.Context.MODE_PRIVATE);
        // Removing a key that is not present leaves the file unchanged.
        sharedPreferences.edit().remove(key).apply();
    }
}
