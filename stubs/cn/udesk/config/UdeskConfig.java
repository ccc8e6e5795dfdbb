// Stand-in for the Udesk SDK's chat settings: the user's details and the voice and camera switches.
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
    public Map<String, String> userInfo;
    public boolean useVoice;
    public boolean useCamera;

    public static class Builder {
        public final UdeskConfig config = new UdeskConfig();

        public Builder setDefualtUserInfo(Map<String, String> userInfo) {
            config.userInfo = userInfo;
            return this;
        }

        public Builder setUseVoice(boolean useVoice) {
            config.useVoice = useVoice;
            return this;
        }

        public Builder setUsecamera(boolean useCamera) {
            config.useCamera = useCamera;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
