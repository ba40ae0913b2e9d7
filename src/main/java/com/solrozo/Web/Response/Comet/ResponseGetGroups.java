/*
 * Groups payload that inherits whatever CometSuccessModel declares and adds the "data" array,
 * which Gson reads into a list of CometGroupModel.
 */
package com.solrozo.Web.Response.Comet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseGetGroups extends CometSuccessModel {
    public ArrayList<CometGroupModel> getCometGroupList() {
        return cometGroupList;
    }

    public void setCometGroupList(ArrayList<CometGroupModel> cometGroupList) {
        this.cometGroupList = cometGroupList;
    }

    /**
     * Stays null when the reply has no "data" key, because no default list is set.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<CometGroupModel> cometGroupList;

}
