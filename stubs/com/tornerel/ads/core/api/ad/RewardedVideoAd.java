// Stand-in for the TorneRel ad SDK (not served here): one rewarded-video ad unit. No network is
// contacted: a requested ad is ready at once, and showing it reports shown, video started and
// completed, rewarded, then closed, each on the main looper; the
// tracker hears of each show.
package com.tornerel.ads.core.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class RewardedVideoAd implements ILineItem {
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
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded;
    }

    public void loadAd() {
        loaded = true;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        TrackerInfo info = new TrackerInfo(Network.TOUTIAO.getNetworkId(), unitId, TYPE, new AdContentInfo());
        for (TrackerListener tracker : TorneRelAdsTracker.getInstance().getListeners()) {
            tracker.onAdCallShow(info);
        }
        final RewardedVideoAdListener l = listener;
        if (l != null) {
            MAIN.post(() -> {
                l.onAdShown();
                l.onVideoStarted();
                l.onVideoCompleted();
                l.onRewarded(new RewardItem(unitId));
                l.onAdClosed();
            });
        }
        return true;
    }
}
