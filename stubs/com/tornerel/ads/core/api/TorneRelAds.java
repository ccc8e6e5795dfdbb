// Stand-in for the TorneRel ad mediation SDK (not served here): holds the global settings the app
// gives it; no ad network is contacted.
package com.tornerel.ads.core.api;

import android.content.Context;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;

public class TorneRelAds {
    private static final TorneRelAds DEFAULT = new TorneRelAds();
    private NetworkConfigs networkConfigs;
    private String appId;

    public static TorneRelAds getDefault() {
        return DEFAULT;
    }

    public void setGdprConsent(boolean consent) {
    }

    public void setGlobalNetworkConfigs(NetworkConfigs configs) {
        networkConfigs = configs;
    }

    public NetworkConfigs getGlobalNetworkConfigs() {
        return networkConfigs;
    }

    public void setLogEnable(boolean enable) {
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public boolean isInitialized() {
        return appId != null;
    }
}
