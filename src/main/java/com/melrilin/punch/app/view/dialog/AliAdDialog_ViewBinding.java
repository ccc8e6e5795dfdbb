/*
 * Wires an AliAdDialog to its inflated layout using ButterKnife's generated binding. It stores the
 * small-amount image, then sends clicks from both that button and the close view to the dialog's
 * viewClick. unbind later removes the listeners and clears the references. The binding must be
 * created once per target, and unbind may be called only once.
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

public class AliAdDialog_ViewBinding implements Unbinder {
   public AliAdDialog target;
   public View smallAmountBtnView;
   public View closeView;

   @UiThread
   public AliAdDialog_ViewBinding(final AliAdDialog target, View source) {
      this.target = target;
      // findRequiredView fails with an exception if the layout lacks this id. The description
      // string is used only in that error message.
      View view = Utils.findRequiredView(source, R.id.small_amount_btn, "field 'smallAmountBtn' and method 'viewClick'");
      target.smallAmountBtn = Utils.castView(view, R.id.small_amount_btn, "field 'smallAmountBtn'", ImageView.class);
      this.smallAmountBtnView = view;
      // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
      // handled, so a rapid double tap reaches viewClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.viewClick(v);
         }
      });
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
      AliAdDialog target = this.target;

      // Nulling target first makes a second unbind call take the else branch and throw. It also
      // stops the dialog from keeping stale view references.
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
