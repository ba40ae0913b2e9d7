/*
 * Binds PickACourtFragment's searchView, rrRootSearch and rvPickACourt fields to views found by id
 * in the source view. It also sends debounced clicks on the cancel view to the fragment's
 * onBackPressed. unbind reverses both.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class PickACourtFragment_ViewBinding implements Unbinder {
  private PickACourtFragment target;

  private View txtCancel;

  @UiThread
  public PickACourtFragment_ViewBinding(final PickACourtFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, naming the field in the message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.rrRootSearch = Utils.findRequiredViewAsType(source, R.id.rr_root_search, "field 'rrRootSearch'", RelativeLayout.class);
    target.rvPickACourt = Utils.findRequiredViewAsType(source, R.id.rv_pick_a_court, "field 'rvPickACourt'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onBackPressed'");
    txtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickACourtFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.rrRootSearch = null;
    target.rvPickACourt = null;

    // Removing the listener drops the last reference to the former target held through the click
    // handler.
    txtCancel.setOnClickListener(null);
    txtCancel = null;
  }
}
