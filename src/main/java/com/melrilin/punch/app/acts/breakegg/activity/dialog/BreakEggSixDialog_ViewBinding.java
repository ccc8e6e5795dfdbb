/*
 * Wires BreakEggSixDialog to its layout. The constructor writes the counter text view and the two
 * six-element image arrays straight into the dialog's fields. It also attaches debouncing click
 * listeners to the six box views and the close view, all of which call viewClick. The box views
 * are looked up twice, once for their listeners and once for boxIvList. unbind nulls the three
 * dialog fields, removes every listener and drops the held views, and it may run only once.
 */
package com.melrilin.punch.app.acts.breakegg.activity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BreakEggSixDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  public BreakEggSixDialog target;

  public View box1View;

  public View box2View;

  public View box3View;

  public View box4View;

  public View box5View;

  public View box6View;

  public View closeView;

  @UiThread
  public BreakEggSixDialog_ViewBinding(final BreakEggSixDialog dialog, View source) {
    this.target = dialog;

    // findRequiredViewAsType throws if box_left_times is missing from source or is not a TextView.
    dialog.boxLeftTv = Utils.findRequiredViewAsType(source, R.id.box_left_times, "field 'boxLeftTv'", TextView.class);

    View view;
    // Each click view is kept in a field only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.box_1_iv, "method 'viewClick'");
    box1View = view;
    // DebouncingOnClickListener drops a click that follows another handled click before the main
    // thread posts its reset. Rapid double taps therefore reach viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_2_iv, "method 'viewClick'");
    box2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_3_iv, "method 'viewClick'");
    box3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_4_iv, "method 'viewClick'");
    box4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_5_iv, "method 'viewClick'");
    box5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box_6_iv, "method 'viewClick'");
    box6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });
    // close_iv shares viewClick with the boxes, and viewClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'viewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.viewClick(v);
      }
    });

    // Order is light_1 to light_6, matching the box order on the next line; disableBox relies on
    // this by using one index for both arrays. arrayFilteringNull drops null entries, but
    // findRequiredViewAsType throws rather than returning null, so each array has six elements.
    dialog.lightIvList = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.light_1_iv, "field 'lightIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.light_2_iv, "field 'lightIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.light_3_iv, "field 'lightIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.light_4_iv, "field 'lightIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.light_5_iv, "field 'lightIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.light_6_iv, "field 'lightIvList'", ImageView.class));
    dialog.boxIvList = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.box_1_iv, "field 'boxIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.box_2_iv, "field 'boxIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.box_3_iv, "field 'boxIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.box_4_iv, "field 'boxIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.box_5_iv, "field 'boxIvList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.box_6_iv, "field 'boxIvList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakEggSixDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the cleanup below, so a second call fails at the check above.
    this.target = null;

    // After these are nulled, dialog methods that use them, such as showTimesLeft or disableBox,
    // fail instead of touching detached views.
    target.boxLeftTv = null;
    target.lightIvList = null;
    target.boxIvList = null;

    // Each listener is removed before its reference is dropped, because the field is the only way
    // to reach that view here.
    box1View.setOnClickListener(null);
    box1View = null;
    box2View.setOnClickListener(null);
    box2View = null;
    box3View.setOnClickListener(null);
    box3View = null;
    box4View.setOnClickListener(null);
    box4View = null;
    box5View.setOnClickListener(null);
    box5View = null;
    box6View.setOnClickListener(null);
    box6View = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
