/*
 * Supplies the banner widget with its image views and fills them through Glide. createImageView
 * builds a full-width 200dp RoundAngleImageView with a colored background, and displayImage then
 * loads each banner's image into that view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.novel.pig.free.bang.R;
import com.web.ibook.widget.RoundAngleImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载类
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String, because it is cast before loading; any other type throws
        // ClassCastException here.
        RequestBuilder<Drawable> request = Glide.with(context).load((String)path);
        // IMMEDIATE priority asks Glide to serve this request ahead of lower-priority ones.
        request.apply(new RequestOptions().priority(Priority.IMMEDIATE));
        request.into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // The image spans the full width at a fixed height of 200dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(context, 200f));
        // 8dp is converted to pixels for the current screen density before it is given to the
        // view's constructor.
        int px = (int)DensityUtil.dpToPx(context, 8f);
        RoundAngleImageView roundAngleImageView = new RoundAngleImageView(context, px);
        roundAngleImageView.setLayoutParams(lp);
        // The primary color shows wherever the loaded drawable does not cover the view, such as
        // before the load completes.
        roundAngleImageView.setBackgroundResource(R.color.colorPrimary);
        return roundAngleImageView;
    }
}
