package com.solrozo.payment.payment_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of Payment/Getall and MasterData/SubscriptionPlans: the subscription plans under "data".
 * The callers buy the first one.
 */
public class SubscriptionProductsBean {

  @SerializedName("success") @Expose private int success;

  @SerializedName("message") @Expose private String message;

  /**
   * The empty list survives only when "data" is absent; an explicit JSON null replaces it with
   * null.
   */
  @SerializedName("data") @Expose
  private ArrayList<SubscriptionProductDetails> data = new ArrayList<>();

  public ArrayList<SubscriptionProductDetails> getData() {
    return data;
  }
}
