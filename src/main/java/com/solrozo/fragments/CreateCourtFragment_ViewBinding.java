/*
 * Wires CreateCourtFragment to its layout: each annotated field gets its view, and each clickable
 * view routes to its handler, until unbind undoes both. The constructor looks up every view with
 * Butterknife's required lookups, which throw with the quoted field or method name when a view is
 * missing or of the wrong type. Clicks go through DebouncingOnClickListener, which drops further
 * clicks that arrive before the earlier one has finished. unbind clears the fields and listeners,
 * and a second call throws.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewMedium;

/**
 * Created by Butterknife.bind on the inflated root; the view it returns must be unbound once
 * before the view is destroyed.
 */
public class CreateCourtFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private CreateCourtFragment target;

  /**
   * Each of these fields holds one clickable view so that unbind can detach its listener later.
   */
  private View view2131297291;

  private View view2131297293;

  private View view2131297290;

  private View view2131297294;

  private View view2131297289;

  private View view2131297288;

  private View view2131297295;

  private View view2131297292;

  private View view2131297467;

  private View view2131296377;

  @UiThread
  public CreateCourtFragment_ViewBinding(final CreateCourtFragment target, View source) {
    this.target = target;

    View view;
    target.txtCourtName = Utils.findRequiredViewAsType(source, R.id.txt_court_name, "field 'txtCourtName'", TextViewMedium.class);
    target.txtCourtAddress = Utils.findRequiredViewAsType(source, R.id.txt_court_address, "field 'txtCourtAddress'", TextViewMedium.class);
    // One lookup serves both the field and the click handler, so the view is cast to ImageView for
    // the field and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tb_indoor, "field 'imgIndoor' and method 'onIndoor'");
    target.imgIndoor = Utils.castView(view, R.id.tb_indoor, "field 'imgIndoor'", ImageView.class);
    view2131297291 = view;
    // The debouncing wrapper keeps fast repeated taps from toggling the flag twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndoor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_outdoor, "field 'imgOutdoor' and method 'onOutdoor'");
    target.imgOutdoor = Utils.castView(view, R.id.tb_outdoor, "field 'imgOutdoor'", ImageView.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutdoor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_free, "field 'imgFree' and method 'onFree'");
    target.imgFree = Utils.castView(view, R.id.tb_free, "field 'imgFree'", ImageView.class);
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_single_dollor, "field 'img$' and method 'on$'");
    target.img$ = Utils.castView(view, R.id.tb_single_dollor, "field 'img$'", ImageView.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on$(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_double_dollor, "field 'img$$' and method 'on$$'");
    target.img$$ = Utils.castView(view, R.id.tb_double_dollor, "field 'img$$'", ImageView.class);
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on$$(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_active_now, "field 'imgActiveNow' and method 'onActivNow'");
    target.imgActiveNow = Utils.castView(view, R.id.tb_active_now, "field 'imgActiveNow'", ImageView.class);
    view2131297288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivNow(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_very_active, "field 'imgVeryActive' and method 'onVeryActive'");
    target.imgVeryActive = Utils.castView(view, R.id.tb_very_active, "field 'imgVeryActive'", ImageView.class);
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVeryActive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_less_active, "field 'imgLessActive' and method 'onLessActive'");
    target.imgLessActive = Utils.castView(view, R.id.tb_less_active, "field 'imgLessActive'", ImageView.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLessActive(p0);
      }
    });
    // Cancel and add have click handlers but no field, so they are only kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onBack'");
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_court, "method 'onAddClick'");
    view2131296377 = view;
    // Debouncing here keeps a quick double tap on add from calling onAddClick twice at the same
    // moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCourtFragment target = this.target;
    // Clearing target first means any later call, even one that fails partway, is rejected as
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are destroyed; a toggle
    // handler running after this would hit null fields.
    target.txtCourtName = null;
    target.txtCourtAddress = null;
    target.imgIndoor = null;
    target.imgOutdoor = null;
    target.imgFree = null;
    target.img$ = null;
    target.img$$ = null;
    target.imgActiveNow = null;
    target.imgVeryActive = null;
    target.imgLessActive = null;

    // Removing each listener drops the view's reference to the fragment through the anonymous
    // listener.
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131297467.setOnClickListener(null);
    view2131297467 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
