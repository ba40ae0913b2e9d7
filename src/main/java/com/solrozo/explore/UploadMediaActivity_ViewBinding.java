/*
 * Connects UploadMediaActivity's view fields and its onViewClicked handler to the layout, and
 * detaches them again in unbind. The constructor assigns seven fields and attaches debouncing
 * click listeners to five views, each passing the clicked view to the same onViewClicked.
 * llAddLocation is both a field and a click target, so its view is found once and then cast. The
 * one-argument constructor searches from the window's decor view.
 */
package com.solrozo.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.EditTextMedium;

public class UploadMediaActivity_ViewBinding implements Unbinder {
  private UploadMediaActivity target;

  /**
   * The views with click listeners are kept so unbind can detach them; four of them are not fields
   * of the activity, so only these references reach them.
   */
  private View viewBack;

  private View viewUpload;

  private View viewAddLocation;

  private View viewChooseMedia;

  private View viewAddHashTag;

  @UiThread
  public UploadMediaActivity_ViewBinding(UploadMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMediaActivity_ViewBinding(final UploadMediaActivity target, View source) {
    this.target = target;

    View view;
    target.containerIntrestLayout = Utils.findRequiredViewAsType(source, R.id.containerIntrestLayout, "field 'containerIntrestLayout'", LinearLayout.class);
    // The message names both the field and the method, so a missing view reports every member that
    // needs it.
    view = Utils.findRequiredView(source, R.id.llAddLocation, "field 'llAddLocation' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws, naming the field, when the
    // type differs.
    target.llAddLocation = Utils.castView(view, R.id.llAddLocation, "field 'llAddLocation'", LinearLayout.class);
    viewAddLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollTag = Utils.findRequiredViewAsType(source, R.id.scrollTag, "field 'scrollTag'", HorizontalScrollView.class);
    target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
    target.edCaption = Utils.findRequiredViewAsType(source, R.id.edCaption, "field 'edCaption'", EditTextMedium.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
    target.tvCourtName = Utils.findRequiredViewAsType(source, R.id.tvCourtName, "field 'tvCourtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddHashTag, "method 'onViewClicked'");
    viewAddHashTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseMedia, "method 'onViewClicked'");
    viewChooseMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMediaActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerIntrestLayout = null;
    target.llAddLocation = null;
    target.scrollTag = null;
    target.image_view = null;
    target.edCaption = null;
    target.root = null;
    target.tvCourtName = null;

    // Removing the listeners drops their hold on the activity, since each anonymous listener
    // captures target.
    viewAddLocation.setOnClickListener(null);
    viewAddLocation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewAddHashTag.setOnClickListener(null);
    viewAddHashTag = null;
    viewChooseMedia.setOnClickListener(null);
    viewChooseMedia = null;
  }
}
