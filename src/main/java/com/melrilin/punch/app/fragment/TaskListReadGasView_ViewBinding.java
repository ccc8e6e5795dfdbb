/*
 * Assigns TaskListReadGasView's four annotated fields from its inflated layout through
 * ButterKnife. Each view must exist as a TextView or the lookup throws. unbind nulls the fields
 * and refuses a second call.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class TaskListReadGasView_ViewBinding implements Unbinder {
  public TaskListReadGasView target;

  @UiThread
  public TaskListReadGasView_ViewBinding(TaskListReadGasView target, View source) {
    this.target = target;

    target.earnAuthorCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_author_coin_tv, "field 'earnAuthorCoinTv'", TextView.class);
    target.earnReadEarnTv = Utils.findRequiredViewAsType(source, R.id.earn_read_earn_tv, "field 'earnReadEarnTv'", TextView.class);
    target.earnReadGasCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_gas_coin_tv, "field 'earnReadGasCoinTv'", TextView.class);
    target.earnReadGasEarnTv = Utils.findRequiredViewAsType(source, R.id.earn_read_gas_earn_tv, "field 'earnReadGasEarnTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListReadGasView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, a further refreshView on the view would dereference them, so it must
    // not run after unbind.
    target.earnAuthorCoinTv = null;
    target.earnReadEarnTv = null;
    target.earnReadGasCoinTv = null;
    target.earnReadGasEarnTv = null;
  }
}
