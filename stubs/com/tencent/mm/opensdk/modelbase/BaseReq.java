// Stand-in for the WeChat OpenSDK (not served here): a request the app hands to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
