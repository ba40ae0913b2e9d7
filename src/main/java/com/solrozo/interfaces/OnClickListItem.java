/*
 * Callback contract that reports a clicked item's list position.
 */
package com.solrozo.interfaces;

public interface OnClickListItem {
    void onClickListItem(int listPosition);
}
