package com.solrozo.payment.payment_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan.
 */
public class SubscriptionProductDetails {

  @SerializedName("SubscriptionId") @Expose private String subscriptionId;

  /**
   * Kept as text: the caller checks it for emptiness and parses it with Float.parseFloat. A JSON
   * number is read into it as its literal text.
   */
  @SerializedName("SubscriptionAmount") @Expose private String subscriptionAmount;

  public String getSubscriptionId() {
    return subscriptionId;
  }

  public String getSubscriptionAmount() {
    return subscriptionAmount;
  }
}
