package unnamed;

/**
 * Another name for BindWechatManager (TurntableExchangeActivity's), with BindResultHolder's callback.
 */
public class WeChatBinder {
    public interface BindCallback extends BindResultHolder.BindCallback {
    }

    public static void bind(Object host, String from, final BindCallback callback) {
        BindWechatManager.bind(host, from, new BindWechatManager.Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onError(msg);
            }
        });
    }
}
