package unnamed;

/**
 * {@link AdConfig}'s units under the names the daily turntable uses.
 */
public class AdSlots {
    public static String rewardVideoSlot() {
        return AdConfig.instance.getRewardVideoAdId();
    }

    public static String fullScreenSlot() {
        return AdConfig.instance.getFullScreenAdId();
    }

    public static String awardPrimarySlot() {
        return AdConfig.instance.getNativeAdId();
    }

    public static String awardSecondarySlot() {
        return AdConfig.instance.getCloseAdId();
    }
}
