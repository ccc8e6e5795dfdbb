/*
 * Runnable that puts a loaded bitmap into the ImageView held by an ImageLoadTask; ImageLoadTask
 * posts it to that view, so it runs on the view's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDisplayTask implements Runnable {
	public final Bitmap bitmap;
	public final ImageLoadTask imageLoadTask;

	public BitmapDisplayTask(ImageLoadTask imageLoadTask, Bitmap bitmap) {
		this.imageLoadTask = imageLoadTask;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		ImageLoadTask imageLoadTask = this.imageLoadTask;
		ImageView imageView = imageLoadTask.imageView;
		Bitmap bitmap = this.bitmap;
		imageView.setImageBitmap(bitmap);
	}
}
