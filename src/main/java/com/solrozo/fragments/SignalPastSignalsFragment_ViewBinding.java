/*
 * Binds SignalPastSignalsFragment's list field and attaches debounced click listeners to four
 * views, each forwarding the clicked view to its handler. unbind nulls the field and detaches
 * every listener, and it throws if called a second time.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class SignalPastSignalsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  private SignalPastSignalsFragment target;

  /**
   * The four View fields keep the views that got listeners, so unbind can remove them; the numbers
   * in their names have no logic of their own.
   */
  private View view2131297196;

  private View view2131296949;

  private View view2131296944;

  private View view2131296811;

  @UiThread
  public SignalPastSignalsFragment_ViewBinding(final SignalPastSignalsFragment target, View source) {
    this.target = target;

    View view;
    target.rvPickACourt = Utils.findRequiredViewAsType(source, R.id.rv_pick_a_court, "field 'rvPickACourt'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.schedule_button, "method 'onScheduleClicked'");
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signal, "method 'onSignalClick'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_schedule_signal, "method 'onScheduleSignalClick'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleSignalClick(p0);
      }
    });
    // img_profile_pic is bound only for its click, while the fragment looks it up separately to
    // load the picture.
    view = Utils.findRequiredView(source, R.id.img_profile_pic, "method 'onProfilePicClicked'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilePicClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignalPastSignalsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPickACourt = null;

    // Clearing the listeners drops the captured reference from each view back to the fragment.
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
  }
}
