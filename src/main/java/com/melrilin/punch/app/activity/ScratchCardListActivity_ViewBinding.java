/*
 * Connects ScratchCardListActivity's view fields to the views in its layout and releases them
 * again. The constructor looks up each id in the source view and assigns it to the matching field,
 * failing with an error that quotes the field description if the view is missing or has another
 * type. unbind nulls the same fields.
 */
package com.melrilin.punch.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.view.TimerTextView;

import butterknife.internal.Utils;

public class ScratchCardListActivity_ViewBinding implements Unbinder {
  public ScratchCardListActivity target;

  @UiThread
  public ScratchCardListActivity_ViewBinding(ScratchCardListActivity target, View source) {
    this.target = target;

    target.scratchRecycler = Utils.findRequiredViewAsType(source, R.id.scratch_recycler, "field 'scratchRecycler'", RecyclerView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.empty_card_tv, "field 'tipTv'", TextView.class);
    target.refreshTimeRl = Utils.findRequiredViewAsType(source, R.id.rl_card_refresh_time, "field 'refreshTimeRl'", RelativeLayout.class);
    target.refreshTimeTv = Utils.findRequiredViewAsType(source, R.id.latest_refresh_time_tv, "field 'refreshTimeTv'", TimerTextView.class);
    target.finalRefreshTime = Utils.findRequiredViewAsType(source, R.id.final_refresh_time_tv, "field 'finalRefreshTime'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScratchCardListActivity target = this.target;
    // A second unbind throws, since the first call cleared target; the owner must call it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scratchRecycler = null;
    target.tipTv = null;
    target.refreshTimeRl = null;
    target.refreshTimeTv = null;
    target.finalRefreshTime = null;
    target.back = null;
  }
}
