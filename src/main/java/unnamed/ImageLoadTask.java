/*
 * Loads a bitmap from a URL on whichever thread runs this task, then hands the result to the
 * view's thread through a BitmapDisplayTask, since Android views may only be changed there.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageLoadTask implements Runnable {
	public final String imageUrl;
	public final ImageView imageView;

	public ImageLoadTask(NativeImageAd nativeImageAd, String imageUrl, ImageView imageView) {
		this.imageUrl = imageUrl;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		Bitmap bitmap = BitmapLoader.loadBitmap(imageUrl);
		imageView.post(new BitmapDisplayTask(this, bitmap));
	}
}
