/*
 * A Dialog that sets dialog_select_image as its content in every constructor, so each way of
 * creating it yields the same layout; this class adds no listeners and no show call.
 */
package com.solrozo.ui_components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.solrozo.R;

public class SelectImageDialog extends Dialog
{
    public SelectImageDialog(@NonNull Context context)
    {
        super(context);
        initDialog(context);
    }

    public SelectImageDialog(@NonNull Context context, @StyleRes int themeResId)
    {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Protected, so only subclasses and classes in this package can use the cancelable form.
     */
    protected SelectImageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context)
    {
        // Runs after the superclass constructor, so the theme or cancel settings are already in
        // place.
        setContentView(R.layout.dialog_select_image);
    }
}
