/*
 * Binds the five exchange-screen views of TurntableExchangeActivity from an inflated layout into
 * its fields, failing at bind time when an id is missing or has the wrong type. unbind nulls the
 * fields again and may be called only once.
 */
package com.melrilin.punch.app.acts.turntable.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class TurntableExchangeActivity_ViewBinding implements Unbinder {
  public TurntableExchangeActivity target;

  @UiThread
  public TurntableExchangeActivity_ViewBinding(TurntableExchangeActivity target, View source) {
    // All lookups happen in this constructor, so binding must come after the layout is set.
    this.target = target;

    target.tvActivityDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_date, "field 'tvActivityDate'", TextView.class);
    target.llAwards = Utils.findRequiredViewAsType(source, R.id.ll_awards, "field 'llAwards'", LinearLayout.class);
    target.ivExBg = Utils.findRequiredViewAsType(source, R.id.iv_ex_bg, "", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurntableExchangeActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here rather than acting on
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivityDate = null;
    target.llAwards = null;
    target.ivExBg = null;
    target.ivTitle = null;
    target.ivHint = null;
  }
}
