/*
 * ButterKnife binding for CopyWechatDialog. The constructor assigns bg, sure and cancel from the
 * source by id, throwing when a required view is missing, and unbind nulls the three fields and
 * throws on a second call.
 */
package com.melrilin.punch.app.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class CopyWechatDialog_ViewBinding implements Unbinder {
  public CopyWechatDialog target;

  @UiThread
  public CopyWechatDialog_ViewBinding(CopyWechatDialog target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    // sure is bound with findRequiredView, without a type cast, unlike bg and cancel, which are
    // checked as ImageView.
    target.sure = Utils.findRequiredView(source, R.id.sure, "field 'sure'");
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyWechatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the dialog's fields.
    this.target = null;

    target.bg = null;
    target.sure = null;
    target.cancel = null;
  }
}
