/*
 * Binds CreateGroupFragment to its layout. The constructor finds each required view by id and
 * stores it in the fragment's fields, and wires three buttons to the fragment's handler methods.
 * unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

public class CreateGroupFragment_ViewBinding implements Unbinder {
  private CreateGroupFragment target;

  /**
   * Kept only so unbind can remove the listeners it set on these views.
   */
  private View view2131296380;

  private View view2131296396;

  private View view2131297119;

  @UiThread
  public CreateGroupFragment_ViewBinding(final CreateGroupFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is of another type, so layout and fields
    // must stay in step.
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'imgProfilePic'", ImageView.class);
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.group_name_edittext, "field 'edtGroupName'", EditTextMedium.class);
    target.edtGroupDesp = Utils.findRequiredViewAsType(source, R.id.group_desp_edittext, "field 'edtGroupDesp'", EditTextMedium.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    view2131296380 = view;
    // The debouncing listener ignores taps that arrive in quick succession, which keeps one fast
    // double tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_group, "method 'OnClickSignUp'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickSignUp();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupFragment target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfilePic = null;
    target.edtGroupName = null;
    target.edtGroupDesp = null;
    target.radioGroup = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
  }
}
