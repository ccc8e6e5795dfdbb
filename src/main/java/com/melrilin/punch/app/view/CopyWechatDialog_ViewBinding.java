package com.melrilin.punch.app.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import unnamed.d8;

public class CopyWechatDialog_ViewBinding implements Unbinder {
  public CopyWechatDialog target;

  @UiThread
  public CopyWechatDialog_ViewBinding(CopyWechatDialog target, View source) {
    this.target = target;

    target.bg = d8.d(source, R.id.bg, "field 'bg'", ImageView.class);
    // sure is read without a view class, unlike bg and cancel.
    target.sure = d8.c(source, R.id.sure, "field 'sure'");
    target.cancel = d8.d(source, R.id.cancel, "field 'cancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyWechatDialog target = this.target;
    // A second unbind throws. Fields are nulled, so the dialog holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.sure = null;
    target.cancel = null;
  }
}
