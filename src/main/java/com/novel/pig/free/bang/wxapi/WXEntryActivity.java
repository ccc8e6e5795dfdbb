/*
 * Hands WeChat's launch intent to the OpenSDK and finishes if the intent is not WeChat's. For a
 * successful sign-in response, it passes the code and the pending callback from BindResultHolder
 * to LoginManager together with this activity. Requests and failed responses finish at once, and
 * hide() ends the screen.
 */
package com.novel.pig.free.bang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.novel.pig.free.bang.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.web.ibook.utils.manager.LoginManager;

import unnamed.AdRewardLoader;
import unnamed.BindResultHolder;

/**
 * WeChat's answer to the app: a sign-in code is bound to the account through the app's server; the
 * screen stays while that runs.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, AdRewardLoader.LoadingView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Taken before the type check, so any response consumes the pending callback.
        BindResultHolder.BindCallback callback = BindResultHolder.take();
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LoginManager.getInstance().bindWechat(this, ((SendAuth.Resp) resp).code, callback);
        } else {
            if (callback != null) {
                // A null callback means no one is waiting, and the activity just finishes.
                callback.onError("微信授权失败");
            }
            finish();
        }
    }

    @Override
    public void show(String msg) {
    }

    @Override
    public void hide() {
        // Whoever hides this loading view ends the screen, which is how a running bind finishes
        // it.
        finish();
    }
}
