/*
 * Paired failure and success callbacks, each carrying a boolean flag.
 */
package com.solrozo.interfaces.comet;

public interface OnCometsAddRemoveFriends {
    void onCometAdd_Remove_FriendsFailed(boolean isAdd_Remove);
    void onCometAdd_Remove_FriendsSuccessful(boolean isAdd_Remove);
}
