package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.novel.pig.free.bang.R;
import com.web.ibook.widget.RoundAngleImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载类
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String; any other type throws ClassCastException here.
        qf<Drawable> request = kf.u(context).q((String)path);
        request.a(new nn().Z(of.IMMEDIATE));
        request.k(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // -1 is MATCH_PARENT, so the image spans the full width at a fixed height of 200dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, (int) DensityUtil.dpToPx(context, 200f));
        int px = (int)DensityUtil.dpToPx(context, 8f);
        RoundAngleImageView roundAngleImageView = new RoundAngleImageView(context, px);
        roundAngleImageView.setLayoutParams(lp);
        // colorPrimary fills any area the image does not cover.
        roundAngleImageView.setBackgroundResource(R.color.colorPrimary);
        return roundAngleImageView;
    }
}
