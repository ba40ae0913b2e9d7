/*
 * Callback that receives the index of the wheel's selected item.
 */
package com.solrozo.ui_components.DateTimeWheel.DateWheel;

public interface LoopListener {
	void onItemSelect(int item);
}
