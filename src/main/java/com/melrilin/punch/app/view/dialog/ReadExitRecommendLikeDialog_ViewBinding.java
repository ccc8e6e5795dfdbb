/*
 * Connects a ReadExitRecommendLikeDialog to its layout. bg, title and recyclerView are looked up
 * and stored by type. The exit button, continue button and click zone are stored and routed to the
 * dialog's viewClick through debouncing listeners. unbind, allowed once, nulls every field it set
 * on the dialog and removes the three listeners. It reaches those views through its own fields,
 * since the dialog's fields are already cleared.
 */
package com.melrilin.punch.app.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReadExitRecommendLikeDialog_ViewBinding implements Unbinder {
  public ReadExitRecommendLikeDialog target;

  public View exitView;

  public View continueView;

  public View clickZoneView;

  @UiThread
  public ReadExitRecommendLikeDialog_ViewBinding(ReadExitRecommendLikeDialog target, View view) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or if the view is not of
    // the given class.
    target.bg = Utils.findRequiredViewAsType(view, R.id.bg, "field 'bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.exit_btn, "field 'exitBtn' and method 'viewClick'");
    target.exitBtn = Utils.castView(view1, R.id.exit_btn, "field 'exitBtn'", TextView.class);
    exitView = view1;
    // ButterKnife's debouncing listener drops a click that follows another within the same frame,
    // so a double tap calls viewClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.continue_btn, "field 'continueBtn' and method 'viewClick'");
    target.continueBtn = Utils.castView(view1, R.id.continue_btn, "field 'continueBtn'", TextView.class);
    continueView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.click_zone, "field 'clickZone' and method 'viewClick'");
    target.clickZone = view1;
    clickZoneView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadExitRecommendLikeDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.title = null;
    target.recyclerView = null;
    target.exitBtn = null;
    target.continueBtn = null;
    target.clickZone = null;

    exitView.setOnClickListener(null);
    exitView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    clickZoneView.setOnClickListener(null);
    clickZoneView = null;
  }
}
