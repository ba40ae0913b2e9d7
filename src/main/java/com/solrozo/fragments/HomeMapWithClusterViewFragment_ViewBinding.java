/*
 * Connects HomeMapWithClusterViewFragment to its inflated view. The constructor stores a
 * RecyclerView, a Button, a LinearLayout, a HorizontalScrollView and an EditText on the fragment
 * by id, and attaches debounced click listeners that route the button and three other views to the
 * fragment's handlers. Four View fields keep the clicked views so unbind can remove their
 * listeners after clearing the five view fields; a second unbind throws.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class HomeMapWithClusterViewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private HomeMapWithClusterViewFragment target;

  /**
   * Only the button is both a field and a click source; the other three clicked views are kept in
   * these fields just for unbind.
   */
  private View view2131296400;

  private View view2131296786;

  private View view2131296791;

  private View view2131296811;

  @UiThread
  public HomeMapWithClusterViewFragment_ViewBinding(final HomeMapWithClusterViewFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvCourtList = Utils.findRequiredViewAsType(source, R.id.rv_court_list, "field 'rvCourtList'", RecyclerView.class);
    // The one lookup serves as both the field and the click source; the description names both
    // uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_list_map, "field 'btnListMap' and method 'onClickListMap'");
    target.btnListMap = Utils.castView(view, R.id.btn_list_map, "field 'btnListMap'", Button.class);
    this.view2131296400 = view;
    // Debouncing drops clicks on any debounced view until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListMap(clicked);
      }
    });
    target.llFilterHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_horizontal, "field 'llFilterHorizontal'", LinearLayout.class);
    target.rootHorizontal = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'rootHorizontal'", HorizontalScrollView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'edtSearch'", EditText.class);
    // Bound for its click only, so no fragment field receives it; the same holds for the filter
    // and profile views below.
    view = Utils.findRequiredView(source, R.id.img_current_location, "method 'onClickCurrentLocation'");
    this.view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler takes no argument, so the clicked view is not passed on.
        target.onClickCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_filter, "method 'onClickingFilter'");
    this.view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickingFilter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_profile_pic, "method 'onClickingProfilePic'");
    this.view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickingProfilePic(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMapWithClusterViewFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the old view hierarchy from being reachable through the fragment.
    target.rvCourtList = null;
    target.btnListMap = null;
    target.llFilterHorizontal = null;
    target.rootHorizontal = null;
    target.edtSearch = null;

    // Listeners are removed so the detached views no longer reach the fragment through their
    // callbacks.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
  }
}
