/*
 * Binds DailyTurntableActivity's wheel, go image, two text views and banner card from a source
 * view. Clicks on the go and back images go to target.viewClick, which gets the clicked view. The
 * constructor runs on the UI thread and throws if a required id is missing or has the wrong type.
 * unbind nulls the fields and removes both listeners, and can run only once; a second call throws
 * IllegalStateException.
 */
package com.melrilin.punch.app.acts.dailyturntable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyTurntableActivity_ViewBinding implements Unbinder {
  public DailyTurntableActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for backClickView.
   */
  public View goClickView;

  public View backClickView;

  @UiThread
  public DailyTurntableActivity_ViewBinding(final DailyTurntableActivity target, View source) {
    this.target = target;

    View view;
    target.dailyTurntableWheelSurfView = Utils.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'dailyTurntableWheelSurfView'", DailyTurntableWheelSurfView.class);
    // go_iv is both a field and a click target, so it is looked up once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.go_iv, "field 'goIv' and method 'viewClick'");
    target.goIv = Utils.castView(view, R.id.go_iv, "field 'goIv'", ImageView.class);
    goClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.leftTimesTv = Utils.findRequiredViewAsType(source, R.id.left_times_tv, "field 'leftTimesTv'", TextView.class);
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.adBannerCard = Utils.findRequiredViewAsType(source, R.id.ad_banner_card, "field 'adBannerCard'", CardView.class);
    // back_iv gets a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'viewClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTurntableActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyTurntableWheelSurfView = null;
    target.goIv = null;
    target.leftTimesTv = null;
    target.tvRefreshTime = null;
    target.adBannerCard = null;

    goClickView.setOnClickListener(null);
    goClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
