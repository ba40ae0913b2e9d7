/*
 * Callback contract for when the chat sign-in and group-join sequence finishes.
 */
package com.solrozo.CometChat.Utility;

public interface  CometChatLoginCompleted {
    void onCometChatLoginCompleted();
}
