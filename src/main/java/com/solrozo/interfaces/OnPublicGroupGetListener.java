/*
 * Serializable callback contract that delivers a single GroupDetail through onPublicGroupGet.
 */
package com.solrozo.interfaces;

import com.solrozo.Web.Model.group.GroupDetail;

import java.io.Serializable;

public interface OnPublicGroupGetListener extends Serializable {
    void onPublicGroupGet(GroupDetail groupModel);
}
