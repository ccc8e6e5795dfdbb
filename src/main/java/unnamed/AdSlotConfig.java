/*
 * Static getters that hand the idiom quiz AdConfig's shared units; each call reads the string
 * resource again, so no slot keeps its own value.
 */
package unnamed;

/**
 * {@link AdConfig}'s units under the names the idiom quiz uses.
 */
public class AdSlotConfig {
    public static String getDoubleSlot() {
        return AdConfig.instance.getRewardVideoAdId();
    }

    public static String getAnswerSlot() {
        return AdConfig.instance.getRewardVideoAdId();
    }

    public static String getBannerSlot() {
        return AdConfig.instance.getBannerAdId();
    }

    public static String getTopIcon() {
        return AdConfig.instance.getNativeAdId();
    }

    /**
     * Returns an ad unit id, not an icon: the unit shown when the award dialog closes.
     */
    public static String getBottomIcon() {
        return AdConfig.instance.getCloseAdId();
    }
}
