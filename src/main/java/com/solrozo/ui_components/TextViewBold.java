/*
 * A text view whose typeface is replaced by a font from the app's assets, found through the
 * font_text_bold string resource; all three constructors apply it, covering code and XML
 * inflation.
 */
package com.solrozo.ui_components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.solrozo.R;

public class TextViewBold extends AppCompatTextView {
    public TextViewBold(Context context) {
        super(context);
        setTextviewTypeface(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextviewTypeface(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextviewTypeface(context);
    }

    /**
     * Loads a fresh Typeface from assets on every call; createFromAsset throws a RuntimeException
     * if the path names no asset.
     */
    public void setTextviewTypeface(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_text_bold)));
    }
}
