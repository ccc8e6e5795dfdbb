// Stand-in for the TorneRel ad SDK (not served here): one tracked ad event.
package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class TrackerInfo {
    private final int networkId;
    private final String adUnitId;
    private final int adType;
    private final AdContentInfo adContentInfo;

    public TrackerInfo(int networkId, String adUnitId, int adType, AdContentInfo adContentInfo) {
        this.networkId = networkId;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.adContentInfo = adContentInfo;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public AdContentInfo getAdContentInfo() {
        return adContentInfo;
    }

    @Override public String toString() {
        return "TrackerInfo{network=" + networkId + ", unit=" + adUnitId + ", type=" + adType + "}";
    }
}
