package unnamed;

import com.novel.pig.free.bang.R;

/**
 * The ad units the app shows, from string resources, and the user the ads are for.
 */
public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public static final AdConfig holder = instance;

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
}
