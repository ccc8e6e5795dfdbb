// Stand-in for the TorneRel ad SDK (not served here): the ad unit a tracker event is about.
package com.tornerel.ads.core.api.tracker;

public class AdUnitInfo {
    private final String adUnitId;

    public AdUnitInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
