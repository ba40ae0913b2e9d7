/*
 * A dialog that confirms a payment, shows dialog_payment_successful, and closes when either Done
 * or the cross is tapped.
 */
package com.solrozo.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.R;
import com.solrozo.ui_components.ButtonMedium;
import com.solrozo.ui_components.TextViewMedium;

public class PaymentSuccessfulDialog extends Dialog {

  @BindView(R.id.btnDone) ButtonMedium btnDone;
  @BindView(R.id.ivCross) ImageView ivCross;
  @BindView(R.id.tvTitle) TextViewMedium tvTitle;
  private final PaymentDoneBeen paymentDoneBeen;

  public PaymentSuccessfulDialog(@NonNull Context context,PaymentDoneBeen paymentDoneBeen) {
    super(context);
    this.paymentDoneBeen=paymentDoneBeen;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_payment_successful);
    // Binding must follow setContentView, because the views exist only once the layout is
    // inflated.
    ButterKnife.bind(this);

  }

  @OnClick({ R.id.btnDone, R.id.ivCross }) public void onViewClicked(View view) {
    // Both ids lead to dismiss; the switch leaves room to tell them apart, and any other id does
    // nothing.
    switch (view.getId()) {
      case R.id.btnDone:
        dismiss();
        break;
      case R.id.ivCross:
        dismiss();
        break;
    }
  }
}
