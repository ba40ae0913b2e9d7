/*
 * A button whose typeface is replaced by a font from the app's assets, located by the
 * font_text_semibold string resource; every constructor applies it after the superclass has
 * finished its own setup.
 */
package com.solrozo.ui_components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.solrozo.R;

public class ButtonSemiBold extends AppCompatButton {
    public ButtonSemiBold(Context context) {
        super(context);
        setButtonTypeface(context);
    }

    public ButtonSemiBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setButtonTypeface(context);
    }

    public ButtonSemiBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonTypeface(context);
    }

    /**
     * Builds a new Typeface from assets on each call; Typeface.createFromAsset throws a
     * RuntimeException when the resource names a missing asset.
     */
    public void setButtonTypeface(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_text_semibold)));
    }
}
