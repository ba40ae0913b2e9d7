/*
 * Shows a price and a verification code taken from the launching intent's extras, and finishes the
 * screen when iv_close is tapped.
 */
package com.solrozo.payment;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.R;
import com.solrozo.comments.BaseActivity;
import com.solrozo.ui_components.TextViewSemiBold;

public class PaymentCompleteActivity extends BaseActivity {

  @BindView(R.id.txt_price) TextViewSemiBold txtPrice;
  @BindView(R.id.txt_verification_code) TextViewSemiBold txtVerification;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_done);
    ButterKnife.bind(this);
    // With no extras, both labels keep their layout text; a missing key makes getString return
    // null.
    if (getIntent() != null && getIntent().getExtras() != null) {
      txtPrice.setText(getIntent().getExtras().getString("price"));
      txtVerification.setText(getIntent().getExtras().getString("verificationCode"));
    }
  }

  @OnClick(R.id.iv_close) public void close() {
    finish();
  }
}
