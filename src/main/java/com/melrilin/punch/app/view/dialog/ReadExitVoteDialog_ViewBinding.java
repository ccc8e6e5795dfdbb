/*
 * Fills the dialog's view fields from the source view in the constructor and sets them back to
 * null in unbind. The constructor and unbind must be paired, and unbind may run only once.
 */
package com.melrilin.punch.app.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

/**
 * Binder for ReadExitVoteDialog. The dialog sets its own click
 * listeners, so this only looks up and types the views.
 */
public class ReadExitVoteDialog_ViewBinding implements Unbinder {
  public ReadExitVoteDialog target;

  @UiThread
  public ReadExitVoteDialog_ViewBinding(ReadExitVoteDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or has a different view
    // type. A layout change therefore fails at bind time rather than on first use.
    target.voteTicketCountTv = Utils.findRequiredViewAsType(source, R.id.vote_ticket_count_tv, "field 'voteTicketCountTv'", TextView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", TextView.class);
    target.exitBtn = Utils.findRequiredViewAsType(source, R.id.exit_btn, "field 'exitBtn'", TextView.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'continueBtn'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.loadingZone = Utils.findRequiredViewAsType(source, R.id.loading_zone, "field 'loadingZone'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadExitVoteDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same set of fields the constructor filled, so the dialog holds no views after
    // unbinding.
    target.voteTicketCountTv = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.exitBtn = null;
    target.continueBtn = null;
    target.bg = null;
    target.icon = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadingZone = null;
  }
}
