/*
 * Binds the court selection activity's list and root layout, and routes taps on the back icon to
 * onViewClicked through a debouncing listener. unbind clears both fields, removes that listener,
 * and throws when called a second time.
 */
package com.solrozo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class SelectCourtActivity_ViewBinding implements Unbinder {
  private SelectCourtActivity target;

  /**
   * Kept only so unbind can detach the listener; the back icon has no activity field.
   */
  private View ivBackView;

  @UiThread
  public SelectCourtActivity_ViewBinding(SelectCourtActivity target) {
    // Looks views up from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCourtActivity_ViewBinding(final SelectCourtActivity target, View source) {
    this.target = target;

    View view;
    target.rvCourtList = Utils.findRequiredViewAsType(source, R.id.rv_court_list, "field 'rvCourtList'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCourtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourtList = null;
    target.root = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
