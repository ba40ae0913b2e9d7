/*
 * Connects PostActivity's annotated fields to views found in a source hierarchy and routes clicks
 * on four views to onViewClicked, then reverses this in unbind. The constructor looks up each
 * required view by id and casts it to the field's type. like_iv and ivMediaControl are stored on
 * the activity and also receive listeners, while tv_back and comment_iv receive listeners only.
 * All four clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.solrozo.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.MutedVideoView;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  private View likeIvView;

  private View ivMediaControlView;

  private View tvBackView;

  private View commentIvView;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostActivity_ViewBinding(final PostActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source or the view is not of the given type; the string
    // names the field in that error.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_Image, "field 'profileImage'", CircleImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextViewBold.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.caption_tv, "field 'captionTv'", TextViewMedium.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextViewMedium.class);
    target.rlmain = Utils.findRequiredViewAsType(source, R.id.rlmain, "field 'rlmain'", RelativeLayout.class);
    target.viewFollowShareRel = Utils.findRequiredViewAsType(source, R.id.view_follow_share_rel, "field 'viewFollowShareRel'", RelativeLayout.class);
    target.commentRel = Utils.findRequiredViewAsType(source, R.id.comment_rel, "field 'commentRel'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mediaImage = Utils.findRequiredViewAsType(source, R.id.comm_before_iv, "field 'mediaImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.like_iv, "field 'likeIv' and method 'onViewClicked'");
    target.likeIv = Utils.castView(view, R.id.like_iv, "field 'likeIv'", ImageView.class);
    likeIvView = view;
    // The debouncing listener ignores a second click that arrives before the main thread handles
    // the reset queued by the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", MutedVideoView.class);
    target.progressBarRegion = Utils.findRequiredViewAsType(source, R.id.progress_bar_region, "field 'progressBarRegion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMediaControl, "field 'ivMediaControl' and method 'onViewClicked'");
    target.ivMediaControl = Utils.castView(view, R.id.ivMediaControl, "field 'ivMediaControl'", ImageView.class);
    ivMediaControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rvComments, "field 'rvComments'", RecyclerView.class);
    // tv_back has no field on the activity, so it is looked up only to attach the listener and is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_iv, "method 'onViewClicked'");
    commentIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.userNameTv = null;
    target.captionTv = null;
    target.likeCountTv = null;
    target.rlmain = null;
    target.viewFollowShareRel = null;
    target.commentRel = null;
    target.root = null;
    target.mediaImage = null;
    target.likeIv = null;
    target.mVideoView = null;
    target.progressBarRegion = null;
    target.ivMediaControl = null;
    target.rvComments = null;

    // Detaching listeners stops the views from holding references that lead back to the activity.
    likeIvView.setOnClickListener(null);
    likeIvView = null;
    ivMediaControlView.setOnClickListener(null);
    ivMediaControlView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    commentIvView.setOnClickListener(null);
    commentIvView = null;
  }
}
