/*
 * Callback receiving the court id when a signal sheet's send button is tapped.
 */
package com.solrozo.ui_components;

public interface OnSendSignal
{
    void onSendSignal(String id);
}
