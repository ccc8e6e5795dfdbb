package unnamed;

import android.app.Activity;

/**
 * Builds the request an {@link AdManager} load is made with.
 */
public class AdRequestFactory {
    public static class AdRequest {
        public final String unitId;
        /** Words the ad may match, or null. */
        public final String[] keywords;

        public AdRequest(String unitId, String[] keywords) {
            this.unitId = unitId;
            this.keywords = keywords;
        }
    }

    public static AdRequest createRequest(Activity activity, String unitId, String[] keywords) {
        return new AdRequest(unitId, keywords);
    }

    public static AdRequest createRequest(Activity activity, String unitId) {
        return createRequest(activity, unitId, null);
    }

    public static AdRequest create(Activity activity, String unitId) {
        return createRequest(activity, unitId, null);
    }
}
