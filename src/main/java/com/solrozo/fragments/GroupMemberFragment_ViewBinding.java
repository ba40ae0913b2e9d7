/*
 * Connects GroupMemberFragment to its inflated view. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the fragment, then attaches debounced click
 * listeners to the two tab roots and the back button. Three View fields keep those clicked views
 * so unbind can detach their listeners; unbind clears every field the constructor set and works
 * once per binding.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private GroupMemberFragment target;

  /**
   * Holds the Friends tab root so unbind can remove its listener; the next two fields do the same
   * for the Requests tab and the back button.
   */
  private View view2131297147;

  private View view2131297161;

  private View view2131296824;

  @UiThread
  public GroupMemberFragment_ViewBinding(final GroupMemberFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, quoting the given description in the message.
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMembers'", RecyclerView.class);
    target.rvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_requested, "field 'rvRequestList'", RecyclerView.class);
    // Looked up once and used twice, as the field and as the click source; the description names
    // both for error messages.
    view = Utils.findRequiredView(source, R.id.root_friends, "field 'rlFriend' and method 'onFriendsClicked'");
    target.rlFriend = Utils.castView(view, R.id.root_friends, "field 'rlFriend'", RelativeLayout.class);
    view2131297147 = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has
    // handled the current one, so a rapid double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFriendsClicked(clicked);
      }
    });
    target.txtFriends = Utils.findRequiredViewAsType(source, R.id.txt_friends, "field 'txtFriends'", TextViewBold.class);
    view = Utils.findRequiredView(source, R.id.root_request, "field 'rlRequest' and method 'onRequestsClicked'");
    target.rlRequest = Utils.castView(view, R.id.root_request, "field 'rlRequest'", RelativeLayout.class);
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRequestsClicked(clicked);
      }
    });
    target.txtRequest = Utils.findRequiredViewAsType(source, R.id.txt_request, "field 'txtRequest'", TextViewBold.class);
    target.llRootMemberRequest = Utils.findRequiredViewAsType(source, R.id.root_friend_request, "field 'llRootMemberRequest'", LinearLayout.class);
    target.txtMember = Utils.findRequiredViewAsType(source, R.id.txt_member, "field 'txtMember'", TextViewMedium.class);
    target.imgGroupAdmin = Utils.findRequiredViewAsType(source, R.id.img_circluar_group_admin, "field 'imgGroupAdmin'", CircleImageView.class);
    target.txtGroupAdminName = Utils.findRequiredViewAsType(source, R.id.txt_group_admin_name, "field 'txtGroupAdminName'", TextViewMedium.class);
    // The back button is bound only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ing_back, "method 'onBack'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above fails on every later call.
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping the old hierarchy
    // reachable.
    target.rvMembers = null;
    target.rvRequestList = null;
    target.rlFriend = null;
    target.txtFriends = null;
    target.rlRequest = null;
    target.txtRequest = null;
    target.llRootMemberRequest = null;
    target.txtMember = null;
    target.imgGroupAdmin = null;
    target.txtGroupAdminName = null;

    // Removing the listeners stops the views from reaching the fragment through their callbacks.
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
  }
}
