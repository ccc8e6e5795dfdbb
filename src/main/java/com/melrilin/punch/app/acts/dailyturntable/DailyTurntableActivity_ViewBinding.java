package com.melrilin.punch.app.acts.dailyturntable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DailyTurntableActivity_ViewBinding implements Unbinder {
  public DailyTurntableActivity target;

  public View goClickView;

  public View backClickView;

  @UiThread
  public DailyTurntableActivity_ViewBinding(final DailyTurntableActivity target, View source) {
    this.target = target;

    View view;
    target.dailyTurntableWheelSurfView = ViewFinder.findRequiredViewAsType(source, R.id.wheelSurfView, "field 'dailyTurntableWheelSurfView'", DailyTurntableWheelSurfView.class);
    view = ViewFinder.findRequiredView(source, R.id.go_iv, "field 'goIv' and method 'viewClick'");
    target.goIv = ViewFinder.castView(view, R.id.go_iv, "field 'goIv'", ImageView.class);
    goClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.leftTimesTv = ViewFinder.findRequiredViewAsType(source, R.id.left_times_tv, "field 'leftTimesTv'", TextView.class);
    target.tvRefreshTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    target.adBannerCard = ViewFinder.findRequiredViewAsType(source, R.id.ad_banner_card, "field 'adBannerCard'", CardView.class);
    view = ViewFinder.findRequiredView(source, R.id.back_iv, "method 'viewClick'");
    backClickView = view;
    view.setOnClickListener(new ClickListener() {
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
