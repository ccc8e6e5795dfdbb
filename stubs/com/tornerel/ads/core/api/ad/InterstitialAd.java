// Stand-in for the TorneRel ad SDK (not served here): one interstitial / full-screen ad unit. No
// network is contacted: a requested ad is ready at once, and showing it reports shown, then closed,
// on the main looper; the tracker hears of each show.
package com.tornerel.ads.core.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class InterstitialAd implements ILineItem {
    public static final int TYPE = 2;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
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
        final AdListener l = listener;
        if (l != null) {
            MAIN.post(() -> {
                l.onAdShown();
                l.onAdClosed();
            });
        }
        return true;
    }
}
