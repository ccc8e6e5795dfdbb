/*
 * Lazily creates one shared instance on first request, checking for null again inside a class-wide
 * lock before building it.
 */
package unnamed;

import android.content.Context;

public class AdHelper {

    public static AdHelper instance;
    public Context context;

    public static AdHelper getInstance() {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper();
                }
            }
        }
        return instance;
    }
    }
