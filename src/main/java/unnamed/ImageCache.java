/*
 * Gives a single app-wide access point to an image disk cache kept under the app's cache
 * directory. init must run first to create the disk cache. Until it does, or if it failed, getFile
 * returns null and the save methods return false. All disk-cache exceptions are turned into those
 * same null or false results instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * 图片磁盘缓存
 */
public class ImageCache {

    public static ImageCache instance;

    public ImageDiskCache diskCache;
    /**
     * Set by init to show whether the disk cache was created.
     */
    public boolean initialized;

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when init has not succeeded or when the lookup throws.
     */
    public final File getFile(String key) {
        if (diskCache != null) {
            try {
                return diskCache.get(key);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public final void init(Context context) {
        try {
            // Images live in a "rox_image" folder inside the app's cache directory.
            String cacheDir = context.getCacheDir().getAbsolutePath() + File.separator + "rox_image";
            File diskCacheDir = new File(cacheDir);
            ImageFileNameGenerator fileNameGenerator = new ImageFileNameGenerator();

            diskCache = new ImageDiskCache(diskCacheDir, fileNameGenerator);
            initialized = true;
        } catch (Exception e) {
            LogUtil.logDebug("CacheUtil", "Init cache file error");
            e.printStackTrace();
            // On failure, diskCache keeps whatever value it had before this call.
            initialized = false;
        }
    }

    /**
     * Returns false rather than throwing when the cache is missing or the write fails.
     */
    public final boolean saveBitmap(String key, Bitmap bitmap) {
        if (diskCache != null) {
            try {
                return diskCache.put(key, bitmap);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Follows the same false-on-failure rule as saveBitmap.
     */
    public final boolean saveStream(String key, InputStream inputStream) {
        if (diskCache != null) {
            try {
                return diskCache.putStream(key, inputStream);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
