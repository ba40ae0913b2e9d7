/*
 * Auto-complete text field that discards what the user typed before filtering. The three
 * constructors pass straight through to the support-library base, so the field can be built in
 * code or inflated from XML.
 */
package com.solrozo.ui_components.CustomAutoComplete;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

public class CustomAutoCompleteView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteView(final Context context) {
        super(context);
    }

    public CustomAutoCompleteView(final Context context, final AttributeSet atts) {
        super(context, atts);
    }

    public CustomAutoCompleteView(final Context context, final AttributeSet atts, final int defStyleAttr) {
        super(context, atts, defStyleAttr);
    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        // Always filter with empty text so the adapter's own results are shown unfiltered
        String filterText = "";
        // keyCode is still forwarded unchanged.
        super.performFiltering(filterText, keyCode);
    }
}
