/*
 * An image view that forces its height to equal its measured width, giving square cells in grids.
 */
package com.solrozo.ui_components;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GridViewSquare extends AppCompatImageView {
    public GridViewSquare(Context context) {
        super(context);
    }

    public GridViewSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The superclass measures first and its width is reused as the height, so a view 240 px
        // wide measures 240 x 240.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
