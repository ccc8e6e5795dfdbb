package unnamed;

import android.app.Application;
import android.content.Context;

import com.melrilin.punch.app.App;

/**
 * Keeps the application context for code that has none at hand.
 */
public class AppContextHolder {
    public static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return App.getInstance() != null ? App.getInstance().getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return getContext();
    }
}
