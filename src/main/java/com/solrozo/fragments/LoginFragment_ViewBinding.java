/*
 * Connects LoginFragment to its inflated layout. The constructor fills the email and password
 * fields and wires the sign-up, login, forgot-password and Google Plus views to their handlers
 * through debouncing listeners. It keeps each clicked view so that unbind can remove its listener.
 * unbind nulls the fragment's fields and throws if called twice.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view2131297535;

  private View view2131296401;

  private View view2131297495;

  private View view2131296798;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Both text fields are required lookups; a layout missing either id fails here with an
    // exception.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email_id, "field 'edtEmail'", EditTextMedium.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.txt_signup, "method 'onClickingJoinNow'");
    view2131297535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickingJoinNow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgot_password, "method 'onForgotPassword'");
    view2131297495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPassword(p0);
      }
    });
    // Unlike the other three handlers, onGooglePlusClicked takes no view argument, so p0 is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.img_google_plus, "method 'onGooglePlusClicked'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePlusClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target doubles as the already-unbound flag, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;

    // Each stored view loses its listener before the field is cleared, so no handler keeps the
    // fragment reachable.
    view2131297535.setOnClickListener(null);
    view2131297535 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131297495.setOnClickListener(null);
    view2131297495 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
