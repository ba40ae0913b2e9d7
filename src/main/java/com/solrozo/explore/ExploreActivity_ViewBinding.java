/*
 * Attaches ExploreActivity's layout views to its fields and connects three of them to its click
 * handlers, then undoes both in unbind. The constructor looks every view up under the given source
 * view and throws if an id is missing or a view has the wrong type. It keeps the three clickable
 * views in their own fields. unbind nulls the activity's fields first, so it can only reach those
 * views through the kept references when it removes their listeners.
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
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

/**
 * Wires ExploreActivity's views and its three click targets. Back and add-media go to
 * onViewClicked(View), which tells them apart by id; refresh goes to the no-argument
 * onViewClicked().
 */
public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity target;

  /**
   * Held only so unbind can remove the listener, because target.tvBack is already null by the time
   * listeners are cleared.
   */
  private View viewBack;

  private View viewRefresh;

  private View viewAddMedia;

  @UiThread
  public ExploreActivity_ViewBinding(ExploreActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExploreActivity_ViewBinding(final ExploreActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are looked up once and cast, and the same
    // reference is kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextViewMedium.class);
    viewBack = view;
    // The debouncing listener drops a tap that arrives before the previous debounced tap has been
    // handed on, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the handler can tell back from add-media by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextViewMedium.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Refresh uses the no-argument overload, so the view itself is not needed here.
        target.onViewClicked();
      }
    });
    // Field-only lookup: no listener is set, so no reference is kept for unbind.
    target.rlHeading = Utils.findRequiredViewAsType(source, R.id.rl_heading, "field 'rlHeading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_media, "field 'btnAddMedia' and method 'onViewClicked'");
    target.btnAddMedia = Utils.castView(view, R.id.btn_add_media, "field 'btnAddMedia'", ImageView.class);
    viewAddMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are fields only, each looked up and type-checked in one step.
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rvMedia, "field 'rvMedia'", RecyclerView.class);
    target.tvNoMedia = Utils.findRequiredViewAsType(source, R.id.tvNoMedia, "field 'tvNoMedia'", TextViewBold.class);
    target.tvCustomMessage = Utils.findRequiredViewAsType(source, R.id.tvCustomMessage, "field 'tvCustomMessage'", TextViewMedium.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditTextMedium.class);
    target.containerIntrestLayout = Utils.findRequiredViewAsType(source, R.id.containerIntrestLayout, "field 'containerIntrestLayout'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second call reaches the check above.
    this.target = null;

    target.tvBack = null;
    target.tvRefresh = null;
    target.rlHeading = null;
    target.btnAddMedia = null;
    target.rvMedia = null;
    target.tvNoMedia = null;
    target.tvCustomMessage = null;
    target.etSearch = null;
    target.containerIntrestLayout = null;
    target.root = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewAddMedia.setOnClickListener(null);
    viewAddMedia = null;
  }
}
