// Stand-in for the TorneRel ad SDK (not served here): a rewarded-video listener that ignores every
// callback; callers override the ones they need.
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

public class SimpleRewardedVideoAdListener implements RewardedVideoAdListener {
    @Override public void onAdLoaded() {
    }

    @Override public void onAdFailedToLoad(AdError error) {
    }

    @Override public void onAdShown() {
    }

    @Override public void onAdClicked() {
    }

    @Override public void onVideoStarted() {
    }

    @Override public void onVideoCompleted() {
    }

    @Override public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
    }

    @Override public void onRewardFailed() {
    }

    @Override public void onAdClosed() {
    }
}
