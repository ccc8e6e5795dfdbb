/*
 * Binds WithDrawActivity's view fields and its click handler to the views in source, and undoes
 * that binding. The constructor looks up each id, casts the view into the matching field of target
 * and, for clickable ids, attaches a listener that forwards to onViewClicked. It also keeps each
 * clickable view in this object's own fields, so unbind can detach the listeners after the
 * target's fields are cleared. unbind works once per binding.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.web.ibook.widget.LanguageTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithDrawActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    public WithDrawActivity target;
    /**
     * The views that received click listeners, kept so unbind can remove those listeners. taskView
     * has no matching field in the activity.
     */
    public View view10;
    public View view20;
    public View view30;
    public View view40;
    public View wayLayout1View;
    public View wayLayout2View;
    public View taskView;

    @UiThread public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent from source. A layout missing any of these ids therefore fails here, not later
        // with a null field.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        // The description names both a field and a method because this view is used for both.
        // castView then checks that it is a LinearLayout.
        View view = Utils.findRequiredView(source, R.id.linear_layout_10, "field 'linearLayout10' and method 'onViewClicked'");
        target.linearLayout10 = Utils.castView(view, R.id.linear_layout_10, "field 'linearLayout10'", LinearLayout.class);
        view10 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's posted
        // re-enable has run. That flag is shared by all these listeners, so two fast taps on
        // different rows dispatch one onViewClicked. onViewClicked receives the clicked view and
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_20, "field 'linearLayout20' and method 'onViewClicked'");
        target.linearLayout20 = Utils.castView(view, R.id.linear_layout_20, "field 'linearLayout20'", LinearLayout.class);
        view20 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_30, "field 'linearLayout30' and method 'onViewClicked'");
        target.linearLayout30 = Utils.castView(view, R.id.linear_layout_30, "field 'linearLayout30'", LinearLayout.class);
        view30 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_40, "field 'linearLayout40' and method 'onViewClicked'");
        target.linearLayout40 = Utils.castView(view, R.id.linear_layout_40, "field 'linearLayout40'", LinearLayout.class);
        view40 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", LanguageTextView.class);
        target.withdraw1 = Utils.findRequiredViewAsType(source, R.id.withdraw_1, "field 'withdraw1'", LanguageTextView.class);
        target.withdraw2 = Utils.findRequiredViewAsType(source, R.id.withdraw_2, "field 'withdraw2'", LanguageTextView.class);
        target.withdraw3 = Utils.findRequiredViewAsType(source, R.id.withdraw_3, "field 'withdraw3'", LanguageTextView.class);
        target.withdraw4Tip = Utils.findRequiredViewAsType(source, R.id.withdraw_4_tip, "field 'withdraw4Tip'",
                LanguageTextView.class);
        target.withdraw4 = Utils.findRequiredViewAsType(source, R.id.withdraw_4, "field 'withdraw4'", LanguageTextView.class);
        target.ruleContent = Utils.findRequiredViewAsType(source, R.id.rule_content, "field 'ruleContent'", LanguageTextView.class);
        view = Utils.findRequiredView(source, R.id.way_layout_1, "field 'wayLayout1' and method 'onViewClicked'");
        target.wayLayout1 = Utils.castView(view, R.id.way_layout_1, "field 'wayLayout1'", LinearLayout.class);
        wayLayout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.way_layout_2, "field 'wayLayout2' and method 'onViewClicked'");
        target.wayLayout2 = Utils.castView(view, R.id.way_layout_2, "field 'wayLayout2'", LinearLayout.class);
        wayLayout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_money_task is bound only for its click. The activity reaches it through
        // checkWithdraw, not through a field.
        view = Utils.findRequiredView(source, R.id.tv_money_task, "method 'onViewClicked'");
        taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper @Override public void unbind() {
        WithDrawActivity target = this.target;
        // target is read and cleared before anything else, so a repeated unbind throws instead of
        // touching the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.linearLayout10 = null;
        target.linearLayout20 = null;
        target.linearLayout30 = null;
        target.linearLayout40 = null;
        target.tvMoney = null;
        target.withdraw1 = null;
        target.withdraw2 = null;
        target.withdraw3 = null;
        target.withdraw4Tip = null;
        target.withdraw4 = null;
        target.ruleContent = null;
        target.wayLayout1 = null;
        target.wayLayout2 = null;

        // The listeners hold the activity through the captured target. Detaching them stops these
        // views from referring to it after unbind.
        view10.setOnClickListener(null);
        view10 = null;
        view20.setOnClickListener(null);
        view20 = null;
        view30.setOnClickListener(null);
        view30 = null;
        view40.setOnClickListener(null);
        view40 = null;
        wayLayout1View.setOnClickListener(null);
        wayLayout1View = null;
        wayLayout2View.setOnClickListener(null);
        wayLayout2View = null;
        taskView.setOnClickListener(null);
        taskView = null;
    }
}
