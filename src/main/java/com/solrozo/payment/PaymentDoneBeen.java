/*
 * Read-only Gson model with three exposed fields and no setters; a key missing from the JSON keeps
 * its default, so success reads 0 while message and data read null.
 */
package com.solrozo.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Payment/Pay: the completed payment under "data".
 */
public class PaymentDoneBeen {

  @SerializedName("success") @Expose private int success;

  @SerializedName("message") @Expose private String message;

  @SerializedName("data") @Expose private PaymentDoneData data;

  public int getSuccess() {
    return success;
  }

  public String getMessage() {
    return message;
  }

  public PaymentDoneData getData() {
    return data;
  }
}
