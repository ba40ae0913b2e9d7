/*
 * A text view, not a Button subclass, whose typeface is replaced by a font from the app's assets,
 * located by the font_text_medium string resource; all three constructors apply it, covering both
 * code and XML inflation.
 */
package com.solrozo.ui_components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.solrozo.R;

public class ButtonMedium extends AppCompatTextView {
    public ButtonMedium(Context context) {
        super(context);
        setTextviewTypeface(context);
    }

    public ButtonMedium(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextviewTypeface(context);
    }

    public ButtonMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextviewTypeface(context);
    }

    /**
     * Loads a fresh Typeface from assets on every call; Typeface.createFromAsset throws a
     * RuntimeException if the path names no asset.
     */
    public void setTextviewTypeface(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_text_medium)));
    }
}
