/*
 * Callback contract that passes a UserData and its list position.
 */
package com.solrozo.interfaces;

import com.solrozo.Web.Model.UserData;

public interface OnListItemListeners {
    public void onSendFriendRequest(UserData userData, int position);
}
