/*
 * Routes touch gestures to its LoopView. A touch-down calls cancelFuture, and a fling passes the
 * vertical fling velocity to smoothScroll. Both return true so the detector treats the gesture as
 * consumed.
 */
package com.solrozo.ui_components.DateTimeWheel.DateWheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent) {
        loopView.cancelFuture();
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        loopView.smoothScroll(f1);
        return true;
    }
}
