package com.solrozo.fragments.otp_fragment_module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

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
public class MobileNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. It is null only after unbinding.
   */
  private MobileNumberFragment target;

  private View btnCnfmCodeView;

  @UiThread
  public MobileNumberFragment_ViewBinding(MobileNumberFragment target, View source) {
    this.target = target;

    View view;
    target.edCountryCode = Utils.findRequiredViewAsType(source, R.id.ed_country_code, "field 'edCountryCode'", EditText.class);
    target.edNumberField = Utils.findRequiredViewAsType(source, R.id.ed_number_field, "field 'edNumberField'", EditTextMedium.class);
    // Only the click handler is bound here. The button itself is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_cnfm_code, "method 'onViewClicked'");
    btnCnfmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileNumberFragment target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCountryCode = null;
    target.edNumberField = null;

    // Removing the listener drops its reference to the fragment held by the button.
    btnCnfmCodeView.setOnClickListener(null);
    btnCnfmCodeView = null;
  }
}
