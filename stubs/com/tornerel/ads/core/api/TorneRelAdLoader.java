// Stand-in for the TorneRel ad SDK (not served here): loads and shows ads by unit id (see
// RewardedVideoAd and InterstitialAd for what a shown ad reports).
package com.tornerel.ads.core.api;

import android.app.Activity;

import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;

public class TorneRelAdLoader {
    private static final Map<String, RewardedVideoAd> REWARDED = new HashMap<>();
    private static final Map<String, InterstitialAd> INTERSTITIAL = new HashMap<>();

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

    public static InterstitialAd getInterstitial(Activity activity, String unitId) {
        InterstitialAd ad = INTERSTITIAL.get(unitId);
        if (ad == null) {
            ad = new InterstitialAd(unitId);
            INTERSTITIAL.put(unitId, ad);
        }
        return ad;
    }

    public static void loadInterstitial(Activity activity, String unitId) {
        getInterstitial(activity, unitId).loadAd();
    }

    public static boolean isInterstitialReady(String unitId) {
        InterstitialAd ad = INTERSTITIAL.get(unitId);
        return ad != null && ad.isReady();
    }

    public static void showInterstitial(Activity activity, String unitId) {
        getInterstitial(activity, unitId).show();
    }
}
