/*
 * Connects a TaskListFragment to its inflated layout and later disconnects it. The constructor
 * finds task_list_root_ll, planIvImg and mTv4 as plain fields. It finds the six plan entries as
 * both fields and click sources, and their debouncing listeners all forward to onViewClicked.
 * Those six views are also kept here for unbind. unbind may run only once: it nulls the fragment's
 * fields, detaches the listeners and drops its own view references.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskListFragment_ViewBinding implements Unbinder {
    /**
     * Target becomes null once unbind has run, which is how a repeat call is detected.
     */
    public TaskListFragment target;
    public View planIv1View;
    public View planIv2View;
    public View planIv3View;
    public View planIv4View;
    public View planIv5View;
    public View planIv6View;

    /**
     * A missing id or a view of the wrong class makes the lookup throw IllegalStateException with
     * the quoted description. plan_iv_1 is checked as a LinearLayout and the other five entries as
     * ImageView.
     */
    @UiThread
    public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
        this.target = target;

        target.taskListRootLl = Utils.findRequiredViewAsType(source, R.id.task_list_root_ll, "field 'taskListRootLl'", LinearLayout.class);
        View viewRes;
        // Each click target is found once, cast for the field, stored for unbind and then given a
        // listener. The field and the listener therefore always share one view.
        viewRes = Utils.findRequiredView(source, R.id.plan_iv_1, "field 'planIv1' and method 'onViewClicked'");
        target.planIv1 = Utils.castView(viewRes, R.id.plan_iv_1, "field 'planIv1'", LinearLayout.class);
        planIv1View = viewRes;
        // The listener passes the tapped view on, and onViewClicked switches on that view's id.
        viewRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.planIvImg = Utils.findRequiredViewAsType(source, R.id.plan_iv_img, "field 'planIvImg'", ImageView.class);
        viewRes = Utils.findRequiredView(source, R.id.plan_iv_2, "field 'planIv2' and method 'onViewClicked'");
        target.planIv2 = Utils.castView(viewRes, R.id.plan_iv_2, "field 'planIv2'", ImageView.class);
        planIv2View = viewRes;
        viewRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRes = Utils.findRequiredView(source, R.id.plan_iv_3, "field 'planIv3' and method 'onViewClicked'");
        target.planIv3 = Utils.castView(viewRes, R.id.plan_iv_3, "field 'planIv3'", ImageView.class);
        planIv3View = viewRes;
        viewRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRes = Utils.findRequiredView(source, R.id.plan_iv_4, "field 'planIv4' and method 'onViewClicked'");
        target.planIv4 = Utils.castView(viewRes, R.id.plan_iv_4, "field 'planIv4'", ImageView.class);
        planIv4View = viewRes;
        viewRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRes = Utils.findRequiredView(source, R.id.plan_iv_5, "field 'planIv5' and method 'onViewClicked'");
        target.planIv5 = Utils.castView(viewRes, R.id.plan_iv_5, "field 'planIv5'", ImageView.class);
        planIv5View = viewRes;
        viewRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewRes = Utils.findRequiredView(source, R.id.plan_iv_6, "field 'planIv6' and method 'onViewClicked'");
        target.planIv6 = Utils.castView(viewRes, R.id.plan_iv_6, "field 'planIv6'", ImageView.class);
        planIv6View = viewRes;
        viewRes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    }

    /**
     * A second call throws because the first call cleared target. Overriding subclasses must call
     * this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        TaskListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's bound fields are null, so methods that use them, such as
        // loadPlanImages, must not be called.
        target.taskListRootLl = null;
        target.planIv1 = null;
        target.planIvImg = null;
        target.planIv2 = null;
        target.planIv3 = null;
        target.planIv4 = null;
        target.planIv5 = null;
        target.planIv6 = null;
        target.mTv4 = null;

        // Removing the listeners drops the references to target captured by each anonymous
        // click listener.
        planIv1View.setOnClickListener(null);
        planIv1View = null;
        planIv2View.setOnClickListener(null);
        planIv2View = null;
        planIv3View.setOnClickListener(null);
        planIv3View = null;
        planIv4View.setOnClickListener(null);
        planIv4View = null;
        planIv5View.setOnClickListener(null);
        planIv5View = null;
        planIv6View.setOnClickListener(null);
        // The last stored view is released here, so this binding holds no view after unbind.
        planIv6View = null;
    }
}
