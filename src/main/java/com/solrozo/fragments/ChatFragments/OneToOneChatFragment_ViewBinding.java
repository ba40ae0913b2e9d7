/*
 * Connects OneToOneChatFragment to its layout: it assigns the list, the search field, the search
 * container and the compose icon, and sends debounced clicks on img_compose to onCalenderClick.
 * unbind nulls all four fields and detaches that click listener.
 */
package com.solrozo.fragments.ChatFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class OneToOneChatFragment_ViewBinding implements Unbinder {
    private OneToOneChatFragment target;

    /**
     * Holds the img_compose view so unbind can remove its click listener.
     */
    private View view2131296784;

    @UiThread
    public OneToOneChatFragment_ViewBinding(final OneToOneChatFragment target, View source) {
        this.target = target;

        View view;
        target.rvOneTwoOneChat = Utils.findRequiredViewAsType(source, R.id.rv_one_to_one_chat, "field 'rvOneTwoOneChat'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.root_search, "field 'llSearch'", LinearLayout.class);
        // One lookup serves both the imgCompose field and the click handler, and it fails if
        // img_compose is missing.
        view = Utils.findRequiredView(source, R.id.img_compose, "field 'imgCompose' and method 'onCalenderClick'");
        // castView fails when img_compose is not an ImageView.
        target.imgCompose = Utils.castView(view, R.id.img_compose, "field 'imgCompose'", ImageView.class);
        view2131296784 = view;
        // A rapid second tap is dropped, so the friend list is not added twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCalenderClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OneToOneChatFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOneTwoOneChat = null;
        target.edtSearch = null;
        target.llSearch = null;
        target.imgCompose = null;

        // Detaching the listener stops the view from calling onCalenderClick on a fragment whose
        // fields are now null.
        view2131296784.setOnClickListener(null);
        view2131296784 = null;
    }
}
