/*
 * Generated ButterKnife binding for AuthorResultDialog. It fills the coin and percentage text
 * fields from the layout, and hooks the close view to viewClick through a debounced listener.
 * unbind nulls both text fields and removes the close listener. It throws if called a second time.
 */
package com.melrilin.punch.app.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthorResultDialog_ViewBinding implements Unbinder {
   public AuthorResultDialog target;
   public View closeView;

   @UiThread
   public AuthorResultDialog_ViewBinding(final AuthorResultDialog target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
      // layout mismatch fails during construction.
      target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
      target.txtRandom = Utils.findRequiredViewAsType(source, R.id.txt_random, "field 'txtRandom'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.close, "method 'viewClick'");
      this.closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.viewClick(v);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      AuthorResultDialog target = this.target;

      // After unbind, the dialog's show would hit null text fields, so unbind should come only
      // after the dialog is no longer shown.
      if (target != null) {
         this.target = null;
         target.txtCoin = null;
         target.txtRandom = null;
         this.closeView.setOnClickListener(null);
         this.closeView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
