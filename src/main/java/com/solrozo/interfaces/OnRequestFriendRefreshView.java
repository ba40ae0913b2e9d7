package com.solrozo.interfaces;

/**
 * interface used to give callback to refresh view of friend list
 */

public interface OnRequestFriendRefreshView {
    /**
     * Carries no data; the implementer rebuilds the friend list view itself.
     */
    void onFriendUpdateView();
}
