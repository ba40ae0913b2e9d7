/*
 * Connects the fragment's annotated fields to views in the inflated layout and wires the cancel
 * view to onBackPressed. The constructor throws if a required id is missing or has the wrong view
 * type. unbind reverses the work by nulling the fields and removing the click listener, and a
 * second unbind throws IllegalStateException.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class PickACourtwithCusomSearchFragment_ViewBinding implements Unbinder {
  private PickACourtwithCusomSearchFragment target;

  /**
   * Keeps the cancel view so that unbind can remove its click listener.
   */
  private View view2131297467;

  @UiThread
  public PickACourtwithCusomSearchFragment_ViewBinding(final PickACourtwithCusomSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchView'", EditText.class);
    target.rrRootSearch = Utils.findRequiredViewAsType(source, R.id.rr_root_search, "field 'rrRootSearch'", RelativeLayout.class);
    target.rvPickACourt = Utils.findRequiredViewAsType(source, R.id.rv_pick_a_court, "field 'rvPickACourt'", RecyclerView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onBackPressed'");
    view2131297467 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onBackPressed only once.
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
    PickACourtwithCusomSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.rrRootSearch = null;
    target.rvPickACourt = null;
    target.mClear = null;

    view2131297467.setOnClickListener(null);
    view2131297467 = null;
  }
}
