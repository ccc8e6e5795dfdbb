/*
 * Wires SettingActivity's views and clicks, and undoes that wiring in unbind. The constructor
 * finds each required view by id, failing with the quoted description if it is missing, and stores
 * the switch, text and layout fields on the activity. For each clickable view it keeps a reference
 * here and attaches a debouncing listener that calls the matching onViewClicked overload. unbind
 * then nulls the activity's fields and removes each listener, which is why every clicked view is
 * kept in a field of this class.
 */
package com.melrilin.punch.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * One field per clicked view so unbind can detach its listener; the safe and settle rows are
   * both activity fields and click targets.
   */
  public View safeLayoutView;
  public View settleLayoutView;
  public View backView;
  public View aboutLayoutView;
  public View checkLayoutView;
  public View proxyLayoutView;
  public View userLayoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.toggle_btn, "field 'toggleBtn'", SwitchCompat.class);
    target.settingCurrentVersion = Utils.findRequiredViewAsType(source, R.id.setting_current_version, "field 'settingCurrentVersion'", TextView.class);
    // Reused for each lookup; a view that is both a field and a click target is found once, then
    // cast and stored on both sides.
    View view;
    view = Utils.findRequiredView(source, R.id.setting_safe_layout, "field 'settingSafeLayout' and method 'onViewClicked'");
    target.settingSafeLayout = Utils.castView(view, R.id.setting_safe_layout, "field 'settingSafeLayout'", RelativeLayout.class);
    safeLayoutView = view;
    // DebouncingOnClickListener ignores a second click delivered before it re-enables itself on
    // the next main-thread pass, so a quick double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_settle_layout, "field 'settingSettleLayout' and method 'onViewClicked'");
    target.settingSettleLayout = Utils.castView(view, R.id.setting_settle_layout, "field 'settingSettleLayout'", RelativeLayout.class);
    settleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is only a click target; it calls the no-argument onViewClicked, which finishes
    // the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about_layout, "method 'onViewClicked'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_layout, "method 'onViewClicked'");
    checkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_proxy_layout, "method 'onViewClicked'");
    proxyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_layout, "method 'onViewClicked'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields the activity declares with @BindView are cleared; back and the other
    // rows exist here only as click targets.
    target.toggleBtn = null;
    target.settingCurrentVersion = null;
    target.settingSafeLayout = null;
    target.settingSettleLayout = null;

    // Detaching listeners drops the references from the views to this binding and, through it, to
    // the activity.
    safeLayoutView.setOnClickListener(null);
    safeLayoutView = null;
    settleLayoutView.setOnClickListener(null);
    settleLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    checkLayoutView.setOnClickListener(null);
    checkLayoutView = null;
    proxyLayoutView.setOnClickListener(null);
    proxyLayoutView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
  }
}
