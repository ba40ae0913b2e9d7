/*
 * Gson model holding the single "IsMember" flag; a reply without that key leaves it false, the
 * boolean default.
 */
package com.solrozo.Web.Response.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataModel implements Serializable {

    public boolean isMember() {
        return IsMember;
    }

    public void setMember(boolean member) {
        IsMember = member;
    }

    @SerializedName("IsMember")
    boolean IsMember;
}
