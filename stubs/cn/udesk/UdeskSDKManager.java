// Stand-in for the Udesk customer-service SDK: keeps the account it was started with and the chat entered.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    public static final UdeskSDKManager INSTANCE = new UdeskSDKManager();
    public String domain;
    public String appKey;
    public String appId;
    public UdeskConfig chatConfig;
    public String chatToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }

    /**
     * Only stores the config and token and logs a line; it opens no chat screen, unlike the Udesk
     * SDK.
     */
    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        chatConfig = config;
        chatToken = sdkToken;
        Log.i("Udesk", "chat at " + domain + " as " + sdkToken + " " + config.userInfo);
    }
}
