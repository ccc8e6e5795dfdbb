package com.melrilin.punch.app.view.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

/**
 * Connects AuthorOpenDialog's smallAmountBtn and close view to viewClick, which tells the two
 * apart by view id.
 */
public class AuthorOpenDialog_ViewBinding implements Unbinder {
   public AuthorOpenDialog target;
   public View smallAmountBtnView;
   public View closeView;

   @UiThread
   public AuthorOpenDialog_ViewBinding(final AuthorOpenDialog target, View source) {
      this.target = target;
      View view = ViewFinder.findRequiredView(source, R.id.small_amount_btn, "field 'smallAmountBtn' and method 'viewClick'");
      target.smallAmountBtn = ViewFinder.castView(view, R.id.small_amount_btn, "field 'smallAmountBtn'", ImageView.class);
      this.smallAmountBtnView = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.viewClick(v);
         }
      });
      View closeButton = ViewFinder.findRequiredView(source, R.id.close, "method 'viewClick'");
      this.closeView = closeButton;
      closeButton.setOnClickListener(new ClickListener() {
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

      // A second unbind throws because the first cleared target; removing the listeners stops the
      // views from calling the dialog.
      if (target != null) {
         this.target = null;
         target.smallAmountBtn = null;
         this.smallAmountBtnView.setOnClickListener(null);
         this.smallAmountBtnView = null;
         this.closeView.setOnClickListener(null);
         this.closeView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
