/*
 * Looks up RemoveTipsDialog's text and cancel views in source by id in the constructor, and clears
 * those fields in unbind.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

/**
 * Binder for RemoveTipsDialog, written by hand like the others. The dialog sets the cancel
 * listener itself.
 */
public class RemoveTipsDialog_ViewBinding implements Unbinder {
  public RemoveTipsDialog target;

  @UiThread
  public RemoveTipsDialog_ViewBinding(RemoveTipsDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not a
    // TextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveTipsDialog target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
    target.cancel = null;
  }
}
