/*
 * Holds one rewarded-video unit id and forwards load, readiness checks and show calls to
 * TorneRelAdLoader for that unit. The listener set on the unit's ad object receives its events.
 */
package unnamed;

import android.app.Activity;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

/**
 * Loads and shows one rewarded-video unit; the SDK listener given to {@link #load} hears it all.
 */
public class RewardVideoLoader {
    public final String unitId;

    public RewardVideoLoader(String unitId) {
        this.unitId = unitId;
    }

    public void load(Activity activity, RewardedVideoAdListener listener) {
        // The listener is set before loading starts, so this load's callbacks reach it.
        TorneRelAdLoader.getRewardedVideo(activity, unitId).setAdListener(listener);
        TorneRelAdLoader.loadRewardedVideo(activity, unitId);
    }

    public boolean isReady() {
        return TorneRelAdLoader.isRewardedVideoReady(unitId);
    }

    /**
     * This overload keeps whichever listener was set last on the unit.
     */
    public void show(Activity activity) {
        TorneRelAdLoader.showRewardedVideo(activity, unitId);
    }

    public void show(Activity activity, RewardedVideoAdListener listener) {
        // Replaces the unit's listener before showing, so the show's events go to this one.
        TorneRelAdLoader.getRewardedVideo(activity, unitId).setAdListener(listener);
        show(activity);
    }
}
