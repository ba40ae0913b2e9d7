/*
 * Holds one payment result read from JSON by Gson: each field takes the value of the key named in
 * its SerializedName, and Expose marks it for inclusion when Gson is told to skip fields without
 * that annotation. The getters and setters only copy values, with no checks or conversions, so any
 * field may be null when its key is absent.
 */
package com.solrozo.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDoneData {

  /**
   * Gson matches the key exactly, so the capitalized names must match the server's JSON.
   */
  @SerializedName("StripeCustomerId") @Expose private String stripeCustomerId;

  public String getUserSubscriptionId() {
    return userSubscriptionId;
  }

  public void setUserSubscriptionId(String userSubscriptionId) {
    this.userSubscriptionId = userSubscriptionId;
  }

  @SerializedName("UserSubscriptionId") @Expose private String userSubscriptionId;

  @SerializedName("UserId") @Expose private String userId;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @SerializedName("SubscriptionId") @Expose
  private String subscriptionId;

  @SerializedName("SubscriptionName") @Expose
  private String subscriptionName;

  @SerializedName("TransactionId") @Expose
  private String transactionId;

  /**
   * Boxed Double, so an absent or null amount stays null; unboxing the getter's result to double
   * would then throw NullPointerException.
   */
  @SerializedName("SubscriptionAmount") @Expose
  private Double subscriptionAmount;

  /**
   * Kept as raw strings; nothing here parses or checks the date format.
   */
  @SerializedName("PurchaseDate") @Expose
  private String purchaseDate;
  @SerializedName("SubscriptionExpiry") @Expose
  private String subscriptionExpiry;

  public String getSubscriptionId() {
    return subscriptionId;
  }

  public void setSubscriptionId(String subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  public String getSubscriptionName() {
    return subscriptionName;
  }

  public void setSubscriptionName(String subscriptionName) {
    this.subscriptionName = subscriptionName;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public Double getSubscriptionAmount() {
    return subscriptionAmount;
  }

  public void setSubscriptionAmount(Double subscriptionAmount) {
    this.subscriptionAmount = subscriptionAmount;
  }

  public String getPurchaseDate() {
    return purchaseDate;
  }

  public void setPurchaseDate(String purchaseDate) {
    this.purchaseDate = purchaseDate;
  }

  public String getSubscriptionExpiry() {
    return subscriptionExpiry;
  }

  public void setSubscriptionExpiry(String subscriptionExpiry) {
    this.subscriptionExpiry = subscriptionExpiry;
  }

  public String getStripeCustomerId() {
    return stripeCustomerId;
  }

  public void setStripeCustomerId(String stripeCustomerId) {
    this.stripeCustomerId = stripeCustomerId;
  }
}
