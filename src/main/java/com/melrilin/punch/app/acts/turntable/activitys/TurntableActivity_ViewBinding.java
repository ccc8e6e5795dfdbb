/*
 * Copies view references from an inflated TurntableActivity layout into the activity's fields, and
 * connects three clickable views to its onViewClicked handlers through debounced listeners. The
 * constructor does all of the binding at once on the UI thread, after the layout exists. unbind is
 * the matching teardown and works only once: it clears target first, so any later call throws.
 */
package com.melrilin.punch.app.acts.turntable.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.acts.turntable.view.turntable.TurntableCircleLuckyMonkeyPanelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TurntableActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  public TurntableActivity target;

  /**
   * The three clickable views are kept here only so that unbind can remove their listeners again.
   */
  public View viewSummerRule;

  public View viewSummerReward;

  public View viewBack;

  @UiThread
  public TurntableActivity_ViewBinding(final TurntableActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once when the id is missing or the view has a different type, and the
    // quoted text names the field in that error, so a layout change shows up here rather than as a
    // later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nineWheelBg = Utils.findRequiredViewAsType(source, R.id.nine_wheel_bg, "field 'nineWheelBg'", ImageView.class);
    target.summerTitle = Utils.findRequiredViewAsType(source, R.id.summer_title, "field 'summerTitle'", ImageView.class);
    target.vCover = Utils.findRequiredView(source, R.id.v_cover, "field 'vCover'");
    target.clActExchange = Utils.findRequiredViewAsType(source, R.id.cl_act_exchange, "field 'clActExchange'", ConstraintLayout.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.summer_activity_start_time_textView, "field 'startTimeTextView'", TextView.class);
    target.exchangeTimeTextView = Utils.findRequiredViewAsType(source, R.id.summer_activity_exchange_time_textView, "field 'exchangeTimeTextView'", TextView.class);
    target.summerLotteryChanceTextView = Utils.findRequiredViewAsType(source, R.id.summer_lottery_chance_textView, "field 'summerLotteryChanceTextView'", TextView.class);
    target.luckyPanelView = Utils.findRequiredViewAsType(source, R.id.CircleLuckyMonkeyPanelView, "field 'luckyPanelView'", TurntableCircleLuckyMonkeyPanelView.class);
    target.ivActBg = Utils.findRequiredViewAsType(source, R.id.iv_act_bg, "field 'ivActBg'", ImageView.class);
    target.collectTitleIV = Utils.findRequiredViewAsType(source, R.id.summer_collect_debris_desc_imageView, "field 'collectTitleIV'", ImageView.class);
    target.luckyUserScroll = Utils.findRequiredViewAsType(source, R.id.lucky_user_scroll_RecyclerView, "field 'luckyUserScroll'", RecyclerView.class);
    // Rule and reward share one handler that receives the clicked view, so the activity tells them
    // apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.summer_rule, "method 'onViewClicked'");
    viewSummerRule = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.summer_reward, "method 'onViewClicked'");
    viewSummerReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Back calls the no-argument overload, unlike the other two clicks.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TurntableActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nineWheelBg = null;
    target.summerTitle = null;
    target.vCover = null;
    target.clActExchange = null;
    target.startTimeTextView = null;
    target.exchangeTimeTextView = null;
    target.summerLotteryChanceTextView = null;
    target.luckyPanelView = null;
    target.ivActBg = null;
    target.collectTitleIV = null;
    target.luckyUserScroll = null;

    // The anonymous listeners capture target, so detaching them stops these views from holding on
    // to the activity.
    viewSummerRule.setOnClickListener(null);
    viewSummerRule = null;
    viewSummerReward.setOnClickListener(null);
    viewSummerReward = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
