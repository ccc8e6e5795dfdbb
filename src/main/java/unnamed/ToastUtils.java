/*
 * Shows toasts through one shared Toast. Each new toast cancels the previous one, so only the
 * latest stays on screen. The application context is taken when the class loads, so the App
 * instance must exist by then.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.melrilin.punch.app.App;

public class ToastUtils {
    /**
     * Taken once at class initialization.
     */
    public static Context appContext = App.getInstance().getApplicationContext();
    public static Toast toast;

    public static Toast showToast(CharSequence text, int duration) {
        try {
            if(toast != null){
                toast.cancel();
            }
            toast = Toast.makeText(appContext, text, duration);
            toast.show();
        } catch (Exception e) {
            // On failure the shared toast is cleared and null is returned, which showCentered
            // checks for.
            toast = null;
        }
        return toast;
    }

    public static void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showCentered(CharSequence text, int duration) {
        Toast toast = showToast(text, duration);
        if (toast != null) {
            // Gravity is set after show has already been called.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    public static void show(CharSequence text) {
        showShortToast(text);
    }
}
