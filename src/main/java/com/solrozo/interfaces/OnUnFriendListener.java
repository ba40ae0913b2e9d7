package com.solrozo.interfaces;

/**
 * Interface used to give a callback when user UN-friend
 */

public interface OnUnFriendListener {
    /**
     * Identifies the removed friend by user key and by its list row.
     */
    void onUnfriend(String userKey, int listPosition);
}
