package unnamed;

import com.walkfun.cloudmatch.CloudMatch;

/**
 * Ad and reward switches from the cloud config; each is off unless the config turns it on.
 */
public class AdUtil {
    /** The user may not use the small withdrawals. */
    public static boolean isRestricted() {
        return isOn("ad_restricted");
    }

    /** The mine tab hides its body. */
    public static boolean isHideBody() {
        return isOn("ad_hide_body");
    }

    /** A reward is granted without a video when none is ready. */
    public static boolean shouldRewardDirectly() {
        return isOn("ad_reward_directly");
    }

    public static boolean isOn(String key) {
        return Boolean.parseBoolean(CloudMatch.get().getCloudConfig(key, "false"));
    }
}
