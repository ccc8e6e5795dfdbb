// Stand-in for the TorneRel ad SDK (not served here): one rewarded-video ad unit; showing it reports
// shown, video started and completed, rewarded, then closed (see FullScreenAd).
package com.tornerel.ads.core.api.ad;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public static class RewardItem {
        private final String unitId;

        public RewardItem(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitId() {
            return unitId;
        }
    }

    public static final int TYPE = 4;

    public RewardedVideoAd(String unitId) {
        super(unitId, TYPE);
    }

    @Override void reportLoaded(RewardedVideoAdListener listener) {
        listener.onAdLoaded();
    }

    @Override void reportShown(RewardedVideoAdListener listener) {
        listener.onAdShown();
        listener.onVideoStarted();
        listener.onVideoCompleted();
        listener.onRewarded(new RewardItem(unitId));
        listener.onAdClosed();
    }
}
