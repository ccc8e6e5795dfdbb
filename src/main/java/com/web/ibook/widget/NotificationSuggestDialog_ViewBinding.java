/*
 * Fills a NotificationSuggestDialog's two button fields from the source view by id, and unbind
 * nulls them again; a second unbind throws because target is already null.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class NotificationSuggestDialog_ViewBinding implements Unbinder {
  public NotificationSuggestDialog target;

  @UiThread
  public NotificationSuggestDialog_ViewBinding(NotificationSuggestDialog target, View source) {
    this.target = target;

    // Fails with an exception naming mCancelButton if the id is absent under source or the view
    // there is not an ImageButton.
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.notification_cancel_btn, "field 'mCancelButton'", ImageButton.class);
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.notification_ok_btn, "field 'mOkButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSuggestDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mOkButton = null;
  }
}
