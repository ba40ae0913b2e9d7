/*
 * Connects a FilterFragment to the views of its inflated layout. The constructor looks up every
 * annotated view by id, casts it to the type of its field and stores it there, and routes clicks
 * on the Cancel and Search views to onBack and onSearch. unbind reverses this by clearing each
 * field and listener, and it may be called only once.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewSemiBold;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as released and makes a second unbind
   * throw.
   */
  private FilterFragment target;

  /**
   * The Cancel view, kept so unbind can remove its click listener.
   */
  private View view2131297467;

  /**
   * The Search view, kept for the same reason.
   */
  private View view2131297534;

  /**
   * Must run on the main thread. Each findRequired call throws, naming the field, if the id is
   * absent from source or the view has another type, so a layout that drops one of these ids fails
   * at bind time.
   */
  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_on, "field 'imgOpen'", ImageView.class);
    target.imgIndoor = Utils.findRequiredViewAsType(source, R.id.tb_indoor, "field 'imgIndoor'", ImageView.class);
    target.imgOutdoor = Utils.findRequiredViewAsType(source, R.id.tb_outdoor, "field 'imgOutdoor'", ImageView.class);
    target.imgFree = Utils.findRequiredViewAsType(source, R.id.tb_free, "field 'imgFree'", ImageView.class);
    target.img$ = Utils.findRequiredViewAsType(source, R.id.tb_single_dollor, "field 'img$'", ImageView.class);
    target.img$$ = Utils.findRequiredViewAsType(source, R.id.tb_double_dollor, "field 'img$$'", ImageView.class);
    target.imgActiveNow = Utils.findRequiredViewAsType(source, R.id.tb_active_now, "field 'imgActiveNow'", ImageView.class);
    target.imgVeryActive = Utils.findRequiredViewAsType(source, R.id.tb_very_active, "field 'imgVeryActive'", ImageView.class);
    target.imgLessActive = Utils.findRequiredViewAsType(source, R.id.tb_less_active, "field 'imgLessActive'", ImageView.class);
    target.spinerSorted = Utils.findRequiredViewAsType(source, R.id.spiner_sorted, "field 'spinerSorted'", Spinner.class);
    target.spinerAge = Utils.findRequiredViewAsType(source, R.id.spiner_age, "field 'spinerAge'", Spinner.class);
    // Views that carry both a field and a click method are looked up once as plain Views, then
    // cast for the field and kept for their listener.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onBack'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextViewSemiBold.class);
    view2131297467 = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable step
    // it posts, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'txtSearch' and method 'onSearch'");
    target.txtSearch = Utils.castView(view, R.id.txt_search, "field 'txtSearch'", TextViewSemiBold.class);
    view2131297534 = view;
    // Debounced the same way, so a burst of taps saves the filters and pops back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch(p0);
      }
    });
    target.rlHeading = Utils.findRequiredViewAsType(source, R.id.rl_heading, "field 'rlHeading'", RelativeLayout.class);
    target.cbGender = Utils.findRequiredViewAsType(source, R.id.cb_gender, "field 'cbGender'", CheckBox.class);
    target.cbFullCourt = Utils.findRequiredViewAsType(source, R.id.cb_full_court, "field 'cbFullCourt'", CheckBox.class);
    target.spinerCourt = Utils.findRequiredViewAsType(source, R.id.spiner_court, "field 'spinerCourt'", Spinner.class);
    target.spinerActivtyLevel = Utils.findRequiredViewAsType(source, R.id.spiner_activty, "field 'spinerActivtyLevel'", Spinner.class);
    target.rootAgeGroup = Utils.findRequiredViewAsType(source, R.id.root_age_group, "field 'rootAgeGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOpen = null;
    target.imgIndoor = null;
    target.imgOutdoor = null;
    target.imgFree = null;
    target.img$ = null;
    target.img$$ = null;
    target.imgActiveNow = null;
    target.imgVeryActive = null;
    target.imgLessActive = null;
    target.spinerSorted = null;
    target.spinerAge = null;
    target.txtCancel = null;
    target.txtSearch = null;
    target.rlHeading = null;
    target.cbGender = null;
    target.cbFullCourt = null;
    target.spinerCourt = null;
    target.spinerActivtyLevel = null;
    target.rootAgeGroup = null;

    // Both listeners hold the fragment through the captured target, so removing them ends the
    // views' reference to it.
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131297534.setOnClickListener(null);
    view2131297534 = null;
  }
}
