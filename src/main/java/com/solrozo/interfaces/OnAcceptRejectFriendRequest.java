/*
 * Callback contract for three list-row actions: acceptance hands over a JSON result string, while
 * rejection and cancellation hand over a user key.
 */
package com.solrozo.interfaces;

public interface OnAcceptRejectFriendRequest {
    void onAcceptFriendRequest(String jsonResult, int listPosition);
    void onRejectFriendRequest(String userKey, int listPosition);
    void onCancelFriendRequest(String userKey, int listPosition);
}
