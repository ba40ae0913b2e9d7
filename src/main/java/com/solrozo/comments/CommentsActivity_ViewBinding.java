/*
 * Connects the fields of CommentsActivity to views found in a root view, and sets click listeners
 * that call its onViewClicked and onReplyCancel. The constructor finds each view by id, casts it
 * to the field's type and keeps every view that has a listener in a field of its own. unbind then
 * sets the activity's fields to null and removes those listeners, and it can run only once.
 */
package com.solrozo.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private CommentsActivity target;

  /**
   * view2131296496 and the three fields below each keep a view that has a click listener, so that
   * unbind can remove it.
   */
  private View view2131296496;

  private View view2131296851;

  private View view2131296641;

  private View view2131297052;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // The window's decor view serves as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mExpandableListView'", ExpandableListView.class);
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircleImageView.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditTextMedium.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // The parent layout is both a field and a click target, so it is found once, cast to
    // ConstraintLayout and given a listener.
    view = Utils.findRequiredView(source, R.id.cl_parent_view, "field 'mClParentView' and method 'onViewClicked'");
    target.mClParentView = Utils.castView(view, R.id.cl_parent_view, "field 'mClParentView'", ConstraintLayout.class);
    view2131296496 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLLReplyToComment = Utils.findRequiredViewAsType(source, R.id.post_comment_reply_hint, "field 'mLLReplyToComment'", LinearLayout.class);
    target.mTvReplyHintText = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_reply_to, "field 'mTvReplyHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_send, "method 'onViewClicked'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button has no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.post_comment_reply_cancel, "method 'onReplyCancel'");
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
    target.ivUserImage = null;
    target.etComments = null;
    target.rlBottom = null;
    target.mClParentView = null;
    target.mLLReplyToComment = null;
    target.mTvReplyHintText = null;

    // Removing each listener drops that listener's reference to the activity.
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
  }
}
