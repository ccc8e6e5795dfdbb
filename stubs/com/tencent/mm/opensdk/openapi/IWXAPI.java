// Stand-in for the WeChat OpenSDK (not served here): the calls the app makes on its API object.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}
