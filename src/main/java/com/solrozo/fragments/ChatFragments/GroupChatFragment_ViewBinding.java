/*
 * Connects GroupChatFragment to its layout: it assigns rvGroupChat and routes clicks on
 * txt_create_group to onCreateGroup through a debouncing listener, and unbind reverses both.
 */
package com.solrozo.fragments.ChatFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
    private GroupChatFragment target;

    /**
     * Holds the clicked view so unbind can remove its listener.
     */
    private View view2131297481;

    @UiThread
    public GroupChatFragment_ViewBinding(final GroupChatFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field when the layout has no rv_group_chat.
        target.rvGroupChat = Utils.findRequiredViewAsType(source, R.id.rv_group_chat, "field 'rvGroupChat'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_create_group, "method 'onCreateGroup'");
        view2131297481 = view;
        // The debouncing listener drops a rapid second tap, so one click cannot stack two
        // CreateGroupFragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateGroup(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroupChat = null;

        view2131297481.setOnClickListener(null);
        view2131297481 = null;
    }
}
