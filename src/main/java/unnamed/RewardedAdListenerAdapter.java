/*
 * Adapts the SDK's rewarded-video listener to an AdCallback, forwarding load, show, click, close,
 * reward and reward-failure events one to one. Load failures pass on only the error's message
 * text. The owner argument is accepted but not stored.
 */
package unnamed;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

public final class RewardedAdListenerAdapter implements RewardedVideoAdListener {
    public final AdCallback callback;

    public RewardedAdListenerAdapter(AdHelper owner, AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded() {
        callback.onLoaded();
    }

    @Override
    public final void onAdShown() {
        callback.onShown();
    }

    @Override
    public final void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
        callback.onRewarded();
    }

    @Override
    public final void onRewardFailed() {
        callback.onRewardFailed();
    }

    /**
     * Video start and completion are dropped; the callback has no matching events.
     */
    @Override
    public final void onVideoStarted() {
    }

    @Override
    public final void onVideoCompleted() {
    }

    @Override
    public final void onAdClicked() {
        callback.onClicked();
    }

    @Override
    public final void onAdClosed() {
        callback.onClosed();
    }

    @Override
    public final void onAdFailedToLoad(AdError error) {
        callback.onFailed(error.getMessage());
    }
}
