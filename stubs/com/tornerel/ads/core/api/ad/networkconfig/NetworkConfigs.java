// Stand-in for the TorneRel ad SDK (not served here): the per-network settings the app builds.
package com.tornerel.ads.core.api.ad.networkconfig;

import java.util.ArrayList;
import java.util.List;

public class NetworkConfigs {
    private final List<Object> configs = new ArrayList<>();

    public static Builder Builder() {
        return new Builder();
    }

    public <T> T getConfig(Class<T> type) {
        for (Object config : configs) {
            if (type.isInstance(config)) {
                return type.cast(config);
            }
        }
        return null;
    }

    public static class Builder {
        private final NetworkConfigs result = new NetworkConfigs();

        public Builder addConfig(Object config) {
            result.configs.add(config);
            return this;
        }

        public NetworkConfigs build() {
            return result;
        }
    }
}
