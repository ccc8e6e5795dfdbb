// Stand-in for the WeChat OpenSDK (not served here): plain-text content of a shared message.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
