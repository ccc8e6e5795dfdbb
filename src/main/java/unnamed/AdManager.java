package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.BannerAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows interstitial / full-screen ads by unit, and fills banner containers.
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    /** Told whether a load succeeded. */
    public interface AdLoadListener {
        void onComplete(boolean success);
    }

    /** Told when a loaded ad was shown and closed. */
    public interface AdCloseListener {
        void onClose();
    }

    /** What a caller of {@link #showAd} hears; override what matters. */
    public static class AdShowListener {
        public void onAdShown() {
        }

        public void onAdClosed() {
        }
    }

    /**
     * One requested ad: its unit, and who hears its load and its close.
     */
    public static class AdLoader {
        public final String unitId;
        public final AdRequestFactory.AdRequest request;
        public AdLoadListener loadListener;
        public AdCloseListener closeListener;
        public boolean loaded;

        public AdLoader(String unitId, AdRequestFactory.AdRequest request) {
            this.unitId = unitId;
            this.request = request;
        }

        public void setLoadListener(AdLoadListener listener) {
            loadListener = listener;
        }

        public void setCloseListener(AdCloseListener listener) {
            closeListener = listener;
        }

        public boolean isLoaded() {
            return loaded && TorneRelAdLoader.isInterstitialReady(unitId);
        }

        /** Shows the ad if it is loaded; false when it is not. */
        public boolean show(Activity activity, AdShowListener listener) {
            return isLoaded() && getInstance().showAd(activity, unitId, listener);
        }

        public void onLoaded(boolean success) {
            loaded = success;
            if (loadListener != null) {
                loadListener.onComplete(success);
            }
        }
    }

    public final Map<String, AdLoader> loaders = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public AdLoader loadAd(Activity activity, String unitId) {
        return loadAd(activity, unitId, AdRequestFactory.create(activity, unitId));
    }

    public AdLoader loadAd(Activity activity, String unitId, AdRequestFactory.AdRequest request) {
        final AdLoader loader = new AdLoader(unitId, request);
        loaders.put(unitId, loader);
        Analytics.getInstance().logEventWithValue("ad_load", unitId);
        TorneRelAdLoader.getInterstitial(activity, unitId).setAdListener(new Listener() {
            @Override public void onAdLoaded() {
                loader.onLoaded(true);
            }

            @Override public void onAdFailedToLoad(AdError error) {
                loader.onLoaded(false);
            }
        });
        TorneRelAdLoader.loadInterstitial(activity, unitId);
        return loader;
    }

    /**
     * Shows the unit's ad if one is ready; false when none is. The listener and the close
     * listener of the unit's latest loader hear the close.
     */
    public boolean showAd(Activity activity, final String unitId, final AdShowListener listener) {
        if (!TorneRelAdLoader.isInterstitialReady(unitId)) {
            Analytics.getInstance().logEventWithValue("ad_show_not_ready", unitId);
            return false;
        }
        final AdLoader loader = loaders.remove(unitId);
        TorneRelAdLoader.getInterstitial(activity, unitId).setAdListener(new Listener() {
            @Override public void onAdShown() {
                Analytics.getInstance().logEventWithValue("ad_show", unitId);
                listener.onAdShown();
            }

            @Override public void onAdClosed() {
                Analytics.getInstance().logEventWithValue("ad_close", unitId);
                listener.onAdClosed();
                if (loader != null && loader.closeListener != null) {
                    loader.closeListener.onClose();
                }
            }
        });
        TorneRelAdLoader.showInterstitial(activity, unitId);
        return true;
    }

    /**
     * Puts the unit's banner into the container once it has loaded.
     */
    public void loadBanner(Activity activity, String unitId, final ViewGroup container,
            AdRequestFactory.AdRequest request) {
        Analytics.getInstance().logEventWithValue("ad_load", unitId);
        final BannerAd banner = new BannerAd(activity, unitId);
        banner.setAdListener(new Listener() {
            @Override public void onAdLoaded() {
                container.removeAllViews();
                container.addView(banner.getAdView());
            }
        });
        banner.loadAd();
    }

    /** An SDK listener that ignores what it does not override. */
    public static class Listener implements AdListener {
        @Override public void onAdLoaded() {
        }

        @Override public void onAdFailedToLoad(AdError error) {
        }

        @Override public void onAdShown() {
        }

        @Override public void onAdClicked() {
        }

        @Override public void onAdClosed() {
        }
    }
}
