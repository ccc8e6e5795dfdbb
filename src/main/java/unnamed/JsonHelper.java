/*
 * Wraps one shared Gson so every caller uses the same settings. Both fromJson variants swallow any
 * exception, so callers must check the result for null.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson in one place. fromJson answers null for empty or malformed text.
 */
public class JsonHelper {
    /**
     * A Gson instance is thread-safe, so this single instance is shared.
     */
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
