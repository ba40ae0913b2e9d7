package com.solrozo.interfaces;

/**
 * Interface used to give a callback when new friend added on chat
 */

public interface OnNewFriendAddedOnChat {
    /**
     * Carries no friend data, so implementers refresh from their own source.
     */
    void onNewFriendAddedOnChat();
}
