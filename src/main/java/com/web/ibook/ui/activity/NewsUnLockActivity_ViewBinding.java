/*
 * Connects NewsUnLockActivity's fields to views found in a source view. The three layouts, the
 * single image and the four view arrays are looked up and cast. Nine tappable views, a close, a
 * read and a content view for each of the three layouts, each get a debouncing listener that
 * forwards to target.viewClick. Those nine views are kept in fields so that unbind can remove
 * their listeners; unbind also nulls every bound field on the target.
 */
package com.web.ibook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsUnLockActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null, and that is what the
   * second-call check tests.
   */
  public NewsUnLockActivity target;

  /**
   * This and the eight fields below exist only so unbind can reach the tapped views and remove
   * their listeners.
   */
  public View closeView1;

  public View closeView2;

  public View closeView3;

  public View readView1;

  public View readView2;

  public View readView3;

  public View contentView1;

  public View contentView2;

  public View contentView3;

  @UiThread
  public NewsUnLockActivity_ViewBinding(final NewsUnLockActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field being bound, so a failed lookup reports which field
    // it was.
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'textLayout'", ConstraintLayout.class);
    target.oneImageLayout = Utils.findRequiredViewAsType(source, R.id.one_image_layout, "field 'oneImageLayout'", ConstraintLayout.class);
    target.threeImageLayout = Utils.findRequiredViewAsType(source, R.id.three_image_layout, "field 'threeImageLayout'", ConstraintLayout.class);
    target._2FirstIv = Utils.findRequiredViewAsType(source, R.id._2_first_iv, "field '_2FirstIv'", ImageView.class);
    // The tappable views are found without a cast, because viewClick takes a plain View and tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id._1_close_iv, "method 'viewClick'");
    closeView1 = view;
    // ButterKnife's debouncing listener ignores further taps in quick succession, so a burst of
    // taps on close reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._2_close_iv, "method 'viewClick'");
    closeView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._3_close_iv, "method 'viewClick'");
    closeView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._1_read_tv, "method 'viewClick'");
    readView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._2_read_tv, "method 'viewClick'");
    readView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._3_read_tv, "method 'viewClick'");
    readView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._1_content_cl, "method 'viewClick'");
    contentView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._2_content_cl, "method 'viewClick'");
    contentView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id._3_content_cl, "method 'viewClick'");
    contentView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The elements are listed in _1, _2, _3 order, giving indexes 0, 1 and 2. bindNewsItem depends
    // on that order to pick the text, single-image and three-image views.
    target.titleArray = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id._1_title_tv, "field 'titleArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._2_title_tv, "field 'titleArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._3_title_tv, "field 'titleArray'", TextView.class));
    target.fromArray = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id._1_from_tv, "field 'fromArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._2_from_tv, "field 'fromArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._3_from_tv, "field 'fromArray'", TextView.class));
    target.commentArray = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id._1_comment_tv, "field 'commentArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._2_comment_tv, "field 'commentArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._3_comment_tv, "field 'commentArray'", TextView.class));
    target.timeArray = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id._1_time_tv, "field 'timeArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._2_time_tv, "field 'timeArray'", TextView.class), Utils.findRequiredViewAsType(source, R.id._3_time_tv, "field 'timeArray'", TextView.class));
    target.imageArray = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id._3_first_iv, "field 'imageArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id._3_second_iv, "field 'imageArray'", ImageView.class), Utils.findRequiredViewAsType(source, R.id._3_third_iv, "field 'imageArray'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsUnLockActivity target = this.target;
    // A second unbind throws here. The target is cleared before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLayout = null;
    target.oneImageLayout = null;
    target.threeImageLayout = null;
    target._2FirstIv = null;
    target.titleArray = null;
    target.fromArray = null;
    target.commentArray = null;
    target.timeArray = null;
    target.imageArray = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    closeView1.setOnClickListener(null);
    closeView1 = null;
    closeView2.setOnClickListener(null);
    closeView2 = null;
    closeView3.setOnClickListener(null);
    closeView3 = null;
    readView1.setOnClickListener(null);
    readView1 = null;
    readView2.setOnClickListener(null);
    readView2 = null;
    readView3.setOnClickListener(null);
    readView3 = null;
    contentView1.setOnClickListener(null);
    contentView1 = null;
    contentView2.setOnClickListener(null);
    contentView2 = null;
    contentView3.setOnClickListener(null);
    contentView3 = null;
  }
}
