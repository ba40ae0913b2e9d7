/*
 * Connects OTPVerificationFragment to its inflated layout. The constructor stores the six code
 * fields in the fragment and routes clicks on the confirm button to onViewClicked. unbind clears
 * those fields and the listener, and the fragment calls it from onDestroyView.
 */
package com.solrozo.fragments.otp_fragment_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

/**  Bind All the views using butterknife lib.
 *                              1.Id's are assign using @BindView Annotaion via field node.
 *                              2.All the click/touch listener are set using @onClick Annotation.
 *                              3.Unbind service is used to avoid unnessary memory leak's from the views.
 */
public class OTPVerificationFragment_ViewBinding implements Unbinder {
  private OTPVerificationFragment target;

  private View btnConfirmView;

  @UiThread
  public OTPVerificationFragment_ViewBinding(OTPVerificationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not an EditTextMedium, so the layout
    // must declare all six fields.
    target.edChar1 = Utils.findRequiredViewAsType(source, R.id.ed_char_1, "field 'edChar1'", EditTextMedium.class);
    target.edChar2 = Utils.findRequiredViewAsType(source, R.id.ed_char_2, "field 'edChar2'", EditTextMedium.class);
    target.edChar3 = Utils.findRequiredViewAsType(source, R.id.ed_char_3, "field 'edChar3'", EditTextMedium.class);
    target.edChar4 = Utils.findRequiredViewAsType(source, R.id.ed_char_4, "field 'edChar4'", EditTextMedium.class);
    target.edChar5 = Utils.findRequiredViewAsType(source, R.id.ed_char_5, "field 'edChar5'", EditTextMedium.class);
    target.edChar6 = Utils.findRequiredViewAsType(source, R.id.ed_char_6, "field 'edChar6'", EditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    OTPVerificationFragment target = this.target;
    // A second unbind call throws here, so the fragment must not unbind the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edChar1 = null;
    target.edChar2 = null;
    target.edChar3 = null;
    target.edChar4 = null;
    target.edChar5 = null;
    target.edChar6 = null;

    // The button listener holds target, so removing it lets the fragment be released together with
    // its view.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
