// Stand-in for the TorneRel ad SDK's Pangle settings (not served here).
package com.tornerel.ads.mediation.networkconfig;

public class TikTokGlobalConfig {
    private TikTokAppDownloadListener appDownloadListener;

    public static Builder Builder() {
        return new Builder();
    }

    public TikTokAppDownloadListener getAppDownloadListener() {
        return appDownloadListener;
    }

    public static class Builder {
        private final TikTokGlobalConfig config = new TikTokGlobalConfig();

        public Builder setAppDownloadListener(TikTokAppDownloadListener listener) {
            config.appDownloadListener = listener;
            return this;
        }

        public TikTokGlobalConfig build() {
            return config;
        }
    }
}
