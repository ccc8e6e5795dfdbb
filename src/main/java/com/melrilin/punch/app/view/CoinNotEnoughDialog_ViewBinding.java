/*
 * ButterKnife binding for CoinNotEnoughDialog. The constructor looks up the coin-count text and
 * both buttons by id and assigns them to the dialog, throwing when a view is missing or has the
 * wrong type. unbind clears them and throws if called twice.
 */
package com.melrilin.punch.app.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class CoinNotEnoughDialog_ViewBinding implements Unbinder {
  public CoinNotEnoughDialog target;

  @UiThread
  public CoinNotEnoughDialog_ViewBinding(CoinNotEnoughDialog target, View source) {
    this.target = target;

    // All three views are looked up as TextView, matching the dialog's field types.
    target.coinNumberTv = Utils.findRequiredViewAsType(source, R.id.coin_number_tv, "field 'coinNumberTv'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinNotEnoughDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the dialog's fields.
    this.target = null;

    target.coinNumberTv = null;
    target.cancel = null;
    target.sure = null;
  }
}
