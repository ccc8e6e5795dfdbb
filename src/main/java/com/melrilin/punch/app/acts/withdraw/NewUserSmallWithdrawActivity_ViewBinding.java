/*
 * Connects NewUserSmallWithdrawActivity to its layout. The constructor looks up each required view
 * in source, stores it in the activity's fields, and routes clicks on the remind, rule and share
 * views to onViewClicked. The three clickable views are kept so that unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.web.RectNineWheel.RectLuckyMonkeyPanelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewUserSmallWithdrawActivity_ViewBinding implements Unbinder {
	/**
	 * unbind sets this to null, which makes a second unbind throw.
	 */
	public NewUserSmallWithdrawActivity target;

	public View remindMeLayoutView;
	public View ruleView;
	public View shareView;

	@UiThread
	public NewUserSmallWithdrawActivity_ViewBinding(final NewUserSmallWithdrawActivity activity, View source) {
		this.target = activity;

		View view;
		activity.nineMonkeyView = Utils.findRequiredViewAsType(source, R.id.nine_monkey_view, "field 'nineMonkeyView'", RectLuckyMonkeyPanelView.class);
		activity.nineMonkeyStartView = Utils.findRequiredViewAsType(source, R.id.nine_monkey_start_view, "field 'nineMonkeyStartView'", ImageView.class);
		activity.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
		activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
		activity.nextOpenTimeTv = Utils.findRequiredViewAsType(source, R.id.nextOpenTime_tv, "field 'nextOpenTimeTv'", TextView.class);
		activity.LastTimesTv = Utils.findRequiredViewAsType(source, R.id.LastTimes_tv, "field 'LastTimesTv'", TextView.class);
		// The description names both the field and the method, for the error raised when the id is
		// missing from source.
		view = Utils.findRequiredView(source, R.id.remind_me_layout, "field 'remindMeLayout' and method 'onViewClicked'");
		// castView checks that the found view is a LinearLayout before it is stored.
		activity.remindMeLayout = Utils.castView(view, R.id.remind_me_layout, "field 'remindMeLayout'", LinearLayout.class);
		remindMeLayoutView = view;
		// DebouncingOnClickListener filters rapid repeated clicks before forwarding them to
		// onViewClicked, which tells the three views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onViewClicked'");
		ruleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.share_tv, "method 'onViewClicked'");
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		NewUserSmallWithdrawActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nineMonkeyView = null;
		target.nineMonkeyStartView = null;
		target.back = null;
		target.title = null;
		target.nextOpenTimeTv = null;
		target.LastTimesTv = null;
		target.remindMeLayout = null;

		// Removing the listeners stops these views from referring to the activity once the
		// bindings are cleared.
		remindMeLayoutView.setOnClickListener(null);
		remindMeLayoutView = null;
		ruleView.setOnClickListener(null);
		ruleView = null;
		shareView.setOnClickListener(null);
		shareView = null;
	}
}
