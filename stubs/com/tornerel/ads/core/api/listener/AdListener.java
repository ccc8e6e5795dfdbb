// Stand-in for the TorneRel ad SDK (not served here): callbacks of an interstitial or banner ad.
package com.tornerel.ads.core.api.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdError error);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
