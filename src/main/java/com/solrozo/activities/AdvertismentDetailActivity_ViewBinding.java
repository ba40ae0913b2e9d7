/*
 * Binds AdvertismentDetailActivity's img and text fields and routes taps on the back button to
 * onClickBack through a debouncing listener. unbind clears both fields and the listener and may be
 * called only once.
 */
package com.solrozo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;

public class AdvertismentDetailActivity_ViewBinding implements Unbinder {
  private AdvertismentDetailActivity target;

  private View view7f090048;

  @UiThread
  public AdvertismentDetailActivity_ViewBinding(AdvertismentDetailActivity target) {
    // Uses the decor view, so the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertismentDetailActivity_ViewBinding(final AdvertismentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.image, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The back button is only a click target, so it is kept in view7f090048 rather than on the
    // activity, purely so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view7f090048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertismentDetailActivity target = this.target;
    // Rejects a second unbind, after which view7f090048 would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.text = null;

    view7f090048.setOnClickListener(null);
    view7f090048 = null;
  }
}
