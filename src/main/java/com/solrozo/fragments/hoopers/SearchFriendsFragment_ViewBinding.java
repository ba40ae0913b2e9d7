/*
 * Connects SearchFriendsFragment's view fields to views found by id under a source view, and sends
 * taps on the search field and the cancel label to the fragment's handlers. A missing id or a view
 * of the wrong class makes ButterKnife's Utils throw with the named field or method. The two
 * clicked views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package com.solrozo.fragments.hoopers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewSemiBold;

public class SearchFriendsFragment_ViewBinding implements Unbinder {
  private SearchFriendsFragment target;

  private View searchEditClickView;

  private View cancelClickView;

  @UiThread
  public SearchFriendsFragment_ViewBinding(final SearchFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'rvFriendList'", RecyclerView.class);
    // edSearch is both stored as a field and given a click handler, which calls onSerachClick to
    // install the keyboard search listener.
    view = Utils.findRequiredView(source, R.id.edSearch, "field 'edtSearch' and method 'onSerachClick'");
    target.edtSearch = Utils.castView(view, R.id.edSearch, "field 'edtSearch'", EditText.class);
    searchEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSerachClick(p0);
      }
    });
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextViewSemiBold.class);
    target.txtSuggested = Utils.findRequiredViewAsType(source, R.id.txt_suggest_friends, "field 'txtSuggested'", TextViewSemiBold.class);
    target.llRootFriendRequest = Utils.findRequiredViewAsType(source, R.id.root_friend_request, "field 'llRootFriendRequest'", LinearLayout.class);
    // txt_cancel is looked up only for its click, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onCancelClicked'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendsFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendList = null;
    target.edtSearch = null;
    target.txtSearch = null;
    target.txtSuggested = null;
    target.llRootFriendRequest = null;

    // Removing the listeners drops their references to the fragment.
    searchEditClickView.setOnClickListener(null);
    searchEditClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
