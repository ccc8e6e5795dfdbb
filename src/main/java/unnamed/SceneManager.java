package unnamed;

import android.content.Context;

/**
 * The PriraTo scenes (entrances and the exit dialog). A requested scene is ready at once.
 */
public class SceneManager {
    public interface LoadCallback {
        void onLoaded();
    }

    public static final SceneManager INSTANCE = new SceneManager();
    public boolean mainEnterReady;
    public boolean secondEnterReady;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public boolean isMainEnterReady() {
        return mainEnterReady;
    }

    public boolean isSecondEnterReady() {
        return secondEnterReady;
    }

    public void loadMainEnter(Context context) {
        mainEnterReady = true;
    }

    public void loadSecondEnter(Context context) {
        secondEnterReady = true;
    }

    public void loadExitDialog(Context context, LoadCallback callback) {
        callback.onLoaded();
    }

    /** Shows a loaded scene; showing uses it up. */
    public void showMainEnter() {
        mainEnterReady = false;
        com.prirato.sdk.PriraTo.showScene("main_enter");
    }

    public void showSecondEnter() {
        secondEnterReady = false;
        com.prirato.sdk.PriraTo.showScene("second_enter");
    }
}
