/*
 * Connects AddDetailFragment to its layout: the constructor fills edtDescription and routes
 * img_close and btn_add_desc clicks to onClose and onAddDescription, and unbind reverses this.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

public class AddDetailFragment_ViewBinding implements Unbinder {
  private AddDetailFragment target;

  private View view2131296783;

  private View view2131296378;

  @UiThread
  public AddDetailFragment_ViewBinding(final AddDetailFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from source, so the layout must contain all
    // three views.
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'edtDescription'", EditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClose'");
    view2131296783 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after one it has handled, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_desc, "method 'onAddDescription'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddDescription(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDetailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDescription = null;

    // The clicked views are kept in fields only so their listeners can be removed here.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
