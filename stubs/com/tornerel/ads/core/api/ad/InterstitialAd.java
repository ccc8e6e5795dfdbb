// Stand-in for the TorneRel ad SDK (not served here): one interstitial / full-screen ad unit; showing it
// reports shown, then closed (see FullScreenAd).
package com.tornerel.ads.core.api.ad;

import com.tornerel.ads.core.api.listener.AdListener;

public class InterstitialAd extends FullScreenAd<AdListener> {
    public static final int TYPE = 2;

    public InterstitialAd(String unitId) {
        super(unitId, TYPE);
    }

    @Override void reportLoaded(AdListener listener) {
        listener.onAdLoaded();
    }

    @Override void reportShown(AdListener listener) {
        listener.onAdShown();
        listener.onAdClosed();
    }
}
