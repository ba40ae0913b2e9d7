/*
 * Connects `SelectDateToSignalActivity` to its layout. It looks up three required views by ID and
 * stores them in the activity's fields. It attaches debouncing click listeners that forward to
 * `onClickClose`, `onClickNext` and `setTime`. `unbind` clears those fields and listeners, and may
 * run only once per binding.
 */
package com.solrozo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewSemiBold;

public class SelectDateToSignalActivity_ViewBinding implements Unbinder {
  private SelectDateToSignalActivity target;

  /**
   * Keeps a reference to each clicked view so `unbind` can remove its listener later.
   */
  private View view2131296783;

  private View view2131296404;

  private View view2131297541;

  @UiThread
  public SelectDateToSignalActivity_ViewBinding(SelectDateToSignalActivity target) {
    // Uses the window's decor view as the search root, so the views must be present after
    // `setContentView`.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateToSignalActivity_ViewBinding(final SelectDateToSignalActivity target,
      View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails with the quoted field name if a view is missing or of another
    // type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.recycler_view_schedule = Utils.findRequiredViewAsType(source, R.id.recycler_view_schedule, "field 'recycler_view_schedule'", RecyclerView.class);
    target.txtCurrentMonth = Utils.findRequiredViewAsType(source, R.id.txt_current_month, "field 'txtCurrentMonth'", TextViewSemiBold.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    view2131296783 = view;
    // Debouncing makes a rapid second tap run after the first one is ignored, so the handler does
    // not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time, "method 'setTime'");
    view2131297541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateToSignalActivity target = this.target;
    // `target` is nulled below, so a second `unbind` call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recycler_view_schedule = null;
    target.txtCurrentMonth = null;

    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131297541.setOnClickListener(null);
    view2131297541 = null;
  }
}
