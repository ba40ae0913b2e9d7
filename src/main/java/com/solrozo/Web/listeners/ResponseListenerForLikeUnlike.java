/*
 * Callback pair: success with a list position and a done flag, or an error.
 */
package com.solrozo.Web.listeners;

public interface ResponseListenerForLikeUnlike {
    void OnSuccess(int position, boolean isDone);
    void onError();
}
