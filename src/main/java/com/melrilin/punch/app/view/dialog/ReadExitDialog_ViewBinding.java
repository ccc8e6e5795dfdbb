/*
 * Connects a ReadExitDialog to its layout. bg is looked up as an ImageView, exit and ok are stored
 * as plain views, and cancel is cast to ImageView. All three click targets forward to the dialog's
 * viewClick. The binding keeps its own references to the clickable views so unbind can remove
 * their listeners after nulling the dialog's fields; unbind works once and throws on a second
 * call.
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

public class ReadExitDialog_ViewBinding implements Unbinder {
  public ReadExitDialog target;

  public View exitView;

  public View okView;

  public View cancelView;

  @UiThread
  public ReadExitDialog_ViewBinding(ReadExitDialog target, View view) {
    this.target = target;

    // bg is only stored on the dialog; it gets no click listener.
    target.bg = Utils.findRequiredViewAsType(view, R.id.bg, "field 'bg'", ImageView.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.exit, "field 'exit' and method 'viewClick'");
    target.exit = view1;
    exitView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.ok, "field 'ok' and method 'viewClick'");
    target.ok = view1;
    okView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.cancel, "field 'cancel' and method 'viewClick'");
    // castView throws, naming the field, if the cancel view is not an ImageView.
    target.cancel = Utils.castView(view1, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view1;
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
    ReadExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are nulled while the binding still holds its own references, which it
    // uses below to detach the listeners.
    target.bg = null;
    target.exit = null;
    target.ok = null;
    target.cancel = null;

    exitView.setOnClickListener(null);
    exitView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
