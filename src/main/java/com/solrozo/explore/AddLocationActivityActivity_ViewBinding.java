/*
 * Generated ButterKnife binder that fills the activity's annotated view fields from its window and
 * wires the back arrow to onViewClicked. The constructor runs once at bind time. unbind clears the
 * fields and the click listener, and it may be called only once.
 */
package com.solrozo.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

public class AddLocationActivityActivity_ViewBinding implements Unbinder {
  private AddLocationActivityActivity target;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  private View view2131296851;

  @UiThread
  public AddLocationActivityActivity_ViewBinding(AddLocationActivityActivity target) {
    // Looks views up from the window's decor view, which requires setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLocationActivityActivity_ViewBinding(final AddLocationActivityActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvCourtList = Utils.findRequiredViewAsType(source, R.id.rv_court_list, "field 'rvCourtList'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296851 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs onViewClicked once.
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
    AddLocationActivityActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCourtList = null;
    target.root = null;
    target.etSearch = null;

    view2131296851.setOnClickListener(null);
    view2131296851 = null;
  }
}
