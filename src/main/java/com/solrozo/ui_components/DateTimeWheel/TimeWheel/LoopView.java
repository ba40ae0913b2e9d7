package com.solrozo.ui_components.DateTimeWheel.TimeWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. Dragging moves the wheel, a fling keeps it turning and slowing
 * down, and when it stops it settles on the item nearest the centre line, which is then reported
 * to the LoopListener.
 * <p>
 * The scroll state is a pixel offset, totalScrollY, from the item at initPosition. All animation
 * steps run on the main thread through MessageHandler: 1000 redraws, 2000 starts the settle to the
 * nearest item and 3000 reports the selection. With canLoop set, the list wraps around at both
 * ends; otherwise the wheel stops at the first and last item.
 */
public class LoopView extends View {

    /**
     * Delay between two animation steps, in milliseconds.
     */
    private static final int STEP_DELAY = 10;
    /**
     * Fling speed, in pixels per second, below which the fling ends and the settle starts.
     */
    private static final float MIN_FLING_VELOCITY = 40f;
    private static final float MAX_FLING_VELOCITY = 8000f;
    /**
     * Share of the fling speed kept from one step to the next.
     */
    private static final float FLING_FRICTION = 0.93f;

    /**
     * Receives the index of the settled item; read by LoopRunnable.
     */
    LoopListener loopListener;
    /**
     * The wheel's items. LoopRunnable reads the selected one before reporting it.
     */
    List<String> arrayList = new ArrayList<>();
    final Handler handler;
    private final GestureDetector gestureDetector;
    /**
     * The animation step that is posted but has not run yet, or null when the wheel is still.
     */
    private Runnable mFuture;

    private final Paint paintOuterText;
    private final Paint paintCenterText;
    private final Paint paintIndicator;
    private final Rect textBounds = new Rect();

    private boolean canLoop = true;
    /**
     * Number of rows drawn: the centre row and three above and below it.
     */
    private final int itemsVisible = 7;
    private float lineSpacingMultiplier = 2.0f;
    private int itemHeight;
    private int initPosition;
    private float totalScrollY;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(0xffafafaf);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(0xff313131);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(0xffc5c5c5);
        setTextSize(16);
    }

    /**
     * Text size in sp for all rows. The row height follows it.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        itemHeight = Math.max(1, (int) (px * lineSpacingMultiplier));
        requestLayout();
        invalidate();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        invalidate();
    }

    public void setLoopListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    /**
     * Replaces the items. The current selection index is kept when it still exists, otherwise the
     * last item is selected.
     */
    public void setArrayList(List<String> list) {
        int selected = arrayList.isEmpty() ? 0 : getSelectedItem();
        this.arrayList = list == null ? new ArrayList<String>() : list;
        setInitPosition(Math.min(selected, Math.max(0, arrayList.size() - 1)));
    }

    /**
     * Shows the item at the given index in the centre row, without animation and without
     * reporting it to the listener.
     */
    public void setInitPosition(int position) {
        cancelFuture();
        if (position < 0) {
            position = 0;
        }
        if (!arrayList.isEmpty() && position >= arrayList.size()) {
            position = arrayList.size() - 1;
        }
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Index of the item nearest the centre row.
     */
    public int getSelectedItem() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (canLoop) {
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(size - 1, index));
        }
        return index;
    }

    static int getSelectedItem(LoopView loopView) {
        return loopView.getSelectedItem();
    }

    /**
     * Stops any running fling or settle, leaving the wheel where it is.
     */
    void cancelFuture() {
        if (mFuture != null) {
            handler.removeCallbacks(mFuture);
            mFuture = null;
        }
        handler.removeMessages(2000);
    }

    /**
     * Starts a fling with the given vertical speed in pixels per second. A positive speed (finger
     * moving down) turns the wheel towards the earlier items.
     */
    void smoothScroll(float velocityY) {
        cancelFuture();
        final float[] velocity = {Math.max(-MAX_FLING_VELOCITY, Math.min(MAX_FLING_VELOCITY, velocityY))};
        mFuture = new Runnable() {
            @Override
            public void run() {
                if (Math.abs(velocity[0]) < MIN_FLING_VELOCITY) {
                    mFuture = null;
                    handler.sendEmptyMessage(2000);
                    return;
                }
                totalScrollY -= velocity[0] * STEP_DELAY / 1000f;
                // Without looping the fling stops dead at either end.
                if (clampScroll()) {
                    velocity[0] = 0;
                }
                velocity[0] *= FLING_FRICTION;
                handler.sendEmptyMessage(1000);
                handler.postDelayed(this, STEP_DELAY);
            }
        };
        handler.post(mFuture);
    }

    /**
     * Moves the wheel in small steps until the nearest item sits exactly on the centre row, then
     * reports it.
     */
    static void smoothScroll(LoopView loopView) {
        loopView.settle();
    }

    private void settle() {
        cancelFuture();
        final float target = Math.round(totalScrollY / itemHeight) * (float) itemHeight;
        mFuture = new Runnable() {
            @Override
            public void run() {
                float diff = target - totalScrollY;
                if (Math.abs(diff) <= 1f) {
                    totalScrollY = target;
                    clampScroll();
                    mFuture = null;
                    handler.sendEmptyMessage(1000);
                    handler.sendEmptyMessage(3000);
                    return;
                }
                // A tenth of the remaining distance per step, at least one pixel.
                float step = diff * 0.1f;
                if (Math.abs(step) < 1f) {
                    step = diff > 0 ? 1f : -1f;
                }
                totalScrollY += step;
                handler.sendEmptyMessage(1000);
                handler.postDelayed(this, STEP_DELAY);
            }
        };
        handler.post(mFuture);
    }

    /**
     * Reports the settled item to the listener, if one is set.
     */
    void itemSelected() {
        if (loopListener != null && !arrayList.isEmpty()) {
            handler.post(new LoopRunnable(this));
        }
    }

    /**
     * Keeps the offset inside the list when looping is off. Returns true when it had to clamp.
     */
    private boolean clampScroll() {
        if (canLoop || arrayList.isEmpty()) {
            return false;
        }
        float min = -initPosition * (float) itemHeight;
        float max = (arrayList.size() - 1 - initPosition) * (float) itemHeight;
        if (totalScrollY < min) {
            totalScrollY = min;
            return true;
        }
        if (totalScrollY > max) {
            totalScrollY = max;
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        }
        int height = resolveSize(itemHeight * itemsVisible + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Lines above and below the centre row mark the selection.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintIndicator);

        int change = Math.round(totalScrollY / itemHeight);
        float offset = totalScrollY - change * (float) itemHeight;
        int half = itemsVisible / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = initPosition + change + i;
            if (canLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = arrayList.get(index);
            float rowCenter = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2f ? paintCenterText : paintOuterText;
            // Rows fade out towards the top and bottom edges.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (itemHeight * (half + 0.5f)));
            int alpha = (int) (255 * (1f - distance * 0.8f));
            paint.setAlpha(Math.max(0, Math.min(255, alpha)));
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, centerX, rowCenter + textBounds.height() / 2f, paint);
        }
        paintCenterText.setAlpha(255);
        paintOuterText.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling already started its own animation, which settles when it slows down.
                if (!flung || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    handler.sendEmptyMessage(2000);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        handler.removeMessages(3000);
        super.onDetachedFromWindow();
    }

    /**
     * Items "00", "01", ... for the given range, padded to two digits; used for days, months,
     * hours and minutes.
     */
    public static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

}
