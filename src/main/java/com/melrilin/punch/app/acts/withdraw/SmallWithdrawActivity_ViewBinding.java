/*
 * Connects SmallWithdrawActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields, then attaches debounced click listeners to three views
 * that all call onViewClicked. It keeps those three views so unbind can detach their listeners and
 * null every field, after which the binding counts as cleared.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.web.CircleNineWheel.CircleLuckyMonkeyPanelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmallWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public SmallWithdrawActivity target;

  public View remindMeLayoutView;

  public View ruleView;

  public View shareView;

  @UiThread
  public SmallWithdrawActivity_ViewBinding(SmallWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.nineMonkeyView = Utils.findRequiredViewAsType(source, R.id.nine_monkey_view, "field 'nineMonkeyView'", CircleLuckyMonkeyPanelView.class);
    target.nineMonkeyStartView = Utils.findRequiredViewAsType(source, R.id.nine_monkey_start_view, "field 'nineMonkeyStartView'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
    target.nextOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.nextOpenTime_tv, "field 'nextOpenTimeTv'", TextView.class);
    target.LastTimesTv = Utils.findRequiredViewAsType(source, R.id.LastTimes_tv, "field 'LastTimesTv'", TextView.class);
    // Looked up once and used for both the remindMeLayout field and the click handler.
    view = Utils.findRequiredView(source, R.id.remind_me_layout, "field 'remindMeLayout' and method 'onViewClicked'");
    target.remindMeLayout = Utils.castView(view, R.id.remind_me_layout, "field 'remindMeLayout'", LinearLayout.class);
    remindMeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onViewClicked(arg0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onViewClicked(arg0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.onViewClicked(arg0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallWithdrawActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nineMonkeyView = null;
    target.nineMonkeyStartView = null;
    target.back = null;
    target.title = null;
    target.nextOpenTimeTv = null;
    target.LastTimesTv = null;
    target.remindMeLayout = null;

    // Listeners are removed so these views no longer call back into the activity after unbinding.
    remindMeLayoutView.setOnClickListener(null);
    remindMeLayoutView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
