/*
 * Wires AddPostFragment to its layout. The constructor looks up each required view under the given
 * root and stores it in the fragment's field. On each of the four clickable views it installs a
 * debouncing listener that calls the matching fragment method. unbind then clears those fields and
 * listeners, and it may run only once per binding.
 */
package com.solrozo.fragments.hoopers.Group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.EditTextMedium;

/**
 * Binds AddPostFragment's post form and its four click handlers to views in the inflated layout.
 */
public class AddPostFragment_ViewBinding implements Unbinder {
  private AddPostFragment target;

  /**
   * The clicked views are kept here, apart from the fragment's fields, because the back and
   * remove-image views have no field, yet unbind must still remove their listeners.
   */
  private View viewAddDesc;

  private View viewAddImage;

  private View viewBack;

  private View viewRemoveImage;

  @UiThread
  public AddPostFragment_ViewBinding(final AddPostFragment target, View source) {
    this.target = target;

    View view;
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'edtDescription'", EditTextMedium.class);
    // The post button and the attachment row are both fields and click targets, so each is looked
    // up once and cast.
    view = Utils.findRequiredView(source, R.id.btn_add_desc, "field 'btn_add_desc' and method 'onAddDescription'");
    target.btn_add_desc = Utils.castView(view, R.id.btn_add_desc, "field 'btn_add_desc'", ButtonSemiBold.class);
    viewAddDesc = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has run the reset
    // it posts after a click, so a double tap calls onAddDescription only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDescription(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_add_image, "field 'llRootAttachment' and method 'onClickAddImage'");
    target.llRootAttachment = Utils.castView(view, R.id.root_add_image, "field 'llRootAttachment'", LinearLayout.class);
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddImage(p0);
      }
    });
    target.rlRootSelectedImage = Utils.findRequiredViewAsType(source, R.id.root_selected_image, "field 'rlRootSelectedImage'", RelativeLayout.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.added_image, "field 'imgProfilePic'", ImageView.class);
    // The message text names only the method, since root_back is bound to no field.
    view = Utils.findRequiredView(source, R.id.root_back, "method 'onClose'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_image, "method 'onClickRemoveImage'");
    viewRemoveImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveImage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPostFragment target = this.target;
    // A second call throws here, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDescription = null;
    target.btn_add_desc = null;
    target.llRootAttachment = null;
    target.rlRootSelectedImage = null;
    target.imgProfilePic = null;

    // Removing the listeners drops their references to the fragment, so a view that outlives the
    // fragment does not keep it in memory.
    viewAddDesc.setOnClickListener(null);
    viewAddDesc = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRemoveImage.setOnClickListener(null);
    viewRemoveImage = null;
  }
}
