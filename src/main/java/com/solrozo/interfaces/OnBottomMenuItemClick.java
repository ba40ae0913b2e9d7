/*
 * Callback contract that reports a bottom menu item as a string.
 */
package com.solrozo.interfaces;

public interface OnBottomMenuItemClick {
    void onBottomMenuItemClick(String bottomMenuItem);
}
