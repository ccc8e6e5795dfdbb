/*
 * Connects a NavigationLayout to its child views: the constructor finds two TextViews and an
 * ImageView under the source view by id and stores them in the target's fields, and unbind clears
 * them again.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class NavigationLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  public NavigationLayout target;

  @UiThread
  public NavigationLayout_ViewBinding(NavigationLayout target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or it has another type; the string names
    // the field in that message.
    target.leftTextTextView = Utils.findRequiredViewAsType(source, R.id.leftText_textView, "field 'leftTextTextView'", TextView.class);
    target.rightTextTextView = Utils.findRequiredViewAsType(source, R.id.rightText_textView, "field 'rightTextTextView'", TextView.class);
    target.leftIconImageView = Utils.findRequiredViewAsType(source, R.id.leftIcon_imageView, "field 'leftIconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTextTextView = null;
    target.rightTextTextView = null;
    target.leftIconImageView = null;
  }
}
