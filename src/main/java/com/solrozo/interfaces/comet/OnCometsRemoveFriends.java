/*
 * Paired failure and success callbacks for friend removal, neither with arguments.
 */
package com.solrozo.interfaces.comet;

public interface OnCometsRemoveFriends {
    void onCometRemoveFriendsFailed();
    void onCometRemoveFriendsSuccessful();
}
