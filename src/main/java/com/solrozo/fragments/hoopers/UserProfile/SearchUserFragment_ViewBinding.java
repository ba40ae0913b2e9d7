/*
 * Connects SearchUserFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields, and routes clicks on the search field and the cancel button
 * to the fragment's handlers. unbind undoes all of this and may run only once.
 */
package com.solrozo.fragments.hoopers.UserProfile;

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

/**  Bind All the views using butterknife lib.
 *                              1.Id's are assign using @BindView Annotaion via field node.
 *                              2.All the click/touch listener are set using @onClick Annotation.
 *                              3.Unbind service is used to avoid unnessary memory leak's from the views.
 */
public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  private View edSearchView;

  private View txtCancelView;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is missing from the layout,
    // and the description string names the field or method in that error.
    target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rv_friend_list, "field 'rvFriendList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edSearch, "field 'edtSearch' and method 'onSerachClick'");
    target.edtSearch = Utils.castView(view, R.id.edSearch, "field 'edtSearch'", EditText.class);
    edSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSerachClick(p0);
      }
    });
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextViewSemiBold.class);
    target.llRootFriendRequest = Utils.findRequiredViewAsType(source, R.id.root_friend_request, "field 'llRootFriendRequest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onCancelClicked'");
    txtCancelView = view;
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
    SearchUserFragment target = this.target;
    // A second unbind call fails at this point instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendList = null;
    target.edtSearch = null;
    target.txtSearch = null;
    target.llRootFriendRequest = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer keep the fragment reachable.
    edSearchView.setOnClickListener(null);
    edSearchView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
