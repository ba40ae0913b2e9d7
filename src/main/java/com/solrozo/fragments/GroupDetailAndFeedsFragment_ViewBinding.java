/*
 * Connects a GroupDetailAndFeedsFragment to its layout. The constructor finds each required view
 * by id, casts it to its field's type and stores it. It routes five clickable views to the
 * fragment's handlers: member count to onMemberCountClick, post field and discussion row to
 * onDiscussionClick, options area to onOptionClick, back image to onBackClicked. Each clickable
 * view is also kept in a private field so unbind can detach its listener; unbind clears every
 * field and listener and throws if called a second time.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.ui_components.TextViewSemiBold;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDetailAndFeedsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind uses it to reject a second call.
   */
  private GroupDetailAndFeedsFragment target;

  /**
   * Member count view, kept for unbinding.
   */
  private View view2131297516;

  /**
   * Post edit field, kept for unbinding.
   */
  private View view2131296592;

  /**
   * Options layout, kept for unbinding.
   */
  private View view2131297123;

  /**
   * Back image; it has no field on the fragment, so this is the only reference to it.
   */
  private View view2131296824;

  /**
   * Discussion row, likewise bound only for its click.
   */
  private View view2131296927;

  /**
   * Must run on the main thread. Any required id missing from source, or bound to a view of
   * another type, makes the matching call throw with the field or method named in its description
   * string.
   */
  @UiThread
  public GroupDetailAndFeedsFragment_ViewBinding(final GroupDetailAndFeedsFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvFeeds = Utils.findRequiredViewAsType(source, R.id.rv_feeds, "field 'rvFeeds'", RecyclerView.class);
    target.mapWebView = Utils.findRequiredViewAsType(source, R.id.web_map, "field 'mapWebView'", WebView.class);
    target.txtGroupName = Utils.findRequiredViewAsType(source, R.id.txtGroupName, "field 'txtGroupName'", TextViewSemiBold.class);
    target.txtGroupDescp = Utils.findRequiredViewAsType(source, R.id.txt_group_descp, "field 'txtGroupDescp'", TextViewMedium.class);
    // Looked up as a plain View because it serves both a field and a click method; the cast for
    // the field follows, and the same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.txt_members_count, "field 'txtMemberCounts' and method 'onMemberCountClick'");
    target.txtMemberCounts = Utils.castView(view, R.id.txt_members_count, "field 'txtMemberCounts'", TextViewBold.class);
    view2131297516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberCountClick(p0);
      }
    });
    // root_discussion fills llDiscussion but gets no listener; the clickable discussion row is the
    // separate id ll_discussion, bound near the end.
    target.llDiscussion = Utils.findRequiredViewAsType(source, R.id.root_discussion, "field 'llDiscussion'", LinearLayout.class);
    // Clicking the edit field itself calls onDiscussionClick, the same handler as ll_discussion,
    // so both routes lead to one method.
    view = Utils.findRequiredView(source, R.id.edi_post, "field 'edtPost' and method 'onDiscussionClick'");
    target.edtPost = Utils.castView(view, R.id.edi_post, "field 'edtPost'", EditTextMedium.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscussionClick(p0);
      }
    });
    target.image_group = Utils.findRequiredViewAsType(source, R.id.image_group, "field 'image_group'", ImageView.class);
    target.txtJOinLeaveGroup = Utils.findRequiredViewAsType(source, R.id.txt_join_leave, "field 'txtJOinLeaveGroup'", TextViewSemiBold.class);
    view = Utils.findRequiredView(source, R.id.rl_options, "field 'rlOption' and method 'onOptionClick'");
    target.rlOption = Utils.castView(view, R.id.rl_options, "field 'rlOption'", RelativeLayout.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    // The six friend images are plain field bindings with no listeners; lookup order does not
    // matter since each is found by its own id.
    target.imageFriendSix = Utils.findRequiredViewAsType(source, R.id.img_frnd_six, "field 'imageFriendSix'", CircleImageView.class);
    target.imageFriendOne = Utils.findRequiredViewAsType(source, R.id.img_frnd_one, "field 'imageFriendOne'", CircleImageView.class);
    target.imageFriendTwo = Utils.findRequiredViewAsType(source, R.id.img_frnd_two, "field 'imageFriendTwo'", CircleImageView.class);
    target.imageFriendThree = Utils.findRequiredViewAsType(source, R.id.img_frnd_three, "field 'imageFriendThree'", CircleImageView.class);
    target.imageFriendFour = Utils.findRequiredViewAsType(source, R.id.img_frnd_four, "field 'imageFriendFour'", CircleImageView.class);
    target.imageFriendFive = Utils.findRequiredViewAsType(source, R.id.img_frnd_five, "field 'imageFriendFive'", CircleImageView.class);
    // Only the click is bound here, so the description names the method alone.
    view = Utils.findRequiredView(source, R.id.ing_back, "method 'onBackClicked'");
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discussion, "method 'onDiscussionClick'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscussionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailAndFeedsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeeds = null;
    target.mapWebView = null;
    target.txtGroupName = null;
    target.txtGroupDescp = null;
    target.txtMemberCounts = null;
    target.llDiscussion = null;
    target.edtPost = null;
    target.image_group = null;
    target.txtJOinLeaveGroup = null;
    target.rlOption = null;
    target.imageFriendSix = null;
    target.imageFriendOne = null;
    target.imageFriendTwo = null;
    target.imageFriendThree = null;
    target.imageFriendFour = null;
    target.imageFriendFive = null;

    // Each listener captures target, so detaching all five ends the views' hold on the fragment
    // before the references are dropped.
    view2131297516.setOnClickListener(null);
    view2131297516 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
