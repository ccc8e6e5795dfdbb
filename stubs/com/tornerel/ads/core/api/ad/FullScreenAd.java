// Stand-in for the TorneRel ad SDK (not served here): what its full-screen ad units share. No network
// is contacted: a requested ad is ready at once; showing it tells the tracker, then the subclass
// reports what the user saw, on the main looper.
package com.tornerel.ads.core.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

abstract class FullScreenAd<L> implements ILineItem {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String unitId;
    private final int type;
    private L listener;
    private boolean loaded;

    FullScreenAd(String unitId, int type) {
        this.unitId = unitId;
        this.type = type;
    }

    abstract void reportLoaded(L listener);

    abstract void reportShown(L listener);

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded;
    }

    public void loadAd() {
        loaded = true;
        MAIN.post(() -> {
            if (listener != null) {
                reportLoaded(listener);
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        TrackerInfo info = new TrackerInfo(Network.TOUTIAO.getNetworkId(), unitId, type, new AdContentInfo());
        for (TrackerListener tracker : TorneRelAdsTracker.getInstance().getListeners()) {
            tracker.onAdCallShow(info);
        }
        final L l = listener;
        if (l != null) {
            MAIN.post(() -> reportShown(l));
        }
        return true;
    }
}
