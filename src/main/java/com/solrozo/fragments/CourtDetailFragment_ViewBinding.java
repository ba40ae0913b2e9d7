/*
 * Binds the court detail fragment's views through ButterKnife and routes clicks on eleven views to
 * the fragment's handler methods. The constructor assigns each field by id. For each clickable
 * view, it also keeps the view in a private field and sets a DebouncingOnClickListener that calls
 * the matching fragment method. unbind nulls every fragment field, removes each stored click
 * listener, and then drops the stored views. After that, this binder holds no view and the views
 * hold no listener that refers to the fragment.
 */
package com.solrozo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrozo.R;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.ui_components.TextViewSemiBold;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourtDetailFragment_ViewBinding implements Unbinder {
  private CourtDetailFragment target;

  /**
   * These eleven fields hold the clicked views only so unbind can remove their listeners. Some of
   * them, such as the rate, link and back views, have no matching field on the fragment.
   */
  private View btnDespView;
  private View btnSendSignalView;
  private View btnGeoFancingView;
  private View txtAddTipsView;
  private View imgLikeView;
  private View rootRateView;
  private View txtLinkView;
  private View txtBackView;
  private View rootAddPhotoVideosView;
  private View rootDirectionView;
  private View imgEditDescCloseView;

  /**
   * target is final so the anonymous listeners can capture it. Each listener keeps the fragment
   * reachable until unbind removes it.
   */
  @UiThread
  public CourtDetailFragment_ViewBinding(final CourtDetailFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view, because a view bound both as a field and to a
    // method is looked up once and then cast.
    View view;
    target.galleryView = Utils.findRequiredViewAsType(source, R.id.galleryView, "field 'galleryView'", ViewPager.class);
    target.rootViewPager = Utils.findRequiredViewAsType(source, R.id.root_view_pager, "field 'rootViewPager'", RelativeLayout.class);
    target.txtCourtName = Utils.findRequiredViewAsType(source, R.id.txtCourtName, "field 'txtCourtName'", TextViewSemiBold.class);
    target.txtImageCount = Utils.findRequiredViewAsType(source, R.id.txt_image_count, "field 'txtImageCount'", TextViewMedium.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextViewMedium.class);
    target.txtCourtTypeAndPrice = Utils.findRequiredViewAsType(source, R.id.txt_type_price, "field 'txtCourtTypeAndPrice'", TextViewMedium.class);
    target.txtCourtTimingStatus = Utils.findRequiredViewAsType(source, R.id.txt_court_timming_status, "field 'txtCourtTimingStatus'", TextViewMedium.class);
    target.txtOpenStatus = Utils.findRequiredViewAsType(source, R.id.txt_open_status, "field 'txtOpenStatus'", TextViewMedium.class);
    target.txtActiveTime = Utils.findRequiredViewAsType(source, R.id.txt_active_time, "field 'txtActiveTime'", TextViewMedium.class);
    target.txtMemberCount = Utils.findRequiredViewAsType(source, R.id.txt_members_count, "field 'txtMemberCount'", TextViewBold.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'imgDot'", ImageView.class);
    target.webViewMap = Utils.findRequiredViewAsType(source, R.id.webview_map, "field 'webViewMap'", WebView.class);
    target.rlAddDescription = Utils.findRequiredViewAsType(source, R.id.root_ll_edit_description, "field 'rlAddDescription'", LinearLayout.class);
    // The description string names both the field and the method, so a missing view reports both
    // uses. castView then checks that the found view is a ButtonSemiBold.
    view = Utils.findRequiredView(source, R.id.btn_desp, "field 'btnAddEditDesp' and method 'onClickAddDescription'");
    target.btnAddEditDesp = Utils.castView(view, R.id.btn_desp, "field 'btnAddEditDesp'", ButtonSemiBold.class);
    btnDespView = view;
    // DebouncingOnClickListener uses one enabled flag shared by all such listeners. It drops
    // clicks on any bound view until the main thread has run the re-enable step posted by the
    // first click. This keeps a quick double tap from calling a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDescription(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sendSignal_main, "field 'btnSendSignal' and method 'onClicksSendSignal'");
    target.btnSendSignal = Utils.castView(view, R.id.btn_sendSignal_main, "field 'btnSendSignal'", ButtonSemiBold.class);
    btnSendSignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksSendSignal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_geo_fancing, "field 'btnGeoFancing' and method 'geoFancing'");
    target.btnGeoFancing = Utils.castView(view, R.id.btn_geo_fancing, "field 'btnGeoFancing'", ButtonSemiBold.class);
    btnGeoFancingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.geoFancing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAddTips, "field 'txtAddTips' and method 'onClicksAddTips'");
    target.txtAddTips = Utils.castView(view, R.id.txtAddTips, "field 'txtAddTips'", TextViewBold.class);
    txtAddTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksAddTips(p0);
      }
    });
    target.imageFriendSix = Utils.findRequiredViewAsType(source, R.id.img_frnd_six, "field 'imageFriendSix'", CircleImageView.class);
    target.imageFriendOne = Utils.findRequiredViewAsType(source, R.id.img_frnd_one, "field 'imageFriendOne'", CircleImageView.class);
    target.imageFriendTwo = Utils.findRequiredViewAsType(source, R.id.img_frnd_two, "field 'imageFriendTwo'", CircleImageView.class);
    target.imageFriendThree = Utils.findRequiredViewAsType(source, R.id.img_frnd_three, "field 'imageFriendThree'", CircleImageView.class);
    target.imageFriendFour = Utils.findRequiredViewAsType(source, R.id.img_frnd_four, "field 'imageFriendFour'", CircleImageView.class);
    target.imageFriendFive = Utils.findRequiredViewAsType(source, R.id.img_frnd_five, "field 'imageFriendFive'", CircleImageView.class);
    target.imgStar1 = Utils.findRequiredViewAsType(source, R.id.img_star_one, "field 'imgStar1'", ImageView.class);
    target.imgStar2 = Utils.findRequiredViewAsType(source, R.id.img_star_two, "field 'imgStar2'", ImageView.class);
    target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.img_star_three, "field 'imgStar3'", ImageView.class);
    target.imgStar4 = Utils.findRequiredViewAsType(source, R.id.img_star_four, "field 'imgStar4'", ImageView.class);
    target.imgStar5 = Utils.findRequiredViewAsType(source, R.id.img_star_five, "field 'imgStar5'", ImageView.class);
    target.rvActiveSignal = Utils.findRequiredViewAsType(source, R.id.rv_active_signals, "field 'rvActiveSignal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onClickLike'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    imgLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickLike takes no argument, so the clicked view is not passed on, unlike most other
        // handlers here.
        target.onClickLike();
      }
    });
    target.llMemberSignalled = Utils.findRequiredViewAsType(source, R.id.ll_members_signalled, "field 'llMemberSignalled'", LinearLayout.class);
    target.rvPastSignal = Utils.findRequiredViewAsType(source, R.id.rv_past_signals, "field 'rvPastSignal'", RecyclerView.class);
    target.rvTips = Utils.findRequiredViewAsType(source, R.id.rv_tips, "field 'rvTips'", RecyclerView.class);
    // root_rate is bound only for its click. The lookup string names just the method, and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.root_rate, "method 'onClicksRate'");
    rootRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicksRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_link, "method 'OnClickLink'");
    txtLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClickLink is called with no arguments. Its name is written with a capital O, exactly
        // as declared on the fragment.
        target.OnClickLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onClickBack'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_add_photo_videos, "method 'onClickPhoto'");
    rootAddPhotoVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_direction, "method 'onClickGetDirection'");
    rootDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetDirection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit_desc_close, "method 'closeDescription'");
    imgEditDescCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDescription(p0);
      }
    });
  }

  /**
   * Teardown runs in order: guard against a second call, detach the target, null all fragment
   * fields, then clear listeners and stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourtDetailFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is set to null right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryView = null;
    target.rootViewPager = null;
    target.txtCourtName = null;
    target.txtImageCount = null;
    target.txtAddress = null;
    target.txtCourtTypeAndPrice = null;
    target.txtCourtTimingStatus = null;
    target.txtOpenStatus = null;
    target.txtActiveTime = null;
    target.txtMemberCount = null;
    target.imgDot = null;
    target.webViewMap = null;
    target.rlAddDescription = null;
    target.btnAddEditDesp = null;
    target.btnSendSignal = null;
    target.btnGeoFancing = null;
    target.txtAddTips = null;
    target.imageFriendSix = null;
    target.imageFriendOne = null;
    target.imageFriendTwo = null;
    target.imageFriendThree = null;
    target.imageFriendFour = null;
    target.imageFriendFive = null;
    target.imgStar1 = null;
    target.imgStar2 = null;
    target.imgStar3 = null;
    target.imgStar4 = null;
    target.imgStar5 = null;
    target.rvActiveSignal = null;
    target.imgLike = null;
    target.llMemberSignalled = null;
    target.rvPastSignal = null;
    target.rvTips = null;

    // Each listener is removed before its view reference is dropped. Otherwise a view that
    // outlives the binding would still call into the fragment through the captured target.
    btnDespView.setOnClickListener(null);
    btnDespView = null;
    btnSendSignalView.setOnClickListener(null);
    btnSendSignalView = null;
    btnGeoFancingView.setOnClickListener(null);
    btnGeoFancingView = null;
    txtAddTipsView.setOnClickListener(null);
    txtAddTipsView = null;
    imgLikeView.setOnClickListener(null);
    imgLikeView = null;
    rootRateView.setOnClickListener(null);
    rootRateView = null;
    txtLinkView.setOnClickListener(null);
    txtLinkView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    rootAddPhotoVideosView.setOnClickListener(null);
    rootAddPhotoVideosView = null;
    rootDirectionView.setOnClickListener(null);
    rootDirectionView = null;
    imgEditDescCloseView.setOnClickListener(null);
    imgEditDescCloseView = null;
  }
}
