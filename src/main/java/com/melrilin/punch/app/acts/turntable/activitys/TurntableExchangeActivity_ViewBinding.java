package com.melrilin.punch.app.acts.turntable.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import unnamed.ViewFinder;

public class TurntableExchangeActivity_ViewBinding implements Unbinder {
  public TurntableExchangeActivity target;

  @UiThread
  public TurntableExchangeActivity_ViewBinding(TurntableExchangeActivity target, View source) {
    this.target = target;

    target.tvActivityDate = ViewFinder.findRequiredViewAsType(source, R.id.tv_activity_date, "field 'tvActivityDate'", TextView.class);
    target.llAwards = ViewFinder.findRequiredViewAsType(source, R.id.ll_awards, "field 'llAwards'", LinearLayout.class);
    target.ivExBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_ex_bg, "", ImageView.class);
    target.ivTitle = ViewFinder.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivHint = ViewFinder.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurntableExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityDate = null;
    target.llAwards = null;
    target.ivExBg = null;
    target.ivTitle = null;
    target.ivHint = null;
  }
}
