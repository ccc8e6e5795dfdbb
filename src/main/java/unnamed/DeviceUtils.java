package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's id: Android's id, or a random one kept in the settings when the device has none.
 */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String id = PrefsHelper.getString("sp_device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            PrefsHelper.putString("sp_device_id", id);
        }
        return id;
    }

    public static String getDeviceToken(Context context) {
        return getDeviceId(context);
    }
}
