package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.SimpleRewardedVideoAdListener;

/**
 * Loads and shows rewarded videos by ad unit and logs each step through {@link Analytics}. The
 * other load and show names below delegate to {@link #load} and {@link #show}.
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

        public void onRewardFailed() {
        }

        public void onClosed() {
        }
    }

    /** The same callbacks under other names. */
    public static class AdShowListener extends AdListener {
        public void onAdShow() {
        }

        public void onAdClose() {
        }

        public void onAdError() {
        }

        @Override public void onShown() {
            onAdShow();
        }

        @Override public void onRewardFailed() {
            onAdError();
        }

        @Override public void onClosed() {
            onAdClose();
        }
    }

    public static class RewardVideoListener extends AdListener {
        public void onLoadFailed() {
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
        TorneRelAdLoader.getRewardedVideo(activity, unitId).setAdListener(new SimpleRewardedVideoAdListener() {
            @Override public void onAdShown() {
                Analytics.getInstance().logEventWithValue("ad_show", unitId);
                listener.onShown();
            }

            @Override public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                listener.onRewarded();
            }

            @Override public void onRewardFailed() {
                listener.onRewardFailed();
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

    /** A place in the app where an ad could be shown was reached. */
    public static void logAdChance(String scene) {
        Analytics.getInstance().logEventWithValue("ad_chance", scene);
    }

    /** The ad of a place was shown. */
    public static void logAdShow(String scene) {
        Analytics.getInstance().logEventWithValue("ad_scene_show", scene);
    }

    public static void logShowRequest(String scene) {
        logAdChance(scene);
    }

    public static void logShowSuccess(String scene) {
        logAdShow(scene);
    }

    public static void logEvent(String scene, Activity activity) {
        logAdChance(scene);
    }

    /** Reports a query (its text) for the screen. */
    public static void send(Object query, Activity activity) {
        Analytics.getInstance().logEventWithParam("ad_send", activity.getClass().getSimpleName(),
                String.valueOf(query));
    }

    public static void preload(String unitId, Activity activity) {
        load(unitId, activity);
    }

    public static void preloadAd(String unitId, Activity activity) {
        load(unitId, activity);
    }

    public static void loadRewardVideo(String unitId, Activity activity) {
        load(unitId, activity);
    }

    public static void preloadRewardVideo(String unitId, Activity activity, RewardVideoListener listener) {
        load(unitId, activity);
    }

    public static boolean showRewardVideo(String unitId, Activity activity, RewardVideoListener listener) {
        return show(unitId, activity, listener);
    }

    public static boolean showAd(String unitId, Activity activity, AdShowListener listener) {
        return show(unitId, activity, listener);
    }

    public static boolean showRewardIfReady(String unitId, Activity activity, AdShowListener listener) {
        return show(unitId, activity, listener);
    }
}
