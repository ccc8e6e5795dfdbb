package unnamed;

import com.novel.pig.free.bang.R;

/**
 * The ad units the app shows, from string resources, and the user the ads are for. Callers reach
 * the one instance as instance, through the static {@link AdConfigHolder}, and through
 * {@link AdSlots} and {@link AdSlotConfig}; the other names below delegate to the getters first.
 */
public class AdConfig {
    public static final AdConfig instance = new AdConfig();

    public String userId;

    public static void setup(String userId) {
        instance.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static String unit(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public String getHighEcpmRvId() {
        return unit(R.string.ad_unit_high_ecpm_video);
    }

    /** The rewarded video that doubles or grants rewards. */
    public String getRewardVideoAdId() {
        return unit(R.string.ad_unit_reward_video);
    }

    /** The interstitial shown between screens. */
    public String getInterstitialAdId() {
        return unit(R.string.ad_unit_interstitial);
    }

    public String getFullScreenAdId() {
        return unit(R.string.ad_unit_full_screen);
    }

    /** The native ad inside the award dialog. */
    public String getNativeAdId() {
        return unit(R.string.ad_unit_dialog_native);
    }

    /** The ad shown when the award dialog is closed. */
    public String getCloseAdId() {
        return unit(R.string.ad_unit_dialog_close);
    }

    public String getBannerAdId() {
        return unit(R.string.ad_unit_banner);
    }

    /** The ad placed in the scratch card list. */
    public String getListAdId() {
        return unit(R.string.ad_unit_list);
    }

    /** The award dialog's title text. */
    public String getTitle() {
        return unit(R.string.award_title);
    }

    public String getSubtitle() {
        return unit(R.string.award_subtitle);
    }

    /** The ad unit behind the award dialog's button (its double video). */
    public String getButtonText() {
        return getRewardVideoAdId();
    }

    public String getRewardVideoUnitId() {
        return getRewardVideoAdId();
    }

    public String getRewardVideoAdUnit() {
        return getRewardVideoAdId();
    }

    public String getWithdrawRewardUnitId() {
        return getRewardVideoAdId();
    }

    public String getDialogVideoAdId() {
        return getCloseAdId();
    }

    public String getAwardCloseAdUnit() {
        return getCloseAdId();
    }

    public String getBottomIcon() {
        return getCloseAdId();
    }

    public String getDialogNativeAdId() {
        return getNativeAdId();
    }

    public String getDialogAdUnit() {
        return getNativeAdId();
    }

    public String getTopIcon() {
        return getNativeAdId();
    }

    public String getInterstitialUnitId() {
        return getInterstitialAdId();
    }

    public String interstitialPosId() {
        return getInterstitialAdId();
    }

    public String getAdPlacement() {
        return getInterstitialAdId();
    }

    public String getEventPlacement() {
        return getInterstitialAdId();
    }

    public String getRewardAdId() {
        return getInterstitialAdId();
    }

    public String getRewardEventId() {
        return getInterstitialAdId();
    }

    public String bannerPosId() {
        return getBannerAdId();
    }

    public String videoPosId() {
        return getListAdId();
    }

    /**
     * The same units, reached statically.
     */
    public static class AdConfigHolder {
        public static String getAdConfig() {
            return instance.getRewardVideoAdId();
        }

        public static String getRewardVideoAdId() {
            return instance.getRewardVideoAdId();
        }

        public static String getRvId() {
            return instance.getRewardVideoAdId();
        }

        public static String getDoubleRewardAdId() {
            return instance.getRewardVideoAdId();
        }

        public static String getInterstitialAdId() {
            return instance.getInterstitialAdId();
        }

        public static String getNativeAdId() {
            return instance.getNativeAdId();
        }

        public static String getAwardDialogNativeAdId() {
            return instance.getNativeAdId();
        }

        public static String doubleAwardPrimarySlot() {
            return instance.getNativeAdId();
        }

        public static String redPacketSlot() {
            return instance.getNativeAdId();
        }

        public static String getCloseAdId() {
            return instance.getCloseAdId();
        }

        public static String getAwardDialogCloseAdId() {
            return instance.getCloseAdId();
        }

        public static String doubleAwardSecondarySlot() {
            return instance.getCloseAdId();
        }
    }
}
