/*
 * Wires a QAWithdrawDialog to its inflated layout. It looks up the small-amount button and the
 * close view, and stores the button in the dialog's smallAmountBtn field. Clicks on both views are
 * routed to the dialog's viewClick. unbind reverses this once, clearing the field and both
 * listeners.
 */
package com.melrilin.punch.app.view.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QAWithdrawDialog_ViewBinding implements Unbinder {
  public QAWithdrawDialog target;

  public View smallAmountBtnView;

  public View closeView;

  @UiThread
  public QAWithdrawDialog_ViewBinding(QAWithdrawDialog target, View view) {
    this.target = target;

    View view1;
    // Throws with this description if the layout lacks the id, so a removed or renamed view fails
    // at bind time.
    view1 = Utils.findRequiredView(view, R.id.small_amount_btn, "field 'smallAmountBtn' and method 'viewClick'");
    target.smallAmountBtn = Utils.castView(view1, R.id.small_amount_btn, "field 'smallAmountBtn'", ImageView.class);
    smallAmountBtnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The close view gets only a listener and no field on the dialog, so unbind detaches just its
    // listener.
    view1 = Utils.findRequiredView(view, R.id.close, "method 'viewClick'");
    closeView = view1;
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
    QAWithdrawDialog target = this.target;
    // Because target is cleared first, a second unbind call throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallAmountBtn = null;

    smallAmountBtnView.setOnClickListener(null);
    smallAmountBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
