/*
 * Dispatches messages posted for the wheel by their what code: 1000 redraws the LoopView, 2000
 * runs the static smoothScroll on it, and 3000 calls itemSelected.
 */
package com.solrozo.ui_components.DateTimeWheel.TimeWheel;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final LoopView loopview;

	MessageHandler(LoopView loopview) {
		this.loopview = loopview;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1000) {
			loopview.invalidate();
		}
		if(message.what == 2000) {
			LoopView.smoothScroll(loopview);
		}else if(message.what == 3000){
			loopview.itemSelected();
		}
		super.handleMessage(message);
	}

}
