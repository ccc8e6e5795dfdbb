/*
 * ButterKnife binding for CoinEnoughDialog. The constructor looks up four views in the source by
 * id and assigns them to the dialog's fields, and unbind nulls those fields again.
 * findRequiredViewAsType throws when a view is absent or has the wrong type, and the quoted field
 * name appears in that error.
 */
package com.melrilin.punch.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class CoinEnoughDialog_ViewBinding implements Unbinder {
  public CoinEnoughDialog target;

  @UiThread
  public CoinEnoughDialog_ViewBinding(CoinEnoughDialog target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", ImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinEnoughDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the dialog's fields.
    this.target = null;

    target.bg = null;
    target.cancel = null;
    target.sure = null;
    target.mTimeTv = null;
  }
}
