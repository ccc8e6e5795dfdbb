package unnamed;

/**
 * Holds the callback of the WeChat bind in progress until WeChat answers.
 */
public class BindResultHolder {
    public interface BindCallback {
        void onSuccess();

        void onError(String msg);
    }

    public static BindCallback callback;

    public static BindCallback take() {
        BindCallback taken = callback;
        callback = null;
        return taken;
    }
}
