/*
 * Holds one group's details as Gson reads them: identity and type, creator, description, flags,
 * image links, member count, the member and pending request lists as UserData, and the admin
 * record. The getters and setters only read and write fields, and the lists and admin record are
 * returned as stored, so edits by a caller change this object. Java serialization of a GroupDetail
 * also serializes its lists and admin record, so every non-null element must itself be
 * serializable.
 */
package com.solrozo.Web.Model.group;

import com.google.gson.annotations.SerializedName;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.group.GroupAdminModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupDetail implements Serializable {

    @SerializedName("GroupId")
    String GroupId;
    @SerializedName("GroupTypeId")
    String GroupTypeId;
    @SerializedName("GroupType")
    String GroupType;
    @SerializedName("GroupName")
    String GroupName;
    @SerializedName("CreatedBy")
    String CreatedBy;
    @SerializedName("GroupDescription")
    String GroupDescription;
    @SerializedName("IsPremiumGroup")
    boolean IsPremiumGroup;
    @SerializedName("IsActive")
    boolean IsActive;
    @SerializedName("CreatedAt")
    String CreatedAt;

    /**
     * The JSON key GroupMapImage differs from the field name. Gson goes by the annotation, so the
     * field can be renamed freely, but the key string must keep matching the JSON.
     */
    @SerializedName("GroupMapImage")
    String groupMapImageUrl;

    @SerializedName("GroupImage")
    String groupImageUrl;

    /**
     * This count is taken as sent in the JSON, not computed from alGroupMemberList, so the two can
     * differ; a response with TotalMembers 40 and a list of 10 members keeps 40.
     */
    @SerializedName("TotalMembers")
    int totalMembers;

    @SerializedName("GroupMembers")
    ArrayList<UserData> alGroupMemberList;

    /**
     * Pending join requests arrive as UserData entries, the same type as members.
     */
    @SerializedName("GroupRequests")
    ArrayList<UserData> alGroupRequestList;


    @SerializedName("GroupAdmin")
    GroupAdminModel groupAdminModel;

    public GroupAdminModel getGroupAdminModel() {
        return groupAdminModel;
    }

    public void setGroupAdminModel(GroupAdminModel groupAdminModel) {
        this.groupAdminModel = groupAdminModel;
    }

    public ArrayList<UserData> getAlGroupRequestList() {
        return alGroupRequestList;
    }

    public void setAlGroupRequestList(ArrayList<UserData> alGroupRequestList) {
        this.alGroupRequestList = alGroupRequestList;
    }

    public ArrayList<UserData> getAlGroupMemberList() {
        return alGroupMemberList;
    }

    public void setAlGroupMemberList(ArrayList<UserData> alGroupMemberList) {
        this.alGroupMemberList = alGroupMemberList;
    }

    /**
     * isActive and getIsActive, like setActive and setIsActive, read and write the same IsActive
     * field, so either pair may be used.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    /**
     * The premium flag likewise has two equivalent accessor pairs over IsPremiumGroup.
     */
    public boolean isPremiumGroup() {
        return IsPremiumGroup;
    }

    public void setPremiumGroup(boolean premiumGroup) {
        IsPremiumGroup = premiumGroup;
    }

    public String getGroupMapImageUrl() {
        return groupMapImageUrl;
    }

    public void setGroupMapImageUrl(String groupMapImageUrl) {
        this.groupMapImageUrl = groupMapImageUrl;
    }

    public String getGroupImageUrl() {
        return groupImageUrl;
    }

    public void setGroupImageUrl(String groupImageUrl) {
        this.groupImageUrl = groupImageUrl;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public void setTotalMembers(int totalMembers) {
        this.totalMembers = totalMembers;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String value) {
        this.CreatedAt = value;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }


    public String getGroupDescription() {
        return GroupDescription;
    }

    public void setGroupDescription(String value) {
        this.GroupDescription = value;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String value) {
        this.GroupId = value;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String value) {
        this.GroupName = value;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String value) {
        this.GroupType = value;
    }

    public String getGroupTypeId() {
        return GroupTypeId;
    }

    public void setGroupTypeId(String value) {
        this.GroupTypeId = value;
    }

    public boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean value) {
        this.IsActive = value;
    }

    public boolean getIsPremiumGroup() {
        return IsPremiumGroup;
    }

    public void setIsPremiumGroup(boolean value) {
        this.IsPremiumGroup = value;
    }


}
