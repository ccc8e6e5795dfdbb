/*
 * Binds XMActivity's WebView field from source, failing with IllegalStateException if web_view is
 * missing. unbind clears the field, and a second unbind call throws.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

public class XMActivity_ViewBinding implements Unbinder {
    public XMActivity target;

    @UiThread
    public XMActivity_ViewBinding(XMActivity target, View source) {
        this.target = target;

        target.actWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'actWebView'", WebView.class);
    }

    @CallSuper
    @Override public void unbind() {
        XMActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actWebView = null;
    }
}
