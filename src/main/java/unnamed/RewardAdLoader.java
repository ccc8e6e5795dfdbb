package unnamed;

import android.app.Activity;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SimpleRewardedVideoAdListener;

/**
 * A rewarded video for one screen: load it, show it when ready, and hear load, failure and close
 * through an {@link AdCloseListener} (the latest one set).
 */
public class RewardAdLoader {
    public final Activity activity;
    public final RewardVideoLoader video;
    public AdCloseListener listener;

    public RewardAdLoader(Activity activity, String unitId, AdCloseListener listener) {
        this.activity = activity;
        this.video = new RewardVideoLoader(unitId);
        this.listener = listener;
    }

    public void setListener(AdCloseListener listener) {
        this.listener = listener;
    }

    public void load() {
        video.load(activity, sdkListener());
    }

    public boolean isReady() {
        return video.isReady();
    }

    public void show() {
        video.show(activity, sdkListener());
    }

    public SimpleRewardedVideoAdListener sdkListener() {
        return new SimpleRewardedVideoAdListener() {
            @Override public void onAdLoaded() {
                listener.onAdLoaded(TorneRelAdLoader.getRewardedVideo(activity, video.unitId));
            }

            @Override public void onAdFailedToLoad(AdError error) {
                listener.onAdFailedToLoad(error);
            }

            @Override public void onAdClosed() {
                // a later load of the unit by another screen must not reach this one
                TorneRelAdLoader.getRewardedVideo(activity, video.unitId).setAdListener(null);
                listener.onAdClosed(TorneRelAdLoader.getRewardedVideo(activity, video.unitId));
            }
        };
    }

    public void loadAd() {
        load();
    }

    public boolean isAdReady() {
        return isReady();
    }

    public void showAd() {
        show();
    }
}
