/*
 * Gson fills the three fields from the JSON keys named in their annotations; the message has no
 * getter.
 */
package com.solrozo.payment.saveCards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of Payment/GetSavedCards: the saved cards under "data".
 */
public class CardsResponseBeen {

  @SerializedName("success") @Expose private int success;

  @SerializedName("message") @Expose private String message;

  /**
   * Starts empty, so a reply without a data key gives an empty list rather than null.
   */
  @SerializedName("data") @Expose private ArrayList<CardResponse> data = new ArrayList<>();

  public int getSuccess() {
    return success;
  }

  public ArrayList<CardResponse> getData() {
    return data;
  }
}
