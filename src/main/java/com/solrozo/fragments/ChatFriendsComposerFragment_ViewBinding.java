/*
 * Binds three views of the chat friends fragment by id through ButterKnife, and clears them again
 * on unbind. Each lookup requires the view to exist with the stated type. The message string names
 * the field in the failure message.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrozo.R;

public class ChatFriendsComposerFragment_ViewBinding implements Unbinder {
  private ChatFriendsComposerFragment target;

  @UiThread
  public ChatFriendsComposerFragment_ViewBinding(ChatFriendsComposerFragment target, View source) {
    this.target = target;

    target.rvOneTwoOneChat = Utils.findRequiredViewAsType(source, R.id.rv_one_to_one_chat, "field 'rvOneTwoOneChat'", RecyclerView.class);
    target.rootOptions = Utils.findRequiredViewAsType(source, R.id.root_options, "field 'rootOptions'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendsComposerFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOneTwoOneChat = null;
    target.rootOptions = null;
    target.edtSearch = null;
  }
}
