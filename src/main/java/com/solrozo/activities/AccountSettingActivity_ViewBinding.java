/*
 * Connects AccountSettingActivity's annotated fields and click handlers to views in its layout,
 * and later releases them. The constructor looks up each required view by id, stores it in the
 * activity where a field exists, and attaches a debouncing listener that forwards clicks to the
 * matching handler. A lookup fails with an exception whose text uses the given field or method
 * description when the view is missing or of the wrong type. Each clickable view is also kept here
 * so unbind can detach its listener. unbind clears the activity's fields and these references, and
 * it may run only once.
 */
package com.solrozo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewMedium;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private AccountSettingActivity target;

  /**
   * Each of these fields holds a view that got a click listener, kept only so unbind can remove
   * that listener.
   */
  private View view2131296405;

  private View view2131296406;

  private View view2131296415;

  private View view2131296410;

  private View view2131296398;

  private View view2131297547;

  private View view2131297159;

  private View view2131297141;

  private View view2131297464;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_notification, "field 'btnNotification' and method 'onNotification'");
    target.btnNotification = Utils.castView(view, R.id.btn_notification, "field 'btnNotification'", ImageView.class);
    view2131296405 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotification(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pernonel_group_noti, "field 'btnPersonelNotification' and method 'onPersonalNotification'");
    target.btnPersonelNotification = Utils.castView(view, R.id.btn_pernonel_group_noti, "field 'btnPersonelNotification'", ImageView.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPersonalNotification(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_your_avail, "field 'btnYourAvailability' and method 'onYourAvail'");
    target.btnYourAvailability = Utils.castView(view, R.id.btn_your_avail, "field 'btnYourAvailability'", ImageView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onYourAvail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signal_requests, "field 'btnSignalRequests' and method 'onSignalRequest'");
    target.btnSignalRequests = Utils.castView(view, R.id.btn_signal_requests, "field 'btnSignalRequests'", ImageView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignalRequest(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_game_invitations, "field 'btnGameInvitations' and method 'onGameInvitation'");
    target.btnGameInvitations = Utils.castView(view, R.id.btn_game_invitations, "field 'btnGameInvitations'", ImageView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGameInvitation(clicked);
      }
    });
    // These two views get no click handler, so only a typed lookup is done.
    target.txtRadiusSelected = Utils.findRequiredViewAsType(source, R.id.txt_radius_selected, "field 'txtRadiusSelected'", TextViewMedium.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // Views bound only to a method are not stored in the activity, only here for unbind.
    view = Utils.findRequiredView(source, R.id.txt_update, "method 'onUpdate'");
    view2131297547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_radius, "method 'onSetRadius'");
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetRadius(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_delete_account, "method 'onDeleteAccountClicked'");
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteAccountClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onBackPressed'");
    view2131297464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Guards against clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard trips on any later call, even if the steps below throw.
    this.target = null;

    target.btnNotification = null;
    target.btnPersonelNotification = null;
    target.btnYourAvailability = null;
    target.btnSignalRequests = null;
    target.btnGameInvitations = null;
    target.txtRadiusSelected = null;
    target.root = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding a reference to it.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297547.setOnClickListener(null);
    view2131297547 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297464.setOnClickListener(null);
    view2131297464 = null;
  }
}
