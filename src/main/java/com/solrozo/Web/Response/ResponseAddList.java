/*
 * Gson fills these fields by key for this class and for AdvertisementBaseResponse, which adds
 * none; a reply without "data" leaves addList null.
 */
package com.solrozo.Web.Response;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.AddModel;

import java.util.ArrayList;

/**
 * Reply of Advertisement/GetAll: the advertisements under "data".
 */
public class ResponseAddList {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<AddModel> addList;

    public int getSuccess() {
        return success;
    }

    public ArrayList<AddModel> getAddList() {
        return addList;
    }
}
