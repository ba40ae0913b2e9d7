/*
 * Binds PaymentSuccessfulDialog's cross, title and Done views, and sends clicks on the cross and
 * Done to its onViewClicked. The constructor looks up each view and wires the listeners; unbind
 * nulls the fields, detaches both listeners, and throws if called again.
 */
package com.solrozo.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.ButtonMedium;
import com.solrozo.ui_components.TextViewMedium;

public class PaymentSuccessfulDialog_ViewBinding implements Unbinder {
  private PaymentSuccessfulDialog target;

  private View ivCrossView;

  private View btnDoneView;

  @UiThread
  public PaymentSuccessfulDialog_ViewBinding(PaymentSuccessfulDialog target) {
    // Uses the dialog window's decor view, so the dialog's layout must be set before this runs, as
    // it is after onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSuccessfulDialog_ViewBinding(final PaymentSuccessfulDialog target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the listener, and a missing id fails here with a message
    // naming both.
    view = Utils.findRequiredView(source, R.id.ivCross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, R.id.ivCross, "field 'ivCross'", ImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners share onViewClicked, which tells them apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // The title is bound as a field only; it gets no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextViewMedium.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ButtonMedium.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessfulDialog target = this.target;
    // target is nulled on the first call, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCross = null;
    target.tvTitle = null;
    target.btnDone = null;

    // Detaching the listeners drops their captured dialog reference.
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
