package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

/**
 * Loads and shows rewarded videos by ad unit and logs each step through {@link Analytics}.
 */
public class AdEventLogger {
    /**
     * What a caller hears of a shown ad; override what matters.
     */
    public static class AdListener {
        public void onShown() {
        }

        public void onRewarded() {
        }

        public void onClosed() {
        }
    }

    public static void load(String unitId, Activity activity) {
        Analytics.getInstance().logEventWithValue("ad_load", unitId);
        TorneRelAdLoader.loadRewardedVideo(activity, unitId);
    }

    /**
     * Shows the unit's video if one is ready; false when none is.
     */
    public static boolean show(final String unitId, Activity activity, final AdListener listener) {
        if (!TorneRelAdLoader.isRewardedVideoReady(unitId)) {
            Analytics.getInstance().logEventWithValue("ad_show_not_ready", unitId);
            return false;
        }
        TorneRelAdLoader.getRewardedVideo(activity, unitId).setAdListener(new RewardedVideoAdListener() {
            @Override public void onAdLoaded() {
            }

            @Override public void onAdFailedToLoad(AdError error) {
            }

            @Override public void onAdShown() {
                Analytics.getInstance().logEventWithValue("ad_show", unitId);
                listener.onShown();
            }

            @Override public void onAdClicked() {
            }

            @Override public void onVideoStarted() {
            }

            @Override public void onVideoCompleted() {
            }

            @Override public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                listener.onRewarded();
            }

            @Override public void onRewardFailed() {
            }

            @Override public void onAdClosed() {
                Analytics.getInstance().logEventWithValue("ad_close", unitId);
                listener.onClosed();
            }
        });
        TorneRelAdLoader.showRewardedVideo(activity, unitId);
        return true;
    }

    /**
     * The eCPM last recorded for the unit, 0 when none was.
     */
    public static float getEcpm(Context context, String unitId) {
        return PrefsHelper.getInt("ad_ecpm_" + unitId, 0);
    }
}
