/*
 * Binds the profile activity's views and click handlers. The constructor finds each view in the
 * given root by resource id, stores it in the matching activity field, and wires four views to
 * activity methods through debouncing click listeners. The binding keeps the activity and those
 * four clickable views so that unbind can later null every activity field and detach the
 * listeners. Construction must run on the UI thread after the content view is set, because every
 * lookup is required and fails when an id is missing; unbind may run only once per instance.
 */
package com.solrozo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PlayerProfileActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; txtBack and rootRate have no
   * activity field, so these are the only references to them.
   */
  private View txtAddFriendsView;

  private View txtEditView;

  private View txtBackView;

  private View rootRateView;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's window are
   * found.
   */
  @UiThread
  public PlayerProfileActivity_ViewBinding(PlayerProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerProfileActivity_ViewBinding(final PlayerProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout change shows up here at bind time rather
    // than as a null later.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile_image, "field 'imgProfile'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_Email, "field 'txtEmail'", TextView.class);
    target.txtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_date_of_birth, "field 'txtDateOfBirth'", TextView.class);
    // For a view that is both a field and a click target, the untyped view is fetched once, then
    // cast into the field and reused for the listener, so no second lookup is needed.
    view = Utils.findRequiredView(source, R.id.txt_add_friends, "field 'txtAddFriends' and method 'onAddFriends'");
    target.txtAddFriends = Utils.castView(view, R.id.txt_add_friends, "field 'txtAddFriends'", TextView.class);
    txtAddFriendsView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled a post
    // made after the first, so a quick double tap triggers onAddFriends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFriends();
      }
    });
    target.txtMemberCount = Utils.findRequiredViewAsType(source, R.id.txt_members_count, "field 'txtMemberCount'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.llRootAddFriend = Utils.findRequiredViewAsType(source, R.id.root_add_friend, "field 'llRootAddFriend'", LinearLayout.class);
    target.llRootMessage = Utils.findRequiredViewAsType(source, R.id.root_message, "field 'llRootMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_edit, "field 'txtEdit' and method 'onEditClicked'");
    target.txtEdit = Utils.castView(view, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    txtEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    target.txtFriendCount = Utils.findRequiredViewAsType(source, R.id.txt_friend_count, "field 'txtFriendCount'", TextView.class);
    // The six friend images and five star images are separate fields with no array, so each is
    // bound and later cleared one by one.
    target.imageFriendSix = Utils.findRequiredViewAsType(source, R.id.img_frnd_six, "field 'imageFriendSix'", CircleImageView.class);
    target.imageFriendOne = Utils.findRequiredViewAsType(source, R.id.img_frnd_one, "field 'imageFriendOne'", CircleImageView.class);
    target.imageFriendTwo = Utils.findRequiredViewAsType(source, R.id.img_frnd_two, "field 'imageFriendTwo'", CircleImageView.class);
    target.imageFriendThree = Utils.findRequiredViewAsType(source, R.id.img_frnd_three, "field 'imageFriendThree'", CircleImageView.class);
    target.imageFriendFour = Utils.findRequiredViewAsType(source, R.id.img_frnd_four, "field 'imageFriendFour'", CircleImageView.class);
    target.imageFriendFive = Utils.findRequiredViewAsType(source, R.id.img_frnd_five, "field 'imageFriendFive'", CircleImageView.class);
    target.imgStar1 = Utils.findRequiredViewAsType(source, R.id.img_star_one, "field 'imgStar1'", ImageView.class);
    target.imgStar2 = Utils.findRequiredViewAsType(source, R.id.img_star_two, "field 'imgStar2'", ImageView.class);
    target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.img_star_three, "field 'imgStar3'", ImageView.class);
    target.imgStar4 = Utils.findRequiredViewAsType(source, R.id.img_star_four, "field 'imgStar4'", ImageView.class);
    target.imgStar5 = Utils.findRequiredViewAsType(source, R.id.img_star_five, "field 'imgStar5'", ImageView.class);
    target.rvFeeds = Utils.findRequiredViewAsType(source, R.id.rv_feeds, "field 'rvFeeds'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // The back and rate views are bound only for their click methods; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBackClicked'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_rate, "method 'onClicksRate'");
    rootRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onClicksRate receives the clicked view itself.
        target.onClicksRate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes any later unbind throw instead of nulling an activity that
    // was already released.
    PlayerProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer refers to views of a torn-down layout;
    // code that reads these fields after unbind sees null.
    target.root = null;
    target.imgProfile = null;
    target.txtName = null;
    target.txtUserName = null;
    target.txtEmail = null;
    target.txtDateOfBirth = null;
    target.txtAddFriends = null;
    target.txtMemberCount = null;
    target.txtGender = null;
    target.llRootAddFriend = null;
    target.llRootMessage = null;
    target.txtEdit = null;
    target.txtFriendCount = null;
    target.imageFriendSix = null;
    target.imageFriendOne = null;
    target.imageFriendTwo = null;
    target.imageFriendThree = null;
    target.imageFriendFour = null;
    target.imageFriendFive = null;
    target.imgStar1 = null;
    target.imgStar2 = null;
    target.imgStar3 = null;
    target.imgStar4 = null;
    target.imgStar5 = null;
    target.rvFeeds = null;
    target.frameLayout = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds through its captured target.
    txtAddFriendsView.setOnClickListener(null);
    txtAddFriendsView = null;
    txtEditView.setOnClickListener(null);
    txtEditView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    rootRateView.setOnClickListener(null);
    rootRateView = null;
  }
}
