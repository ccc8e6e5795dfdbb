package com.melrilin.punch.app.acts.breakegg.activity.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import unnamed.c8;
import unnamed.d8;

/**
 * Sends both guide views to viewClick and keeps them so unbind can detach their listeners.
 */
public class BreakEggGuideDialog_ViewBinding implements Unbinder {
  public BreakEggGuideDialog target;

  public View gotoIv;

  public View cancelIv;

  @UiThread
  public BreakEggGuideDialog_ViewBinding(final BreakEggGuideDialog dialog, View source) {
    this.target = dialog;

    View view;
    view = d8.c(source, R.id.goto_iv, "method 'viewClick'");
    gotoIv = view;
    view.setOnClickListener(new c8() {
      @Override
      public void a(View v) {
        dialog.viewClick(v);
      }
    });
    view = d8.c(source, R.id.iv_cancel, "method 'viewClick'");
    cancelIv = view;
    view.setOnClickListener(new c8() {
      @Override
      public void a(View v) {
        dialog.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    gotoIv.setOnClickListener(null);
    gotoIv = null;
    cancelIv.setOnClickListener(null);
    cancelIv = null;
  }
}
