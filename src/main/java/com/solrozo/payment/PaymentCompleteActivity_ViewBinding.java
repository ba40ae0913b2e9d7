/*
 * Binds PaymentCompleteActivity's two text fields and sends clicks on iv_close to its close
 * method. The constructor does the lookups and wires the listener, and unbind undoes both exactly
 * once.
 */
package com.solrozo.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewSemiBold;

public class PaymentCompleteActivity_ViewBinding implements Unbinder {
  private PaymentCompleteActivity target;

  private View ivCloseView;

  @UiThread
  public PaymentCompleteActivity_ViewBinding(PaymentCompleteActivity target) {
    // Looks under the window decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCompleteActivity_ViewBinding(final PaymentCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextViewSemiBold.class);
    target.txtVerification = Utils.findRequiredViewAsType(source, R.id.txt_verification_code, "field 'txtVerification'", TextViewSemiBold.class);
    // close has no matching field, so this view is kept only to remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCompleteActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice = null;
    target.txtVerification = null;

    // Detaching the listener drops its captured activity reference.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
