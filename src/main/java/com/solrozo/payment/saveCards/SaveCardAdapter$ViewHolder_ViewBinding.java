/*
 * Fills the three view fields of a saved-card row holder from its item view, and clears them again
 * on unbind. The constructor looks up each id in source and casts the view to the field's type.
 * unbind nulls the target reference before it clears the fields, so it can run once per binding.
 */
package com.solrozo.payment.saveCards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewMedium;

public class SaveCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaveCardAdapter.ViewHolder target;

  @UiThread
  public SaveCardAdapter$ViewHolder_ViewBinding(SaveCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCardSelected = Utils.findRequiredViewAsType(source, R.id.ivCardSelected, "field 'ivCardSelected'", ImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextViewMedium.class);
    target.ivDeleteCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteCard, "field 'ivDeleteCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveCardAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardSelected = null;
    target.tvCardNumber = null;
    target.ivDeleteCard = null;
  }
}
