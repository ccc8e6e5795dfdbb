/*
 * Binds the click views of BreakEggGuideDialog. The constructor looks up goto_iv and iv_cancel in
 * the source view and keeps both. Their clicks go through debouncing listeners to the dialog's
 * viewClick, which tells them apart by the view it receives. unbind removes both listeners, drops
 * the view references and may run only once.
 */
package com.melrilin.punch.app.acts.breakegg.activity.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BreakEggGuideDialog_ViewBinding implements Unbinder {
  public BreakEggGuideDialog target;

  public View gotoIv;

  public View cancelIv;

  @UiThread
  public BreakEggGuideDialog_ViewBinding(final BreakEggGuideDialog dialog, View source) {
    this.target = dialog;

    View view;
    // findRequiredView throws if the id is not found in source, so the inflated layout must
    // contain both views.
    view = Utils.findRequiredView(source, R.id.goto_iv, "method 'viewClick'");
    gotoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'viewClick'");
    cancelIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target here is what makes a second unbind find null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    gotoIv.setOnClickListener(null);
    gotoIv = null;
    cancelIv.setOnClickListener(null);
    cancelIv = null;
  }
}
