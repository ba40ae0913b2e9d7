/*
 * Gson fills the fields by key; ResponseGroupDetail reads the same "data" list of GroupDetail, and
 * here a reply without it leaves alGroups null rather than empty.
 */
package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.group.GroupDetail;

import java.util.ArrayList;

/**
 * Reply of groups/Get and groups/UserGroups: the groups under "data".
 */
public class ResponseGroupList {
    @SerializedName("success")
    int success;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    ArrayList<GroupDetail> alGroups;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GroupDetail> getAlGroups() {
        return alGroups;
    }
}
