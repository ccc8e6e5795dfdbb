/*
 * Builds the view for an image ad: a FrameLayout, sized from the slot's image or first video media
 * file, that holds an ImageView and a small ad label in the bottom-start corner. The ImageView's
 * bitmap is loaded on a separate thread. After building the view, it tells the listener the ad
 * loaded, registers the container for impression checks that lead to ImpressionCallback, and
 * registers the container as the ad view. A click notifies the listener, fires the slot's click
 * trackers and reports the click through AdReporter.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nath.ads.NathAdListener;
import com.nath.ads.R;
import com.nath.ads.core.InteractionChecker;

public final class NativeImageAd extends BaseNativeAd {
	public FrameLayout container;
	public InteractionChecker interactionChecker;

	public NativeImageAd(Context context, AdSlot adSlot) {
		super(context, adSlot);
	}

	@Override
	public final View createAdView(String url) {
		container = new FrameLayout(context);
		FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Sizes are given in dp and converted to pixels, and the image size wins over the video
		// size; with neither, the container wraps its content. The video branch needs a non-empty
		// mediaFiles list, because get(0) throws otherwise.
		if (adSlot.image != null) {
			containerParams.width = DensityUtils.dpToPx(context, adSlot.image.width);
			containerParams.height = DensityUtils.dpToPx(context, adSlot.image.height);
		} else if (adSlot.video != null) {
			containerParams.width = DensityUtils.dpToPx(context, adSlot.video.mediaFiles.get(0).width);
			containerParams.height = DensityUtils.dpToPx(context, adSlot.video.mediaFiles.get(0).height);
		}
		container.setLayoutParams(containerParams);
		ImageView imageContent = new ImageView(context);
		// The loader thread starts before the view is returned, and the bitmap is set later by a
		// task posted to imageContent, so the ad can be shown before the image arrives.
		Thread imageLoadThread = new Thread(new ImageLoadTask(this, url, imageContent));
		imageLoadThread.start();
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		containerParams.gravity = Gravity.CENTER;
		container.addView(imageContent, imageParams);
		TextView advertiser = new TextView(context);
		advertiser.setText(R.string.nath_ads_ads_name);
		advertiser.setTextSize(8);
		FrameLayout.LayoutParams advertiserParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		advertiserParams.gravity = Gravity.START | Gravity.BOTTOM;
		container.addView(advertiser, advertiserParams);
		NathAdListener nathAdListener = adListener;
		if (nathAdListener != null) {
			nathAdListener.onAdLoaded();
		}
		// The checker is created once and reused if createAdView runs again.
		if (interactionChecker == null) {
			interactionChecker = new InteractionChecker(context);
		}
		ImpressionCallback impressionListener = new ImpressionCallback(this);
		interactionChecker.registerForImpression(container, impressionListener);
		registerAdView(container);
		return container;
	}

	@Override
	public final void handleClick(ClickInfo clickInfo) {
		LogUtil.log("test", "co info " + clickInfo.toString());
		if (adListener != null) {
			adListener.onAdClicked();
		}
		trackClick(adSlot.clickTrackers, clickInfo);
		AdReporter.reportClick(context, adSlot);
	}

}
