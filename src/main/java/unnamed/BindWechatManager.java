package unnamed;

import com.melrilin.punch.app.App;
import com.novel.pig.free.bang.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Binds WeChat to the account: asks WeChat to sign in; its answer (wxapi.WXEntryActivity) binds the
 * code through LoginManager.bindWechat, which reports here.
 */
public class BindWechatManager {
    public interface Callback {
        void onSuccess();

        void onFail(String msg);
    }

    public static void bind(Object host, String from, final Callback callback) {
        BindResultHolder.callback = new BindResultHolder.BindCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(String msg) {
                callback.onFail(msg);
            }
        };
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = from;
        if (!App.getWxApi().sendReq(req)) {
            BindResultHolder.callback = null;
            callback.onFail(App.getInstance().getString(R.string.wechat_not_install_hint));
        }
    }
}
