/*
 * Assigns PostCommentsActivity's root and tvBack from a view tree and sets them back to null in
 * unbind, which may run only once per binding.
 */
package com.solrozo.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewMedium;

/**
 * Binds PostCommentsActivity's two annotated views. The activity finds its other views and sets
 * the back click itself, so no listener is bound here.
 */
public class PostCommentsActivity_ViewBinding implements Unbinder {
  private PostCommentsActivity target;

  @UiThread
  public PostCommentsActivity_ViewBinding(PostCommentsActivity target) {
    // With no source view given, lookups search the window's decor view, which contains the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCommentsActivity_ViewBinding(PostCommentsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted text
    // names the field in that message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextViewMedium.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvBack = null;
  }
}
