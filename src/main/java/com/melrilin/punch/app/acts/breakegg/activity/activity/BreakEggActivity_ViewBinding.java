/*
 * ButterKnife binding. The constructor finds container and progressView in the source view and
 * assigns them to the activity's fields, failing if either is missing or of another type. unbind
 * nulls those fields, and it throws if called a second time because the target is cleared on the
 * first call.
 */
package com.melrilin.punch.app.acts.breakegg.activity.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.view.HorizontalProgressView;

import butterknife.internal.Utils;

public class BreakEggActivity_ViewBinding implements Unbinder {
    public BreakEggActivity target;

    @UiThread
    public BreakEggActivity_ViewBinding(BreakEggActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BreakEggActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.progressView = null;
    }
}
