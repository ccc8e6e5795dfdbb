/*
 * Assigns a RecommendTopDialog's recyclerView and notInterestedIv from the source view by id and
 * nulls both in unbind; unbinding twice throws IllegalStateException.
 */
package com.web.ibook.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class RecommendTopDialog_ViewBinding implements Unbinder {
  public RecommendTopDialog target;

  @UiThread
  public RecommendTopDialog_ViewBinding(RecommendTopDialog target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing under source or the view there has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.notInterestedIv = Utils.findRequiredViewAsType(source, R.id.not_interested_iv, "field 'notInterestedIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTopDialog target = this.target;
    // target doubles as the bound flag: it is null only after a first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.notInterestedIv = null;
  }
}
