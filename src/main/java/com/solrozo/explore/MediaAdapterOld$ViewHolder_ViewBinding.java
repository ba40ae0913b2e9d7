/*
 * Connects a MediaAdapterOld.ViewHolder to the views of one inflated row. The constructor looks up
 * each bound id under the given root view and stores the result in the matching holder field, and
 * unbind() later sets all those fields back to null. ButterKnife.bind(holder, itemView), called
 * from the holder's constructor, finds this class by adding "_ViewBinding" to the holder's class
 * name and invokes the two-argument constructor. Each instance can be unbound only once, because
 * unbind() drops its own reference to the holder.
 */
package com.solrozo.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrozo.R;

public class MediaAdapterOld$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind() sets it to null and uses that null to detect a second call.
   */
  private MediaAdapterOld.ViewHolder target;

  /**
   * Runs on the UI thread, as the annotation requires. Every lookup starts from source, so source
   * must be the root of an inflated item_staggered layout that contains all 35 ids below.
   */
  @UiThread
  public MediaAdapterOld$ViewHolder_ViewBinding(MediaAdapterOld.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the field description string if the id is absent
    // under source or the view is not of the requested class. A layout missing any of these ids
    // therefore fails at bind time instead of leaving a null field.
    target.imgOneR = Utils.findRequiredViewAsType(source, R.id.imgOneR, "field 'imgOneR'", ImageView.class);
    target.imgTwoR = Utils.findRequiredViewAsType(source, R.id.imgTwoR, "field 'imgTwoR'", ImageView.class);
    target.imgThreeR = Utils.findRequiredViewAsType(source, R.id.imgThreeR, "field 'imgThreeR'", ImageView.class);
    target.layRight = Utils.findRequiredViewAsType(source, R.id.layRight, "field 'layRight'", LinearLayout.class);
    target.imgOneL = Utils.findRequiredViewAsType(source, R.id.imgOneL, "field 'imgOneL'", ImageView.class);
    target.imgTwoL = Utils.findRequiredViewAsType(source, R.id.imgTwoL, "field 'imgTwoL'", ImageView.class);
    target.imgThreeL = Utils.findRequiredViewAsType(source, R.id.imgThreeL, "field 'imgThreeL'", ImageView.class);
    target.layLeft = Utils.findRequiredViewAsType(source, R.id.layLeft, "field 'layLeft'", LinearLayout.class);
    target.imgOneS = Utils.findRequiredViewAsType(source, R.id.imgOneS, "field 'imgOneS'", ImageView.class);
    target.imgTwoS = Utils.findRequiredViewAsType(source, R.id.imgTwoS, "field 'imgTwoS'", ImageView.class);
    target.imgThreeS = Utils.findRequiredViewAsType(source, R.id.imgThreeS, "field 'imgThreeS'", ImageView.class);
    target.layStraight = Utils.findRequiredViewAsType(source, R.id.layStraight, "field 'layStraight'", LinearLayout.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.imgThree, "field 'imgThree'", ImageView.class);
    target.imgFour = Utils.findRequiredViewAsType(source, R.id.imgFour, "field 'imgFour'", ImageView.class);
    target.imgFive = Utils.findRequiredViewAsType(source, R.id.imgFive, "field 'imgFive'", ImageView.class);
    target.imgSix = Utils.findRequiredViewAsType(source, R.id.imgSix, "field 'imgSix'", ImageView.class);
    target.laySix = Utils.findRequiredViewAsType(source, R.id.laySix, "field 'laySix'", LinearLayout.class);
    // Play-icon views follow the same one-to-one pattern; the adapter's setImage calls pair each
    // one with the image slot of the same name minus Play.
    target.imgPlayOneR = Utils.findRequiredViewAsType(source, R.id.imgPlayOneR, "field 'imgPlayOneR'", ImageView.class);
    target.imgPlayTwoR = Utils.findRequiredViewAsType(source, R.id.imgPlayTwoR, "field 'imgPlayTwoR'", ImageView.class);
    target.imgPlayThreeR = Utils.findRequiredViewAsType(source, R.id.imgPlayThreeR, "field 'imgPlayThreeR'", ImageView.class);
    target.imgPlayOneL = Utils.findRequiredViewAsType(source, R.id.imgPlayOneL, "field 'imgPlayOneL'", ImageView.class);
    target.imgPlayTwoL = Utils.findRequiredViewAsType(source, R.id.imgPlayTwoL, "field 'imgPlayTwoL'", ImageView.class);
    target.imgPlayThreeL = Utils.findRequiredViewAsType(source, R.id.imgPlayThreeL, "field 'imgPlayThreeL'", ImageView.class);
    target.imgPlayOneS = Utils.findRequiredViewAsType(source, R.id.imgPlayOneS, "field 'imgPlayOneS'", ImageView.class);
    target.imgPlayTwoS = Utils.findRequiredViewAsType(source, R.id.imgPlayTwoS, "field 'imgPlayTwoS'", ImageView.class);
    target.imgPlayThreeS = Utils.findRequiredViewAsType(source, R.id.imgPlayThreeS, "field 'imgPlayThreeS'", ImageView.class);
    target.imgPlayOne = Utils.findRequiredViewAsType(source, R.id.imgPlayOne, "field 'imgPlayOne'", ImageView.class);
    target.imgPlayTwo = Utils.findRequiredViewAsType(source, R.id.imgPlayTwo, "field 'imgPlayTwo'", ImageView.class);
    target.imgPlayThree = Utils.findRequiredViewAsType(source, R.id.imgPlayThree, "field 'imgPlayThree'", ImageView.class);
    target.imgPlayFour = Utils.findRequiredViewAsType(source, R.id.imgPlayFour, "field 'imgPlayFour'", ImageView.class);
    target.imgPlayFive = Utils.findRequiredViewAsType(source, R.id.imgPlayFive, "field 'imgPlayFive'", ImageView.class);
    target.imgPlaySix = Utils.findRequiredViewAsType(source, R.id.imgPlaySix, "field 'imgPlaySix'", ImageView.class);
    target.laySecondHalfSix = Utils.findRequiredViewAsType(source, R.id.laySecondHalfSix, "field 'laySecondHalfSix'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapterOld.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the holder even if the holder
    // lives on.
    this.target = null;

    // Nulling every field lets the row's views be released while the holder object is still
    // referenced. Code that touches these fields after unbind gets a NullPointerException.
    target.imgOneR = null;
    target.imgTwoR = null;
    target.imgThreeR = null;
    target.layRight = null;
    target.imgOneL = null;
    target.imgTwoL = null;
    target.imgThreeL = null;
    target.layLeft = null;
    target.imgOneS = null;
    target.imgTwoS = null;
    target.imgThreeS = null;
    target.layStraight = null;
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
    target.imgFour = null;
    target.imgFive = null;
    target.imgSix = null;
    target.laySix = null;
    target.imgPlayOneR = null;
    target.imgPlayTwoR = null;
    target.imgPlayThreeR = null;
    target.imgPlayOneL = null;
    target.imgPlayTwoL = null;
    target.imgPlayThreeL = null;
    target.imgPlayOneS = null;
    target.imgPlayTwoS = null;
    target.imgPlayThreeS = null;
    target.imgPlayOne = null;
    target.imgPlayTwo = null;
    target.imgPlayThree = null;
    target.imgPlayFour = null;
    target.imgPlayFive = null;
    target.imgPlaySix = null;
    target.laySecondHalfSix = null;
  }
}
