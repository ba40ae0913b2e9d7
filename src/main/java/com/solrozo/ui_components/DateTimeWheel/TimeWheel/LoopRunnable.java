/*
 * Task that reads the wheel's selected index through LoopView's static accessor and passes it to
 * the wheel's listener.
 */
package com.solrozo.ui_components.DateTimeWheel.TimeWheel;

final class LoopRunnable implements Runnable {
	final LoopView loopView;

	LoopRunnable(LoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public final void run() {
		LoopListener loopListener= loopView.loopListener;
		int selectedItem = LoopView.getSelectedItem(loopView);
		loopView.arrayList.get(selectedItem);
		loopListener.onItemSelect(selectedItem);
	}

}
