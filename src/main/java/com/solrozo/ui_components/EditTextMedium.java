/*
 * An editable text field whose typeface is replaced by a font from the app's assets, found through
 * the font_text_medium string resource; each of the three constructors applies it, so code-built
 * and XML-inflated fields match.
 */
package com.solrozo.ui_components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.solrozo.R;

public class EditTextMedium extends AppCompatEditText {
    public EditTextMedium(Context context) {
        super(context);
        setTextviewTypeface(context);
    }

    public EditTextMedium(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextviewTypeface(context);
    }

    public EditTextMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextviewTypeface(context);
    }

    /**
     * Every call loads a new Typeface from assets; Typeface.createFromAsset throws a
     * RuntimeException if no asset exists at that path.
     */
    public void setTextviewTypeface(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.font_text_medium)));
    }
}
