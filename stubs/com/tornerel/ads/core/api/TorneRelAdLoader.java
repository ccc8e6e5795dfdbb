// Stand-in for the TorneRel ad SDK (not served here): loads and shows ads by unit id (see
// RewardedVideoAd for what a shown ad reports).
package com.tornerel.ads.core.api;

import android.app.Activity;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;

public class TorneRelAdLoader {
    private static final Map<String, RewardedVideoAd> REWARDED = new HashMap<>();

    public static RewardedVideoAd getRewardedVideo(Activity activity, String unitId) {
        RewardedVideoAd ad = REWARDED.get(unitId);
        if (ad == null) {
            ad = new RewardedVideoAd(unitId);
            REWARDED.put(unitId, ad);
        }
        return ad;
    }

    public static void loadRewardedVideo(Activity activity, String unitId) {
        getRewardedVideo(activity, unitId).loadAd();
    }

    public static boolean isRewardedVideoReady(String unitId) {
        RewardedVideoAd ad = REWARDED.get(unitId);
        return ad != null && ad.isReady();
    }

    public static void showRewardedVideo(Activity activity, String unitId) {
        getRewardedVideo(activity, unitId).show();
    }
}
