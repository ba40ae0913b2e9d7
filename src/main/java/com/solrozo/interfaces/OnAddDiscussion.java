/*
 * Callback contract with one argument-free hook, onAddDiscussion.
 */
package com.solrozo.interfaces;

public interface OnAddDiscussion {
    void onAddDiscussion();
}
