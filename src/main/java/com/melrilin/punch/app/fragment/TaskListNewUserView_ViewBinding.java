/*
 * Connects TaskListNewUserView's annotated fields to views in its inflated layout, and clears them
 * again on unbind. ButterKnife.bind(this) locates this class from the target's class and calls the
 * constructor with the view itself as source. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if an id is missing or its view has a different type,
 * so a layout lacking any of these ids fails during construction.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class TaskListNewUserView_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as already cleared.
   */
  public TaskListNewUserView target;

  @UiThread
  public TaskListNewUserView_ViewBinding(TaskListNewUserView target, View source) {
    this.target = target;

    // Every annotated field is filled here. endColorBg and fragment are not bound and stay under
    // the view's own control.
    target.newUserWelfareCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_welfare_coin_tv, "field 'newUserWelfareCoinTv'", TextView.class);
    target.newUserWelfareTv = Utils.findRequiredViewAsType(source, R.id.newUser_welfare_tv, "field 'newUserWelfareTv'", TextView.class);
    target.newUserWelfareLayout = Utils.findRequiredViewAsType(source, R.id.newUser_welfare_layout, "field 'newUserWelfareLayout'", ConstraintLayout.class);
    target.newUserWechatCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_wechat_coin_tv, "field 'newUserWechatCoinTv'", TextView.class);
    target.newUserWechatTv = Utils.findRequiredViewAsType(source, R.id.newUser_wechat_tv, "field 'newUserWechatTv'", TextView.class);
    target.newUserWechatLayout = Utils.findRequiredViewAsType(source, R.id.newUser_wechat_layout, "field 'newUserWechatLayout'", ConstraintLayout.class);
    target.newUserJoinShellCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_join_shell_coin_tv, "field 'newUserJoinShellCoinTv'", TextView.class);
    target.newUserJoinShellTv = Utils.findRequiredViewAsType(source, R.id.newUser_join_shell_tv, "field 'newUserJoinShellTv'", TextView.class);
    target.newUserJoinShellLayout = Utils.findRequiredViewAsType(source, R.id.newUser_join_shell_layout, "field 'newUserJoinShellLayout'", ConstraintLayout.class);
    target.newUserWithdrawTv = Utils.findRequiredViewAsType(source, R.id.newUser_withdraw_tv, "field 'newUserWithdrawTv'", TextView.class);
    target.newUserWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.newUser_withdraw_layout, "field 'newUserWithdrawLayout'", ConstraintLayout.class);
    target.newComerLayout = Utils.findRequiredViewAsType(source, R.id.new_comer_layout, "field 'newComerLayout'", LinearLayout.class);
    target.newUserCalendarTv = Utils.findRequiredViewAsType(source, R.id.newUser_calendar_tv, "field 'newUserCalendarTv'", TextView.class);
    target.newUserOpenCalendarCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_open_calendar_coin_tv, "field 'newUserOpenCalendarCoinTv'", TextView.class);
    target.newUserOpenCalendarLayout = Utils.findRequiredViewAsType(source, R.id.newUser_open_calendar_layout, "field 'newUserOpenCalendarLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListNewUserView target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any later refreshAll or updateCoinTexts on the view would
    // dereference null fields. unbind therefore has to come after the view stops refreshing.
    target.newUserWelfareCoinTv = null;
    target.newUserWelfareTv = null;
    target.newUserWelfareLayout = null;
    target.newUserWechatCoinTv = null;
    target.newUserWechatTv = null;
    target.newUserWechatLayout = null;
    target.newUserJoinShellCoinTv = null;
    target.newUserJoinShellTv = null;
    target.newUserJoinShellLayout = null;
    target.newUserWithdrawTv = null;
    target.newUserWithdrawLayout = null;
    target.newComerLayout = null;
    target.newUserCalendarTv = null;
    target.newUserOpenCalendarCoinTv = null;
    target.newUserOpenCalendarLayout = null;
  }
}
