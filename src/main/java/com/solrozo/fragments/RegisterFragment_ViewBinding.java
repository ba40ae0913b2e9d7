/*
 * Connects RegisterFragment's widget fields to views found in a source hierarchy, and routes
 * clicks on some of those views to the fragment's handler methods. The constructor looks up each
 * required view and casts it to the declared type before assigning it to the fragment. For each
 * clickable view it also keeps a private reference so unbind can later remove the listener. unbind
 * must follow construction exactly once, because a second call finds target already cleared and
 * throws. Every listener is Butter Knife's DebouncingOnClickListener, which ignores rapid repeat
 * clicks.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.EditTextMedium;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and a null value marks the bindings as already cleared.
   */
  private RegisterFragment target;

  /**
   * Each View field below keeps a view that received a click listener, so that unbind can detach
   * it; the numeric suffixes play no part in the logic.
   */
  private View view2131296362;

  private View view2131296380;

  private View view2131296394;

  private View view2131297528;

  private View view2131297540;

  private View view2131297119;

  private View view2131297469;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or has another type, and the quoted
    // description names the failing field in the message.
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'imgProfilePic'", ImageView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.first_name_edittext, "field 'edtFirstName'", EditTextMedium.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.last_name_edittext, "field 'edtLastName'", EditTextMedium.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'edtEmail'", EditTextMedium.class);
    target.spPlayingLevel = Utils.findRequiredViewAsType(source, R.id.sp_playing_level, "field 'spPlayingLevel'", Spinner.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'edtPassword'", EditTextMedium.class);
    target.edtPasswordMatch = Utils.findRequiredViewAsType(source, R.id.password_match_edittext, "field 'edtPasswordMatch'", EditTextMedium.class);
    // When a view is both a field and a click target, it is found once, cast into the field,
    // stored for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.txt_change_password, "field 'txtChangePassword' and method 'onChangePassword'");
    target.txtChangePassword = Utils.castView(view, R.id.txt_change_password, "field 'txtChangePassword'", TextView.class);
    view2131297469 = view;
    // The anonymous listener captures target, so the view keeps a reference to the fragment until
    // unbind sets the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword();
      }
    });
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.username_edittext, "field 'edtUsername'", EditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.birthday_edittext, "field 'edtBirthday' and method 'onBirthdayClicked'");
    target.edtBirthday = Utils.castView(view, R.id.birthday_edittext, "field 'edtBirthday'", EditTextMedium.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnSignupUpdate' and method 'OnClickSignUp'");
    target.btnSignupUpdate = Utils.castView(view, R.id.btn_continue, "field 'btnSignupUpdate'", ButtonSemiBold.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSignUp();
      }
    });
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.radioGrp, "field 'genderGroup'", RadioGroup.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioM, "field 'radioMale'", RadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioF, "field 'radioFemale'", RadioButton.class);
    target.radioOther = Utils.findRequiredViewAsType(source, R.id.radioO, "field 'radioOther'", RadioButton.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.city_edittext, "field 'edtCity'", EditTextMedium.class);
    // The back button gets only a handler and no fragment field, so it is reached solely through
    // the stored view reference.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_image, "method 'openSelectImageDialog'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectImageDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy_policy, "method 'openPrivacyPolicy'");
    view2131297528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_terms_of_use, "method 'openTermsAndConditions'");
    view2131297540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsAndConditions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // This guard makes a second unbind fail loudly instead of dereferencing views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a hierarchy it no longer shows.
    target.imgProfilePic = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmail = null;
    target.spPlayingLevel = null;
    target.edtPassword = null;
    target.edtPasswordMatch = null;
    target.txtChangePassword = null;
    target.edtUsername = null;
    target.edtBirthday = null;
    target.btnSignupUpdate = null;
    target.genderGroup = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioOther = null;
    target.edtCity = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target.
    view2131297469.setOnClickListener(null);
    view2131297469 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297528.setOnClickListener(null);
    view2131297528 = null;
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
  }
}
