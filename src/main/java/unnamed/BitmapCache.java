package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Images kept in memory by key for a later screen (the small-withdraw share image).
 */
public class BitmapCache {
    public static final Map<String, Bitmap> CACHE = new HashMap<>();

    public static void put(String key, Bitmap bitmap) {
        CACHE.put(key, bitmap);
    }
}
