/*
 * Binds PaymentActivity's view fields to views found under a root view and sends clicks on three
 * of them to the activity's onViewClicked. The constructor looks up each id, casts it to the
 * field's type, and stores the clicked views so unbind can detach their listeners later. Through
 * Butterknife's Utils, a missing id or wrong view type fails right here, naming the field or
 * method in the message. unbind clears every field and listener, and it may run only once per
 * binding.
 */
package com.solrozo.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.TextViewMedium;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Kept only so unbind can remove its listener; the activity holds the same view as btnBuy.
   */
  private View btnBuyView;

  private View ivClearCardNameView;

  /**
   * iv_back has no field on the activity, so this is the only reference kept to it.
   */
  private View ivBackView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", EditTextMedium.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", EditTextMedium.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", ImageView.class);
    target.edCardExpMonth = Utils.findRequiredViewAsType(source, R.id.ed_card_exp_month, "field 'edCardExpMonth'", Spinner.class);
    target.edCardExpYearly = Utils.findRequiredViewAsType(source, R.id.ed_card_exp_yearly, "field 'edCardExpYearly'", Spinner.class);
    target.edCvv = Utils.findRequiredViewAsType(source, R.id.ed_cvv, "field 'edCvv'", EditTextMedium.class);
    // One lookup serves both the field and the click handler; the message names both so a missing
    // id says what depended on it.
    view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    // Butterknife's debouncing listener filters rapid repeat taps before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, which must tell the sources apart by
        // the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
    target.mPaymentAmount = Utils.findRequiredViewAsType(source, R.id.txt_payment_ammount, "field 'mPaymentAmount'", TextViewMedium.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_card_name, "field 'ivClearCardName' and method 'onViewClicked'");
    target.ivClearCardName = Utils.castView(view, R.id.iv_clear_card_name, "field 'ivClearCardName'", ImageView.class);
    ivClearCardNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSavePayment = Utils.findRequiredViewAsType(source, R.id.cbSavePayment, "field 'cbSavePayment'", CheckBox.class);
    // Only a listener is wired here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    PaymentActivity target = this.target;
    // A second unbind, or one after clearing, lands here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard holds even if a later step throws.
    this.target = null;

    target.tvCardName = null;
    target.tvCardNumber = null;
    target.ivCardType = null;
    target.edCardExpMonth = null;
    target.edCardExpYearly = null;
    target.edCvv = null;
    target.btnBuy = null;
    target.root = null;
    target.mPaymentAmount = null;
    target.ivClearCardName = null;
    target.cbSavePayment = null;

    // Removing the listeners drops the anonymous classes' captured target, so these views no
    // longer reach the activity through them.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ivClearCardNameView.setOnClickListener(null);
    ivClearCardNameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
