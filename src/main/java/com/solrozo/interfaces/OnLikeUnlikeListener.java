package com.solrozo.interfaces;

/**
 * Interface will used to give like and UN like callback
 */

public interface OnLikeUnlikeListener {
    /**
     * The boolean and list position let one method serve both like and unlike.
     */
    void onLikeUnlike(String like_user_id, boolean isLikeOnPost, int listPos);
}
