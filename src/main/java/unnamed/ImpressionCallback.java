/*
 * Impression listener for NativeImageAd: when the ad becomes visible, it tells the ad's listener
 * that the ad was shown and fires the slot's impression trackers. Both steps happen only when a
 * listener is set, and onImpression(false) does nothing.
 */
package unnamed;

import com.nath.ads.NathAdListener;
import com.nath.ads.core.ImpressionListener;

public final class ImpressionCallback implements ImpressionListener {
	public final NativeImageAd nativeImageAd;

	public ImpressionCallback(NativeImageAd nativeImageAd) {
		this.nativeImageAd = nativeImageAd;
	}

	@Override
	public final void onImpression(boolean visible) {
		if (visible) {
			NathAdListener nathAdListener = nativeImageAd.adListener;
			if (nathAdListener != null) {
				nathAdListener.onAdShown();
				nativeImageAd.trackImpression(nativeImageAd.adSlot.impressionTrackers);
			}
		}
	}

	@Override
	public final void onHide() {
	}
}
