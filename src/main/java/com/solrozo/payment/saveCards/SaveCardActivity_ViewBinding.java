/*
 * Connects SaveCardActivity's annotated fields to views in its layout and routes taps on the back
 * icon, the new-card text and the buy button to onViewClicked. The constructor finds each required
 * view and casts it to the field's type. It keeps the three clickable views so unbind can detach
 * their listeners. unbind nulls every field and can run only once.
 */
package com.solrozo.payment.saveCards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewBold;

public class SaveCardActivity_ViewBinding implements Unbinder {
  private SaveCardActivity target;

  private View ivBackClickView;
  private View tvMakePaymentClickView;
  private View btnBuyClickView;

  @UiThread
  public SaveCardActivity_ViewBinding(SaveCardActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveCardActivity_ViewBinding(final SaveCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, which keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlHeading = Utils.findRequiredViewAsType(source, R.id.rl_heading, "field 'rlHeading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvMakePayment, "field 'tvMakePayment' and method 'onViewClicked'");
    target.tvMakePayment = Utils.castView(view, R.id.tvMakePayment, "field 'tvMakePayment'", TextViewBold.class);
    tvMakePaymentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextViewBold.class);
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rvPayment, "field 'rvPayment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveCardActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlHeading = null;
    target.tvMakePayment = null;
    target.tvHeader = null;
    target.btnBuy = null;
    target.root = null;
    target.rvPayment = null;

    // Removing the listeners stops the views from keeping references back to the activity after
    // unbinding.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvMakePaymentClickView.setOnClickListener(null);
    tvMakePaymentClickView = null;
    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
  }
}
