/*
 * Wires an AddAdvertiseActivity to its layout. The constructor looks up each required view under
 * the source view, stores it in the activity's fields, and attaches debounced click listeners that
 * forward taps to the activity's handler methods. Each view that gets a listener is also kept in a
 * private field of this binding so unbind can detach it later. The one-argument constructor uses
 * the window's decor view as the source. unbind may run only once; it nulls the activity fields,
 * removes the listeners and drops the reference to the activity.
 */
package com.solrozo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.TextViewMedium;

public class AddAdvertiseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private AddAdvertiseActivity target;

  /**
   * Each view7f… field holds a view that got a click listener, kept only so unbind can remove it;
   * views used solely as activity fields get no such field.
   */
  private View view7f090147;

  private View view7f09009b;

  private View view7f090270;

  private View view7f090067;

  private View view7f09004c;

  private View view7f090048;

  private View view7f090045;

  @UiThread
  public AddAdvertiseActivity_ViewBinding(AddAdvertiseActivity target) {
    // Binds against the whole window hierarchy, so setContentView must already have run, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAdvertiseActivity_ViewBinding(final AddAdvertiseActivity target, View source) {
    this.target = target;

    View view;
    target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.edt_company_name, "field 'edtCompanyName'", EditTextMedium.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_desp, "field 'edtDescription'", EditTextMedium.class);
    // findRequiredView plus castView is used where one view is both an activity field and a click
    // target; the description names both uses, so a missing-view error reports each of them.
    view = Utils.findRequiredView(source, R.id.txt_date_range_start, "field 'txtDateRangeStart' and method 'setDateRangeStart'");
    target.txtDateRangeStart = Utils.castView(view, R.id.txt_date_range_start, "field 'txtDateRangeStart'", TextViewMedium.class);
    view7f090147 = view;
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after one it has
    // just handled, so a fast double tap calls setDateRangeStart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDateRangeStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_date_range_end, "field 'txtDateRangeEnd' and method 'setDateRangeEnd'");
    target.txtDateRangeEnd = Utils.castView(view, R.id.txt_date_range_end, "field 'txtDateRangeEnd'", TextViewMedium.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDateRangeEnd(p0);
      }
    });
    // Type-checked lookup: a missing view, or one with this id that is not a TextViewMedium,
    // raises an IllegalStateException naming field 'edtAddress'.
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'edtAddress'", TextViewMedium.class);
    target.rvPickACourt = Utils.findRequiredViewAsType(source, R.id.rv_pick_a_court, "field 'rvPickACourt'", RecyclerView.class);
    target.imgAddImage = Utils.findRequiredViewAsType(source, R.id.img_add_image, "field 'imgAddImage'", ImageView.class);
    target.imgLogoImage = Utils.findRequiredViewAsType(source, R.id.img_logo_image, "field 'imgLogoImage'", ImageView.class);
    target.edtLink = Utils.findRequiredViewAsType(source, R.id.edt_link, "field 'edtLink'", EditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.root_choose_location, "field 'rootChooseLocation' and method 'chooseLocation'");
    target.rootChooseLocation = Utils.castView(view, R.id.root_choose_location, "field 'rootChooseLocation'", LinearLayout.class);
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLocation(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // The next four views are click targets only, so they are not assigned to the activity, just
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_add_logo, "method 'addLogo'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLogo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_image, "method 'addImage'");
    view7f09004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onBack takes no argument, so the clicked view p0 is dropped here.
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_add, "method 'buyAdds'");
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyAdds(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAdvertiseActivity target = this.target;
    // A second call fails at this point instead of reaching the listener fields, which the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    target.edtCompanyName = null;
    target.edtDescription = null;
    target.txtDateRangeStart = null;
    target.txtDateRangeEnd = null;
    target.edtAddress = null;
    target.rvPickACourt = null;
    target.imgAddImage = null;
    target.imgLogoImage = null;
    target.edtLink = null;
    target.rootChooseLocation = null;
    target.root = null;

    // Removing each listener drops the anonymous class's reference to the activity, so these views
    // no longer hold it.
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
    view7f090048.setOnClickListener(null);
    view7f090048 = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
  }
}
