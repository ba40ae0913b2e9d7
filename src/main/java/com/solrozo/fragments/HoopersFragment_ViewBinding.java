/*
 * Connects HoopersFragment to its inflated layout. The constructor fills five required view fields
 * on the fragment. It also wires three clickable views to onGroupClick, onAllGroups and
 * onAddingNewUser through debouncing listeners. Those three views are kept in fields so that
 * unbind can detach their listeners. unbind also nulls the fragment's fields and may run only
 * once.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewSemiBold;

public class HoopersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private HoopersFragment target;

  private View view2131297551;
  private View view2131297463;
  private View view2131296774;

  @UiThread
  public HoopersFragment_ViewBinding(final HoopersFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from source or the view has another type, so
    // the layout must contain every bound id.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.txtPublicGroupName = Utils.findRequiredViewAsType(source, R.id.txt_group_name, "field 'txtPublicGroupName'", TextViewSemiBold.class);
    target.txt_group_members = Utils.findRequiredViewAsType(source, R.id.txt_group_members, "field 'txt_group_members'", TextViewSemiBold.class);
    target.imgPublicGroup = Utils.findRequiredViewAsType(source, R.id.img_public_group, "field 'imgPublicGroup'", ImageView.class);
    // Each clickable view is stored in its own field so that unbind can remove exactly the
    // listener set here.
    view = Utils.findRequiredView(source, R.id.txt_view_group, "method 'onGroupClick'");
    view2131297551 = view;
    // The debouncing wrapper drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_all_groups, "method 'onAllGroups'");
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllGroups();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_adduser, "method 'onAddingNewUser'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddingNewUser(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HoopersFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.tabLayout = null;
    target.txtPublicGroupName = null;
    target.txt_group_members = null;
    target.imgPublicGroup = null;

    // Clearing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click handlers.
    view2131297551.setOnClickListener(null);
    view2131297551 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
