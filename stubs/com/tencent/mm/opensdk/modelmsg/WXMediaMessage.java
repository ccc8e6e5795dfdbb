// Stand-in for the WeChat OpenSDK (not served here): a message to share and its content.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public Object mediaObject;
    public String description;

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
