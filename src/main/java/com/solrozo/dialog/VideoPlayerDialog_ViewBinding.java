/*
 * Binds VideoPlayerDialog's Butter Knife fields and click handlers. The constructor finds each
 * required view under source, assigns it to the dialog's fields, and wires the volume and close
 * icons to onViewClicked through debouncing listeners that ignore rapid repeat taps. unbind clears
 * those fields and listeners, and it can be called only once.
 */
package com.solrozo.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.MutedVideoView;

public class VideoPlayerDialog_ViewBinding implements Unbinder {
  private VideoPlayerDialog target;

  private View viewVolumeControler;

  private View viewClose;

  @UiThread
  public VideoPlayerDialog_ViewBinding(VideoPlayerDialog target) {
    // Looks views up from the window's decor view, which needs the dialog's content to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerDialog_ViewBinding(final VideoPlayerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found, and uses the description string to name the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.iv_volume_controler, "field 'ivVolumeControler' and method 'onViewClicked'");
    target.ivVolumeControler = Utils.castView(view, R.id.iv_volume_controler, "field 'ivVolumeControler'", ImageView.class);
    viewVolumeControler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAdvertisementView = Utils.findRequiredViewAsType(source, R.id.mv_advertisement, "field 'mAdvertisementView'", MutedVideoView.class);
    target.mProgressBarRegion = Utils.findRequiredViewAsType(source, R.id.progress_bar_region, "field 'mProgressBarRegion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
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
    VideoPlayerDialog target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVolumeControler = null;
    target.mAdvertisementView = null;
    target.mProgressBarRegion = null;

    viewVolumeControler.setOnClickListener(null);
    viewVolumeControler = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
