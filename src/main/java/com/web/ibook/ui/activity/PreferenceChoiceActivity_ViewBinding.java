/*
 * Connects PreferenceChoiceActivity's fields to views found in a source view. Each of the four
 * tappable views is looked up once, cast into its field, kept for unbind and given a debouncing
 * listener that calls onViewClicked. The back view is bound with no listener, because the activity
 * sets its own in onCreate. unbind nulls the fields, removes the four listeners and throws if it
 * is called twice.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreferenceChoiceActivity_ViewBinding implements Unbinder {
  public PreferenceChoiceActivity target;

  public View maleSelectClickView;

  public View femaleSelectClickView;

  public View confirmClickView;

  public View skipClickView;

  @UiThread
  public PreferenceChoiceActivity_ViewBinding(final PreferenceChoiceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the typed field and the click listener, so the description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.male_select_iv, "field 'maleSelectIv' and method 'onViewClicked'");
    target.maleSelectIv = Utils.castView(view, R.id.male_select_iv, "field 'maleSelectIv'", ImageView.class);
    maleSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_select_iv, "field 'femaleSelectIv' and method 'onViewClicked'");
    target.femaleSelectIv = Utils.castView(view, R.id.female_select_iv, "field 'femaleSelectIv'", ImageView.class);
    femaleSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_female_male_ic, "field 'selectFemaleMaleIc' and method 'onViewClicked'");
    target.selectFemaleMaleIc = Utils.castView(view, R.id.select_female_male_ic, "field 'selectFemaleMaleIc'", ImageView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_to_main_view, "field 'skipToMainView' and method 'onViewClicked'");
    target.skipToMainView = Utils.castView(view, R.id.skip_to_main_view, "field 'skipToMainView'", TextView.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the field is bound here; the activity sets this view's click handling itself, after
    // binding.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceChoiceActivity target = this.target;
    // Calling unbind a second time throws; the target is cleared before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleSelectIv = null;
    target.femaleSelectIv = null;
    target.selectFemaleMaleIc = null;
    target.skipToMainView = null;
    target.back = null;

    // The listeners capture target, so they are removed to keep the views from holding on to the
    // activity.
    maleSelectClickView.setOnClickListener(null);
    maleSelectClickView = null;
    femaleSelectClickView.setOnClickListener(null);
    femaleSelectClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
