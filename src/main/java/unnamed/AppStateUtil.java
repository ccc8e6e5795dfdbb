package unnamed;

import android.app.Application;

/**
 * Values the app's SDKs start with: the ad user, the install channel and the DMP account.
 */
public class AppStateUtil {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static AppStateUtil instance;

    public String adUserId;
    public String outOfStoreChannel;
    public boolean isOverseas;
    public String dmpUserActionSetId = "";
    public String dmpAppSecretKey = "";

    public static void init(Application application) {
        instance = new AppStateUtil();
        instance.adUserId = DeviceUtils.getDeviceId(application);
        instance.outOfStoreChannel = ChannelUtil.getChannel();
    }

    public static AppStateUtil getInstance() {
        return instance;
    }

    /** The app's state was set up at start (App.onCreate). */
    public static boolean isEnabled() {
        return instance != null;
    }
}
