package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Asks the MSA library for the device's OAID. The library here has no provider, so no id comes back
 * and the callback is not called.
 */
public class OaidHelper {
    public interface Callback {
        void onOaidReceived(@NonNull String oaid);
    }

    public final Callback callback;

    public OaidHelper(Callback callback) {
        this.callback = callback;
    }

    public void fetch(Context context) {
        LogUtil.log("OAID not supported on this device");
    }
}
