/*
 * Connects MyFriendListFragment's view fields to views found by id under a source view, and sends
 * clicks on four of those views to the fragment's handlers. The constructor does every lookup, and
 * a missing id or a view of the wrong class makes ButterKnife's Utils throw, naming the field or
 * method in the message. Each clicked view is also kept in a field here so unbind can detach its
 * listener. unbind nulls the fragment's fields and may run only once, because a second call
 * throws.
 */
package com.solrozo.fragments.hoopers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewBold;

public class MyFriendListFragment_ViewBinding implements Unbinder {
  private MyFriendListFragment target;

  /**
   * This and the three fields below keep the clicked views so unbind can remove their listeners.
   */
  private View friendsClickView;

  private View requestClickView;

  private View searchClickView;

  private View cancelClickView;

  @UiThread
  public MyFriendListFragment_ViewBinding(final MyFriendListFragment target, View source) {
    this.target = target;

    // Reused as a scratch holder for each view that gets both a field and a click handler.
    View view;
    target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'rvFriendList'", RecyclerView.class);
    target.rvSuggestedList = Utils.findRequiredViewAsType(source, R.id.rv_suggested_list, "field 'rvSuggestedList'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_Scroll_friends_suggested, "field 'nestedScrollView'", NestedScrollView.class);
    target.rvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_requested_list, "field 'rvRequestList'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edtSearch'", EditText.class);
    target.rootSearch = Utils.findRequiredViewAsType(source, R.id.root_search, "field 'rootSearch'", LinearLayout.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextViewBold.class);
    // The description string appears only in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.root_friends, "field 'rlFriend' and method 'onFriendsClicked'");
    // castView checks that the found view is a RelativeLayout before storing it.
    target.rlFriend = Utils.castView(view, R.id.root_friends, "field 'rlFriend'", RelativeLayout.class);
    friendsClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendsClicked(p0);
      }
    });
    target.txtFriends = Utils.findRequiredViewAsType(source, R.id.txt_friends, "field 'txtFriends'", TextViewBold.class);
    view = Utils.findRequiredView(source, R.id.root_request, "field 'rlRequest' and method 'onRequestsClicked'");
    target.rlRequest = Utils.castView(view, R.id.root_request, "field 'rlRequest'", RelativeLayout.class);
    requestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestsClicked(p0);
      }
    });
    target.txtRequest = Utils.findRequiredViewAsType(source, R.id.txt_request, "field 'txtRequest'", TextViewBold.class);
    // txt_search is looked up only for its click, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.txt_search, "method 'onSearchClicked'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onCancel'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFriendListFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released so any repeat call fails the check above.
    this.target = null;

    target.rvFriendList = null;
    target.rvSuggestedList = null;
    target.nestedScrollView = null;
    target.rvRequestList = null;
    target.edtSearch = null;
    target.rootSearch = null;
    target.txtHeader = null;
    target.rlFriend = null;
    target.txtFriends = null;
    target.rlRequest = null;
    target.txtRequest = null;

    // Removing each listener drops its reference to the fragment held through the anonymous class.
    friendsClickView.setOnClickListener(null);
    friendsClickView = null;
    requestClickView.setOnClickListener(null);
    requestClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
