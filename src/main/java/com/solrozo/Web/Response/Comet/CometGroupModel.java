/*
 * Gson fills both strings by their keys; @Expose matters only to a Gson told to skip fields
 * without it, and a missing key leaves the field null.
 */
package com.solrozo.Web.Response.Comet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One CometChat group of getGroupList.
 */
public class CometGroupModel {
    @Expose
    @SerializedName("groupid")
    private String groupid;

    @Expose
    @SerializedName("group_name")
    private String group_name;

    public String getGroupid() {
        return groupid;
    }

    public String getGroup_name() {
        return group_name;
    }
}
