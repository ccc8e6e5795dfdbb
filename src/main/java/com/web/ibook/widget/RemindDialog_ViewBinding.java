/*
 * Assigns the five views a RemindDialog uses (background layout, title, tip, sign text and close
 * icon) from the source view by id; unbind sets them back to null and refuses to run twice.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class RemindDialog_ViewBinding implements Unbinder {
  public RemindDialog target;

  @UiThread
  public RemindDialog_ViewBinding(RemindDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing under source or the view has
    // another type, so the layout must contain all five.
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'mBgLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTipTv'", TextView.class);
    target.mSignTv = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSignTv'", TextView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mTitleTv = null;
    target.mTipTv = null;
    target.mSignTv = null;
    target.mCloseIv = null;
  }
}
