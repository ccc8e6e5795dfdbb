// Stand-in for the TorneRel ad SDK's GDT settings (not served here).
package com.tornerel.ads.mediation.networkconfig;

import com.qq.e.ads.cfg.VideoOption;

public class GDTCustom2_0NativeConfig {
    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setVideoOption(VideoOption option) {
            return this;
        }

        public GDTCustom2_0NativeConfig build() {
            return new GDTCustom2_0NativeConfig();
        }
    }
}
