// Stand-in for the TorneRel ad SDK (not served here): what an ad shows.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class AdContentInfo {
    public enum IsApp { YES, NO, UNkNOWN }

    private String title;
    private String body;
    private String advertiser;
    private IsApp isApp = IsApp.UNkNOWN;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public IsApp getIsApp() {
        return isApp;
    }

    public void setIsApp(IsApp isApp) {
        this.isApp = isApp;
    }
}
