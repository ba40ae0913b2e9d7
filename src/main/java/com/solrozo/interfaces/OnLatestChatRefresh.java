/*
 * Callback contract with one argument-free refresh hook, onLatestChatRefresh.
 */
package com.solrozo.interfaces;

public interface OnLatestChatRefresh {
    void onLatestChatRefresh();
}
