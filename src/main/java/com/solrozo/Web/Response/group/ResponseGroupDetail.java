package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.group.GroupDetail;

import java.util.ArrayList;

/**
 * Reply of groups/Get for one group: "data" is a list whose first entry is that group.
 */
public class ResponseGroupDetail {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<GroupDetail> groupDetail;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GroupDetail> getGroupDetail() {
        return groupDetail;
    }
}
