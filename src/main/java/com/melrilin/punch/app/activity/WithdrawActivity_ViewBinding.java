/*
 * Binds WithdrawActivity's views from a source view into its fields and sends clicks on the ten
 * ids in CLICK_IDS to target.onViewClicked. The constructor runs on the UI thread, and
 * findRequiredViewAsType and findRequiredView throw at bind time if an id is missing or a view has
 * the wrong type. unbind reverses the binding: it drops the target, nulls each bound field and
 * removes each stored click listener. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.melrilin.punch.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the withdraw screen's views and its click handler. It holds the clickable views so unbind
 * can clear their listeners.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * These ids index clickViews, so clickViews[i] is the view with CLICK_IDS[i]; a new clickable
   * view needs only its id added here.
   */
  public static final int[] CLICK_IDS = {R.id.back, R.id.feedback, R.id.five_withdraw_iv, R.id.read, R.id.withDraw_03,
      R.id.withDraw_1, R.id.withDraw_20, R.id.withDraw_30, R.id.withDraw_50, R.id.with_draw_draw};

  /**
   * Set in the constructor and nulled by unbind, which treats null as a sign of an earlier unbind.
   */
  public WithdrawActivity target;

  /**
   * Sized from CLICK_IDS, so the bind loop and the unbind loop cover the same views.
   */
  public View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // The description strings name the field in the error thrown when a view is missing or of the
    // wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", ImageView.class);
    target.withdrawTotalMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_total_money, "field 'withdrawTotalMoney'", TextView.class);
    target.withdrawAgreeUrl = Utils.findRequiredViewAsType(source, R.id.withdraw_agree_url, "field 'withdrawAgreeUrl'", TextView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", ImageView.class);
    // withDraw1 and withDraw03 are ConstraintLayouts while withDraw20/30/50 are LinearLayouts; the
    // class passed must match the layout's view or binding throws.
    target.withDraw1 = Utils.findRequiredViewAsType(source, R.id.withDraw_1, "field 'withDraw1'", ConstraintLayout.class);
    target.withDraw03 = Utils.findRequiredViewAsType(source, R.id.withDraw_03, "field 'withDraw03'", ConstraintLayout.class);
    target.withDraw20 = Utils.findRequiredViewAsType(source, R.id.withDraw_20, "field 'withDraw20'", LinearLayout.class);
    target.withDraw30 = Utils.findRequiredViewAsType(source, R.id.withDraw_30, "field 'withDraw30'", LinearLayout.class);
    target.withDraw50 = Utils.findRequiredViewAsType(source, R.id.withDraw_50, "field 'withDraw50'", LinearLayout.class);
    target.fiveWithdrawIv = Utils.findRequiredViewAsType(source, R.id.five_withdraw_iv, "field 'fiveWithdrawIv'", ImageView.class);
    target.withDraw1ll = Utils.findRequiredViewAsType(source, R.id.withDraw_1_ll, "field 'withDraw1ll'", LinearLayout.class);
    target.withDraw03ll = Utils.findRequiredViewAsType(source, R.id.withDraw_03_ll, "field 'withDraw03ll'", LinearLayout.class);
    target.withDrawMoneyTextView = Utils.findRequiredViewAsType(source, R.id.with_draw_money_textView, "field 'withDrawMoneyTextView'", TextView.class);
    target.withDrawBottomLayout = Utils.findRequiredViewAsType(source, R.id.with_draw_bottom_layout, "field 'withDrawBottomLayout'", ConstraintLayout.class);
    target.highestTv = Utils.findRequiredViewAsType(source, R.id.highest_tv, "field 'highestTv'", TextView.class);
    // Every clickable view goes to onViewClicked, which tells them apart by id.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // The debouncing listener filters rapid repeated taps before calling doClick.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view, so onViewClicked must tell the ten views apart by its id.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, so it no longer holds the activity.
    this.target = null;

    target.back = null;
    target.feedback = null;
    target.withdrawTotalMoney = null;
    target.withdrawAgreeUrl = null;
    target.read = null;
    target.withDraw1 = null;
    target.withDraw03 = null;
    target.withDraw20 = null;
    target.withDraw30 = null;
    target.withDraw50 = null;
    target.fiveWithdrawIv = null;
    target.withDraw1ll = null;
    target.withDraw03ll = null;
    target.withDrawMoneyTextView = null;
    target.withDrawBottomLayout = null;
    target.highestTv = null;

    // Listeners are removed before the views are dropped, so later taps don't call into the
    // released target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
