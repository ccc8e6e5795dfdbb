/*
 * Generated ButterKnife binding for AuthorOpenDialog. It finds the small-amount image and the
 * close view in the given layout, stores the image into the dialog's field, and points both views
 * at viewClick through debounced listeners. unbind undoes this in the same order, clearing the
 * target, the image field and both listeners. A second unbind throws, because target is already
 * null.
 */
package com.melrilin.punch.app.view.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthorOpenDialog_ViewBinding implements Unbinder {
   public AuthorOpenDialog target;
   public View smallAmountBtnView;
   public View closeView;

   @UiThread
   public AuthorOpenDialog_ViewBinding(final AuthorOpenDialog target, View source) {
      this.target = target;
      // Throws if small_amount_btn is missing from the layout. castView then checks that the view
      // is an ImageView.
      View view = Utils.findRequiredView(source, R.id.small_amount_btn, "field 'smallAmountBtn' and method 'viewClick'");
      target.smallAmountBtn = Utils.castView(view, R.id.small_amount_btn, "field 'smallAmountBtn'", ImageView.class);
      this.smallAmountBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.viewClick(v);
         }
      });
      // The close view is needed only for its click, so it is kept in this binding and not stored
      // on the dialog.
      View closeButton = Utils.findRequiredView(source, R.id.close, "method 'viewClick'");
      this.closeView = closeButton;
      closeButton.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.viewClick(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      AuthorOpenDialog target = this.target;

      if (target != null) {
         this.target = null;
         target.smallAmountBtn = null;
         // Clearing the listeners drops the anonymous classes that hold the dialog, so the views
         // no longer reference it.
         this.smallAmountBtnView.setOnClickListener(null);
         this.smallAmountBtnView = null;
         this.closeView.setOnClickListener(null);
         this.closeView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
