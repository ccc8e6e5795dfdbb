/*
 * Binds GuessIdiomActivity's views from its content view and wires two click handlers, then undoes
 * both in unbind. The constructor looks up each required view by id and stores it on the
 * activity's fields. It keeps the rule and back views so that unbind can detach their listeners.
 * unbind must run once, after the constructor; a second call throws because target is already
 * null.
 */
package com.melrilin.punch.app.acts.idioms;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuessIdiomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null as bindings already cleared.
   */
  public GuessIdiomActivity target;

  public View viewRule;

  public View viewBack;

  @UiThread
  public GuessIdiomActivity_ViewBinding(final GuessIdiomActivity target, View source) {
    this.target = target;

    View view;
    target.bottomAdContainer = Utils.findRequiredViewAsType(source, R.id.bottom_ad_container, "field 'bottomAdContainer'", RelativeLayout.class);
    target.guessIdiomView = Utils.findRequiredViewAsType(source, R.id.guessIdiomView, "field 'guessIdiomView'", GuessIdiomView.class);
    target.tvContinueCorrectTimes = Utils.findRequiredViewAsType(source, R.id.tv_continue_correct_times, "field 'tvContinueCorrectTimes'", TextView.class);
    target.tvLeave1 = Utils.findRequiredViewAsType(source, R.id.tv_leave_1, "field 'tvLeave1'", TextView.class);
    target.tvLeave2 = Utils.findRequiredViewAsType(source, R.id.tv_leave_2, "field 'tvLeave2'", TextView.class);
    target.tvRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
    // findRequiredView throws instead of returning null on a missing id; the view is kept in
    // viewRule so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    viewRule = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap runs
    // the handler once.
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
        // The back view calls the no-argument onViewClicked, unlike the rule view, which passes
        // the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessIdiomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomAdContainer = null;
    target.guessIdiomView = null;
    target.tvContinueCorrectTimes = null;
    target.tvLeave1 = null;
    target.tvLeave2 = null;
    target.tvRefreshTime = null;

    viewRule.setOnClickListener(null);
    viewRule = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
