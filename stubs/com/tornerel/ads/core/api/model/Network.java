// Stand-in for the TorneRel ad SDK (not served here): the ad networks it mediates.
package com.tornerel.ads.core.api.model;

public enum Network {
    TOUTIAO(1), GDT(2), BAIDU(3);

    private final int networkId;

    Network(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }
}
