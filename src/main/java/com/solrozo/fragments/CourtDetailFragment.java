/*
 * Shows the details of one court and lets the user act on it. onViewCreated takes the court id
 * from the fragment arguments and fetches the court record. A successful reply fills courtData,
 * which initView and the list adapters render. Signal, rate, like, tip, photo and video actions
 * each call the server, and most re-fetch the detail on success so the screen matches the server.
 * Photos pass through a permission check, the camera or gallery, a crop step, a preview dialog and
 * background JPEG compression before a multipart upload. The super-user list fetched in
 * onCreateView decides, together with the creator and premium checks, whether geofencing opens.
 */
package com.solrozo.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.solrozo.HoopMap;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.LikeApi;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.SendSignal;
import com.solrozo.Web.Response.ResponseCheckinStatus;
import com.solrozo.Web.Response.ResponseCourtDetails;
import com.solrozo.Web.Response.ResponseSendSignal;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.Web.listeners.ResponseListenerForLikeUnlike;
import com.solrozo.activities.GeoFencingActivity;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.SignalAdapter;
import com.solrozo.adapter.SlidingImageAdapter;
import com.solrozo.adapter.TipsAdapter;
import com.solrozo.comments.BaseActivity;
import com.solrozo.dialog.OnRateSubmittedListener;
import com.solrozo.dialog.RateDialog;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.Constants;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.ImageUtil;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.EventSendSignal;
import com.solrozo.ui_components.EventTakeImage;
import com.solrozo.ui_components.EventVideoImageOption;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnPictureTakenMode;
import com.solrozo.ui_components.OnSendSignal;
import com.solrozo.ui_components.OnVideoImageSelected;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.ui_components.TextViewSemiBold;
import com.solrozo.video_camera.CustomCameraActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CourtDetailFragment extends BaseFragment {


    /**
     * Permission request codes are handed to ActivityCompat.requestPermissions and come back
     * through the activity to onPermissionListner, whose switch dispatches on them. Each value
     * must differ from the others in its group.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_GALLERY = 120;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 121;
    /**
     * Activity-result codes for the camera and gallery intents, matched in onActivityResult next
     * to the cropper's own request code.
     */
    public static final int TAKE_PICTURE = 10;
    public static final int PICK_IMAGE_REQUEST = 12;
    /**
     * Reassigned from APIClient before each web call that uses the shared client;
     * webCallUploadCourtVideoNew builds its own local instance instead.
     */
    APIInterface apiInterface;
    /**
     * Set in onCreate by casting the host activity. Every method here assumes the fragment lives
     * inside a HomeActivity and that onCreate has already run.
     */
    HomeActivity mActivity;
    @BindView(R.id.btn_desp)
    ButtonSemiBold btnAddEditDesp;
    @BindView(R.id.root_ll_edit_description)
    LinearLayout rlAddDescription;
    @BindView(R.id.root_view_pager)
    RelativeLayout rootViewPager;
    @BindView(R.id.txt_court_timming_status)
    TextViewMedium txtCourtTimingStatus;
    @BindView(R.id.txtCourtName)
    TextViewSemiBold txtCourtName;
    @BindView(R.id.txt_type_price)
    TextViewMedium txtCourtTypeAndPrice;
    @BindView(R.id.txtAddTips)
    TextViewBold txtAddTips;
    @BindView(R.id.txt_image_count)
    TextViewMedium txtImageCount;
    @BindView(R.id.txt_members_count)
    TextViewBold txtMemberCount;
    @BindView(R.id.txt_address)
    TextViewMedium txtAddress;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_dot)
    ImageView imgDot;
    /**
     * The five star images are filled together by CommonUtils.setRateStars from the court's rating
     * in initView.
     */
    @BindView(R.id.img_star_one)
    ImageView imgStar1;
    @BindView(R.id.img_star_two)
    ImageView imgStar2;
    @BindView(R.id.img_star_three)
    ImageView imgStar3;
    @BindView(R.id.img_star_four)
    ImageView imgStar4;
    @BindView(R.id.img_star_five)
    ImageView imgStar5;
    /**
     * Six avatar slots that showSignalledUsers fills in list order from the court's active
     * signals.
     */
    @BindView(R.id.img_frnd_one)
    CircleImageView imageFriendOne;
    @BindView(R.id.img_frnd_two)
    CircleImageView imageFriendTwo;
    @BindView(R.id.img_frnd_three)
    CircleImageView imageFriendThree;
    @BindView(R.id.img_frnd_four)
    CircleImageView imageFriendFour;
    @BindView(R.id.img_frnd_five)
    CircleImageView imageFriendFive;
    @BindView(R.id.img_frnd_six)
    CircleImageView imageFriendSix;
    @BindView(R.id.txt_open_status)
    TextViewMedium txtOpenStatus;
    @BindView(R.id.txt_active_time)
    TextViewMedium txtActiveTime;
    @BindView(R.id.btn_sendSignal_main)
    ButtonSemiBold btnSendSignal;
    @BindView(R.id.webview_map)
    WebView webViewMap;
    @BindView(R.id.btn_geo_fancing)
    ButtonSemiBold btnGeoFancing;
    @BindView(R.id.rv_tips)
    RecyclerView rvTips;
    @BindView(R.id.ll_members_signalled)
    LinearLayout llMemberSignalled;
    /**
     * Shared by the tip dialog and the image-upload dialog; whichever was built last is the one
     * referenced. A successful webCallAddTips dismisses it if it is still showing.
     */
    Dialog dialog = null;
    /**
     * Text field of the tip dialog currently open, read when its add button is pressed.
     */
    EditText txtYes;
    @BindView(R.id.galleryView)
    ViewPager galleryView;
    @BindView(R.id.rv_active_signals)
    RecyclerView rvActiveSignal;
    @BindView(R.id.rv_past_signals)
    RecyclerView rvPastSignal;
    /**
     * Kept so onDateSelectedForSignal can dismiss the send-signal dialog before sending; stays
     * null until showSendSignalDialog has run once.
     */
    EventSendSignal eventSendSignal;
    /**
     * Filled only by a successful webCallSendSignal and handed to AddDetailFragment by
     * goToAddDescription.
     */
    SendSignal sendSignal;
    /**
     * Where the camera app writes the full-size photo. It is saved and restored through the
     * instance state because onActivityResult needs it after the camera returns, even if the
     * fragment was recreated meanwhile.
     */
    Uri cameraImageURI;
    /**
     * Null until the first successful detail fetch; the click handlers that need it check for null
     * first.
     */
    CourtData courtData;
    /**
     * Read from the arguments in onViewCreated; webCallGetCourtDetail does nothing while it is
     * null or empty.
     */
    String courtID;
    LinearLayoutManager mLayoutManagerActive, mLayoutManagerPast, mLayoutManagerTips;
    View root;
    public final String TAG = this.getClass().getName();
    /**
     * Becomes true only when webCallGetSuperUser finds the current user in the server's list;
     * nothing here sets it back to false.
     */
    boolean isSuperUser = false;
    /**
     * Handed to EventTakeImage; each choice goes through its permission check, which either opens
     * the source at once or requests the permission first.
     */
    OnPictureTakenMode onPictureTakenMode = new OnPictureTakenMode() {
        @Override
        public void onTakenByCamera() {
            checkForCameraPermission();
        }

        @Override
        public void onTakenByGallery() {
            checkForReadFromGalleryPermission();
        }
    };
    /**
     * Registered with the activity in onClickPhoto, so results of the permission requests made
     * below arrive here.
     */
    OnPermissionListner onPermissionListner = new OnPermissionListner() {
        @Override
        public void onPermissionListen(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // If request is cancelled, the result arrays are empty.
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CAMERA: {
                    // The camera request asks for CAMERA and READ_EXTERNAL_STORAGE together, so a
                    // single denied entry blocks the camera. For example, CAMERA granted and
                    // storage denied leaves hasGranted false.
                    boolean hasGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                            hasGranted = false;

                    }
                    // On a denial the request is repeated only while Android still offers a
                    // rationale for either permission; otherwise nothing further happens.
                    if (hasGranted)
                        openCameraForImage();
                    else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE))
                        checkForCameraPermission();
                    return;
                }

                case MY_PERMISSIONS_REQUEST_GALLERY: {
                    // The gallery request carries only READ_EXTERNAL_STORAGE, so the first result
                    // decides.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        chooseImageFromGallery();
                    }
                    return;
                }
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                    if (grantResults.length > 0) {
                        int mag = grantResults[0];
                    }
                    return;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hideBottomBar here is paired with showBottomBar in onDestroy, so the bar stays hidden
        // for exactly this fragment's lifetime.
        mActivity = (HomeActivity) getActivity();
        mActivity.hideBottomBar();
        // Restores the pending camera output location after recreation, so a photo taken before
        // the restart can still be cropped.
        if (savedInstanceState != null) {
            cameraImageURI = savedInstanceState.getParcelable("cameraImageURI");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageURI", cameraImageURI);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty listener makes root clickable, so taps on blank areas are consumed here
        // instead of reaching whatever view lies underneath.
        root = inflater.inflate(R.layout.fragment_court_detail_new, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Views must be bound before the first web call, because its error messages are shown on
        // root.
        ButterKnife.bind(this, root);
        // Runs once per view creation; its result only matters to the geofencing button.
        webCallGetSuperUser();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.showBottomBar();
    }

    @Override
    public void onNotificationArrive(Intent intent) {
        String title = MyUtils.getNotificationTitle(intent);
        if(title.equalsIgnoreCase(Constants.Notification.NOTIFICATION_TYPE_TIP_ADD_BY_USER) || title.equalsIgnoreCase(Constants.Notification.NOTIFICATION_TYPE_TIP_ADD_BY_FRIEND)){
            webCallGetCourtDetail();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id is set here, before the fetch at the end of this method. An earlier refresh, such
        // as from onNotificationArrive, returns without a request because courtID is still null.
        courtID = getArguments().getString("court_data");
        // Sizes the media pager as a square and the map at half that height, both from the screen
        // width. A 1080 px wide display gives a 1080×1080 pager and a 1080×540 map.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        rootViewPager.getLayoutParams().height = size.x;
        rootViewPager.getLayoutParams().width = size.x;
        rootViewPager.requestLayout();
        webViewMap.getLayoutParams().height = size.x/2;
        webViewMap.getLayoutParams().width = size.x;
        webViewMap.requestLayout();
        rvActiveSignal.setHasFixedSize(true);
        mLayoutManagerActive = new LinearLayoutManager(getActivity());
        rvActiveSignal.setLayoutManager(mLayoutManagerActive);
        // One vertical divider instance is reused by all three lists.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvActiveSignal.addItemDecoration(dividerItemDecoration);
        rvPastSignal.setHasFixedSize(true);
        mLayoutManagerPast = new LinearLayoutManager(getActivity());
        rvPastSignal.setLayoutManager(mLayoutManagerPast);
        rvPastSignal.addItemDecoration(dividerItemDecoration);
        rvTips.setHasFixedSize(true);
        mLayoutManagerTips = new LinearLayoutManager(getActivity());
        rvTips.setLayoutManager(mLayoutManagerTips);
        rvTips.addItemDecoration(dividerItemDecoration);
        // Publishes this instance and resets the activity's isCourtDescriptionAdded flag each time
        // the view is created.
        mActivity.courtDetailFragment = this;
        mActivity.isCourtDescriptionAdded = false;
        // Loads the court; everything that renders courtData waits for this reply.
        webCallGetCourtDetail();
        ((BaseActivity) getActivity()).callAdvertisement();

    }

    /**
     * Renders the header part of the screen from courtData. Callers must have a completed fetch; a
     * null courtData returns without touching the views.
     */
    void initView() {
        if (courtData == null) {
            return;
        }
        txtCourtName.setText(courtData.getCourtName());
        imgDot.setVisibility(View.VISIBLE);
        txtCourtTimingStatus.setText(courtData.getCourtActiveStatus());
        setUpAdminView();
        // Only the label, colour and dot change between open and closed; the active-time text is
        // the same court status in both branches.
        if (courtData.getIsOpenNow() == false) {
            txtOpenStatus.setText(mActivity.getString(R.string.court_close_now));
            txtOpenStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
            imgDot.setBackgroundResource(R.drawable.rounded_red_solid);
            txtActiveTime.setText(courtData.getCourtActiveStatus());
        } else {
            txtOpenStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.green));
            txtOpenStatus.setText(mActivity.getString(R.string.court_open_now));
            imgDot.setBackgroundResource(R.drawable.rounded_green_solid);
            txtActiveTime.setText(courtData.getCourtActiveStatus());
        }
        txtAddress.setText(courtData.getAddress1() + ", " + courtData.getAddress2());
        // The price part is always the fixed text ", Free" after the court type.
        txtCourtTypeAndPrice.setText(courtData.getCourtType() + ", Free");
        // A plain WebViewClient keeps navigation inside this web view instead of handing links to
        // another app.
        webViewMap.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webViewMap.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        // File and content access are off, and only http or https map addresses reach loadUrl.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        Log.i(TAG, "initView: map image = " + courtData.getCourtMapImage());
        String mapUrl = courtData.getCourtMapImage();
        if (isWebUrl(mapUrl)) {
            webViewMap.loadUrl(mapUrl);
        }
        MyUtils.setLikeVisibility(courtData.isLike(mActivity), imgLike);
        showSignalledUsers();
        // Runs last, after the like icon and avatars are set from the same courtData.
        CommonUtils.setRateStars(courtData.getRating(), imgStar1, imgStar2, imgStar3, imgStar4, imgStar5);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Opens the rating dialog with the court's current rating and like state. Only a court-rate
     * submission triggers a re-fetch, so the stars update from the server.
     */
    @OnClick(R.id.ll_rate)
    public void onClicksRate(View view) {
        if (courtData == null) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.msg_court_data_not_available), 0);
            return;
        }
        OnRateSubmittedListener onRate = new OnRateSubmittedListener() {
            @Override
            public void onUserRateSubmitted() {

            }

            @Override
            public void onCourtRateSubmitted() {
                    webCallGetCourtDetail();
            }
        };
        RateDialog rateDialog = new RateDialog(mActivity, courtData.getRating(), 11, courtID, courtData.isLike(mActivity), onRate);
        rateDialog.setCancelable(true);
        rateDialog.show();
    }

    /**
     * Opens the URL from the link string resource in whatever app handles ACTION_VIEW.
     */
    @OnClick(R.id.txt_link)
    public void OnClickLink() {
        String url = mActivity.getString(R.string.link);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mActivity.startActivity(i);
    }

    /**
     * Method to post tips
     */
    @OnClick(R.id.txtAddTips)
    public void onClicksAddTips(View view) {
        showPostTipsDialog();

    }

    /**
     * Builds a fresh, non-cancellable tip dialog each time. It closes through its close button or
     * through a successful webCallAddTips; empty text only shows a toast and keeps it open.
     */
    void showPostTipsDialog() {
        dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.fragment_add_description);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextViewBold imgClose = (TextViewBold) dialog.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtYes = (EditText) dialog.findViewById(R.id.edt_desc);
        txtYes.setHint("Add Tips");
        ButtonSemiBold btnAddDesc = (ButtonSemiBold) dialog.findViewById(R.id.btn_add_desc);
        btnAddDesc.setText("Add Tips");
        btnAddDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtYes.getText().toString().length() > 0) {
                    webCallAddTips(txtYes.getText().toString() + "");

                } else {
                    Toast.makeText(mActivity, "Please add Tips  first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Ignored until the court has loaded, since the send-signal dialog is built from courtData.
     */
    @OnClick(R.id.btn_sendSignal_main)
    public void onClicksSendSignal(View view) {
        if (courtData != null) {
            showSendSignalDialog();
        }

    }

    @OnClick(R.id.img_back)
    public void onClickBack(View view) {
        mActivity.onBackPressed();
    }

    /**
     * Posts the send-signal dialog on the default EventBus. Its callback refuses when courtData
     * says the user has already signalled; otherwise it sends today's date from MyUtils instead of
     * the callback's argument.
     */
    void showSendSignalDialog() {
        eventSendSignal = new EventSendSignal(mActivity, courtData, new OnSendSignal() {
            @Override
            public void onSendSignal(String date) {
                if (courtData.getHasUserSignalled()) {
                    MyUtils.showMessageDialog(mActivity, mActivity.getString(R.string.already_signalled_message), null);
                } else {
                    webCallSendSignal(MyUtils.getTodaysDate_MMM_DD_YYYY());
                }
            }
        });
        EventBus.getDefault().post(eventSendSignal);
    }

    /**
     * Video capture is started on the activity with request code 72, so its result reaches the
     * activity's onActivityResult rather than this fragment's switch. The image choice posts
     * EventTakeImage with onPictureTakenMode.
     */
    @OnClick(R.id.img_picture)
    public void onClickPhoto(View view) {
        // The camera and gallery permission results come back through the activity to this listener.
        mActivity.setOnPermissionListner(onPermissionListner);
        EventBus.getDefault().post(new EventVideoImageOption("Image", "Video", getActivity(), new OnVideoImageSelected() {
            @Override
            public void onVideoSelected() {
                Intent intent = new Intent(mActivity, CustomCameraActivity.class);
                mActivity.startActivityForResult(intent, 72);
            }

            @Override
            public void onImageSelected() {
                EventBus.getDefault().post(new EventTakeImage("", "", getActivity(), onPictureTakenMode));
            }
        }));
    }

    @OnClick(R.id.btn_get_direction)
    public void onClickGetDirection(View view) {
        if (courtData == null) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.msg_court_data_not_available), 0);
            return;
        }
        double latitude = courtData.getLatitude();
        double longitude = courtData.getLongitude();
        String addressURI = "geo:" + latitude + "," + longitude;
        String label = latitude + "," + longitude + "(I'm Here!)";
        String uriBegin = "q=";
        String query = uriBegin + Uri.encode(label);
        String queryParams = "&z=16";
        Uri uri = Uri.parse(addressURI + "?" + query + queryParams);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Posts {CourtId, UserId} as JSON and, on success, replaces courtData and rebuilds every
     * section. It is the common refresh step after signals, tips, ratings and uploads, and returns
     * silently without an id.
     */
    public void webCallGetCourtDetail() {
        if (courtID == null || courtID.length() == 0) {
            return;
        }
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        apiInterface.getCourtDetail(RequestBody.create(MediaType.parse("application/json"), setParametersCourtDetails().toString())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                // The progress dialog is dismissed before the isAdded check, so it never stays up
                // after the fragment is gone; views are touched only while attached.
                if (!isAdded()) {
                    return;
                }
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }
                if (response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }
                // The server's success field picks the branch: 0 shows a server error, 1 renders,
                // and any other value leaves the screen unchanged.
                ResponseCourtDetails responseSendSignal = ((ResponseCourtDetails) response.body());
                if (response.isSuccessful()) {
                    if (responseSendSignal != null) {
                        switch (responseSendSignal.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                break;
                            case 1:
                                courtData = responseSendSignal.getCourtData();
                                if (courtData == null) {
                                    MessageUtilDialog.showMessageGray(root, getContext(), "No data found", 0);
                                    return;
                                } else {
                                    initView();
                                    // A new adapter is built on every fetch, so an upload's new
                                    // media appears after the refresh.
                                    galleryView.setAdapter(new SlidingImageAdapter(mActivity, responseSendSignal.getCourtData().getListCourtMedia()));
                                    // The counter shows "1 of N" for two or more items, for one
                                    // item that has a media type, and is hidden for no items or a
                                    // single item with an empty media type. Three items give "1 of
                                    // 3".
                                    final int size = responseSendSignal.getCourtData().getListCourtMedia().size();
                                    if(size == 1){
                                        if(TextUtils.isEmpty(courtData.getListCourtMedia().get(0).getMediaType())){
                                            txtImageCount.setVisibility(View.GONE);
                                        }else {
                                            txtImageCount.setVisibility(View.VISIBLE);
                                            String initialImage = 1+" of "+size ;
                                            txtImageCount.setText(initialImage);
                                        }
                                    }else if(size > 1) {
                                        txtImageCount.setVisibility(View.VISIBLE);
                                        String initialImage = 1+" of "+size ;
                                        txtImageCount.setText(initialImage);
                                    }else {
                                        txtImageCount.setVisibility(View.GONE);
                                    }

                                    // The listener captures this fetch's size and replaces any
                                    // earlier listener. With three items, selecting index 1 shows
                                    // "2 of 3".
                                    galleryView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            Log.i(TAG, "onPageSelected: "+position);
                                            txtImageCount.setText((position+1)+" of "+ size);
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    });

                                    // The active and past adapters are replaced only when their
                                    // lists are non-null, so a null list keeps the previous
                                    // adapter. The tips list is hidden instead.
                                    if (responseSendSignal.getCourtData() != null) {
                                        if (responseSendSignal.getCourtData().getAlActiveSignal() != null)
                                            rvActiveSignal.setAdapter(new SignalAdapter(mActivity, true, responseSendSignal.getCourtData().getAlActiveSignal()));
                                        if (responseSendSignal.getCourtData().getAlPastSignals() != null)
                                            rvPastSignal.setAdapter(new SignalAdapter(mActivity, false, responseSendSignal.getCourtData().getAlPastSignals()));
                                        if (responseSendSignal.getCourtData().getAlCourtTips() != null) {
                                            rvTips.setVisibility(View.VISIBLE);
                                            rvTips.setAdapter(new TipsAdapter(mActivity, false, responseSendSignal.getCourtData().getAlCourtTips()));
                                        } else {
                                            rvTips.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    // A non-2xx status takes its message from WebUtils.readErrorMessages.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the detail request. UserId comes from the stored user data, so the reply can include
     * per-user state such as hasUserSignalled.
     */
    JSONObject setParametersCourtDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourtId", courtID);
            jsonObject.put("UserId", MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
            Log.i(TAG, "setParametersSearchCourts: JasonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends a signal for the loaded court with the given date as SignalIn; without courtData it
     * returns at once.
     */
    public void webCallSendSignal(String date) {
        if (courtData == null) {
            return;
        }
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        apiInterface.signalUpdate(RequestBody.create(MediaType.parse("application/json"), setParametersSendSignals(date).toString())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    return;
                }
                // A missing body counts as failure only for a successful status; an error status
                // falls through to readErrorMessages below.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseSendSignal responseSendSignal = ((ResponseSendSignal) response.body());
                if (response.isSuccessful()) {
                    if (responseSendSignal != null) {
                        switch (responseSendSignal.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                                break;
                            case 1:
                                // A success whose message contains "1 mile" is shown as a plain
                                // grey notice, and none of the sent-signal updates below run.
                                if (responseSendSignal.getMessage().contains("1 mile")) {
                                    MessageUtilDialog.showMessageGray(root, getContext(), responseSendSignal.getMessage(), 0);
                                } else if (isAdded()) {
                                    MessageUtilDialog.showMessagePrimaryColor(root, getContext(), "Signal sent successfully", 0);
                                    // Keeps the returned signal for goToAddDescription, then
                                    // reveals the add-description panel and hides the send button
                                    // so it cannot be pressed again.
                                    sendSignal = responseSendSignal.getSendSignal();
                                    showAddEditDescription(true);
                                    btnSendSignal.setVisibility(View.GONE);
                                    // The map reloads around its position; before its first fix it has none.
                                    if (mActivity != null && mActivity.homeMapFragment != null && mActivity.homeMapFragment.mCurrentLatLng != null)
                                        mActivity.homeMapFragment.webCallGetCourts();
                                    // Re-fetching updates hasUserSignalled and the active-signal
                                    // list and avatars.
                                    webCallGetCourtDetail();
                                }
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the signal request. Latitude and Longitude are added only when HoopMap has a
     * position; otherwise the request goes without them.
     */
    JSONObject setParametersSendSignals(String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourtId", courtData.getCourtId());
            jsonObject.put("UserId", MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID() + "");
            jsonObject.put("SignalIn", date + "");
            // The app's last known position; without one (opened from a push before any fix) the
            // server answers that the location is needed.
            LatLng latLng = HoopMap.getInstance().getmCurrentLatLng();
            if (latLng != null) {
                jsonObject.put("Latitude", latLng.latitude);
                jsonObject.put("Longitude", latLng.longitude);
            }
            Log.i(TAG, "setParametersSendSignals: JsonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @OnClick(R.id.img_close)
    public void closeDescription(View view) {
        rlAddDescription.setVisibility(View.GONE);
    }

    /**
     * Opens geofencing for the court's creator (user ids compared case-insensitively), a premium
     * user or a super user; everyone else gets an explanatory alert. isSuperUser stays false until
     * webCallGetSuperUser has answered.
     */
    @OnClick(R.id.btn_geo_fancing)
    public void geoFancing(View view) {
        if (courtData == null) {
            return;
        }
        if (courtData.getCreatedBy().equalsIgnoreCase(
                MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID())
                || MyPrefrences.getInstance(mActivity).getUerData(mActivity).isPremiumUser()
                || isSuperUser) {
            Intent intent = new Intent(mActivity, GeoFencingActivity.class);
            intent.putExtra("court_data", courtData);
            startActivity(intent);
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setMessage("You should be super or admin or premium user to create and view fencing area!");
            builder1.setCancelable(false);

            builder1.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        }
    }

    /**
     * Hides the prompt panel and opens AddDetailFragment for the signal just sent.
     */
    @OnClick(R.id.btn_desp)
    public void onClickAddDescription(View view) {
        rlAddDescription.setVisibility(View.GONE);
        goToAddDescription();
    }

    /**
     * Stores the court id under the key that onViewCreated reads back as courtID.
     */
    public static CourtDetailFragment newInstance(HomeActivity mActivity, String courtId) {
        CourtDetailFragment frag = new CourtDetailFragment();
        Bundle args = new Bundle();
        args.putString("court_data", courtId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The button that leads here is shown by showAddEditDescription(true), which webCallSendSignal
     * calls right after storing sendSignal. A failure from FragmentHandler is only printed.
     */
    void goToAddDescription() {
        AddDetailFragment fragment = AddDetailFragment.newInstance(mActivity, sendSignal);
        try {
            FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * The camera flow needs both CAMERA and READ_EXTERNAL_STORAGE. Both branches make the same
     * request and only the log line differs; the answer arrives at onPermissionListner under
     * MY_PERMISSIONS_REQUEST_CAMERA.
     */
    void checkForCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.i(TAG, "No need to request for permission");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            } else {

                Log.i(TAG, "Need to request for permission");
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            openCameraForImage();
        }
    }

    /**
     * The gallery needs READ_EXTERNAL_STORAGE only; a grant comes back through
     * MY_PERMISSIONS_REQUEST_GALLERY and opens the picker.
     */
    void checkForReadFromGalleryPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);

            } else {
                Log.i(TAG, "Need to request for permission");
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);
            }
        } else {
            chooseImageFromGallery();
        }
    }

    /**
     * The camera writes the full image into a file created by ImageUtil and exposed through
     * FileProvider. The authority string must match a FileProvider declared for the app, or
     * getUriForFile throws.
     */
    void openCameraForImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageURI = FileProvider.getUriForFile(mActivity, "com.solrozo.provider", ImageUtil.createImageFile(mActivity));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    void chooseImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }


    /**
     * Chains the steps: a camera or gallery result goes to the cropper, and the cropper's result
     * opens the upload preview. Any result other than RESULT_OK ends the flow silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // The camera returns no data URI, so the saved cameraImageURI is what gets
                // cropped.
                if (resultCode == Activity.RESULT_OK)
                    CropImage.activity(cameraImageURI)
                            .start(getContext(), this);
                break;
            case PICK_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    CropImage.activity(data.getData())
                            .start(getContext(), this);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    System.gc();
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    showImageUploadDialog(resultUri);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Previews the cropped image. On upload it reads the bitmap back from the preview ImageView
     * instead of the URI and compresses it off the main thread.
     */
    void showImageUploadDialog(Uri imgUri) {
        dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.dialog_upload_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        final ImageView imgUpload = (ImageView) dialog.findViewById(R.id.img_upload_image);
        imgUpload.setImageURI(imgUri);
        ButtonSemiBold btnUpload = (ButtonSemiBold) dialog.findViewById(R.id.btn_upload_image);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imgUpload.getDrawable();
                new CompressImage(bitmapDrawable).execute();
            }
        });
        ButtonSemiBold btnCancel = (ButtonSemiBold) dialog.findViewById(R.id.btn_upload_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The byte array holds the compressed JPEG, not a path. It is sent as multipart part "file"
     * named by the current milliseconds, such as "123456789.jpeg", with the court id and the media
     * type "image". Success re-fetches the detail.
     */
    void webCallUploadCourtImage(byte[] imgPath) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        if (imgPath == null) {
            MessageUtilDialog.showMessageGray(root, getContext(), "please select Image ", 0);
            return;
        }
        MyUtils.showDialog(mActivity);
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // "image/jpeg" matches the JPEG format produced by CompressImage.
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/jpeg"), imgPath);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpeg", fileReqBody);


        RequestBody rqID = RequestBody.create(MultipartBody.FORM, courtData.getCourtId() + "");
        RequestBody mediaType = RequestBody.create(MultipartBody.FORM, "image");
        apiInterface.uploadCourtMedia(
                fileToUpload, rqID, mediaType).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                System.gc();
                Log.i(TAG, "onResponse: success");
                ResponseStatus uploadResponse = (ResponseStatus) response.body();
                if (response.isSuccessful()) {
                    if (uploadResponse != null) {
                        switch (uploadResponse.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "" + uploadResponse.getMessage(), 0);
                                break;
                            case 1:
                                webCallGetCourtDetail();
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Error Message", 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Uploads a local video through the shared client as part "file" with media type "video". A
     * null, empty or missing path shows a message and sends nothing.
     */
    void webCallUploadCourtVideo(String fileLocalPath) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        if (fileLocalPath == null) {
            MessageUtilDialog.showMessageGray(root, getContext(), "please select video ", 0);
            return;
        }
        if (fileLocalPath.length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "please select video ", 0);
            return;
        }
        File file = new File(fileLocalPath);

        if (!file.exists()) {
            MessageUtilDialog.showMessageGray(root, getContext(), "please select video ", 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        RequestBody reqFile = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", "" + file.getName(), reqFile);
        RequestBody rqID = RequestBody.create(MultipartBody.FORM, courtData.getCourtId() + "");

        RequestBody mediaType = RequestBody.create(MultipartBody.FORM, "video");
        apiInterface.uploadCourtMedia(fileToUpload, rqID, mediaType).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                System.gc();
                Log.i(TAG, "onResponse: success");
                ResponseStatus uploadResponse = (ResponseStatus) response.body();
                if (response.isSuccessful()) {
                    if (uploadResponse != null) {
                        switch (uploadResponse.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "" + uploadResponse.getMessage(), 0);
                                break;
                            case 1:
                                webCallGetCourtDetail();
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Error Message", 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * LikeApi receives the current like state. On success the local flag is updated through
     * setLike and the icon redrawn, without a full re-fetch.
     */
    @OnClick(R.id.ll_like)
    void onClickLike() {
        ResponseListenerForLikeUnlike responseListenerForLikeUnlike = new ResponseListenerForLikeUnlike() {
            @Override
            public void OnSuccess(int id, boolean isRemoveLike) {
                if (!isAdded()) {
                    return;
                }
                courtData.setLike(mActivity);
                MyUtils.setLikeVisibility(courtData.isLike(mActivity), imgLike);
            }

            @Override
            public void onError() {
                if (!isAdded()) {
                    return;
                }
            }
        };
        if (courtData == null) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.msg_court_data_not_available), 0);
            return;
        }
        LikeApi likeApi = new LikeApi(root, mActivity, courtID, courtData.isLike(mActivity), -1, responseListenerForLikeUnlike);
        likeApi.webCallLikeCourt();
    }

    /**
     * true shows the prompt panel labelled "Add description". false hides the Add Tips link and
     * relabels the button "Edit description" but leaves the panel's visibility as it was.
     */
    public void showAddEditDescription(boolean isAdd) {

        if (isAdd) {
            rlAddDescription.setVisibility(View.VISIBLE);
            btnAddEditDesp.setText("Add description");
            rlAddDescription.requestLayout();
        } else {
            txtAddTips.setVisibility(View.GONE);
            btnAddEditDesp.setText("Edit description");
            rlAddDescription.requestLayout();
        }
    }

    /**
     * Acts only if a send-signal dialog was built in this instance. It dismisses that dialog
     * before sending the chosen date.
     */
    public void onDateSelectedForSignal(String date) {
        Log.i(TAG, "onDateSelectedForSignal: date = " + date);
        if (eventSendSignal != null) {
            eventSendSignal.dismiss();
            webCallSendSignal(date);
        }
    }

    /**
     * Only the user who created the court (ids compared case-insensitively) sees the Add Tips
     * link.
     */
    void setUpAdminView() {
        if (courtData.getCreatedBy().equalsIgnoreCase(
                MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID()))
            txtAddTips.setVisibility(View.VISIBLE);
        else txtAddTips.setVisibility(View.GONE);
    }

    /**
     * Posts a tip for the loaded court. Success closes the tip dialog, confirms and re-fetches, so
     * the tips list shows the new entry; failures reuse the signal-failure string.
     */
    public void webCallAddTips(String tip) {
        if (courtData == null) {
            return;
        }
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        apiInterface.addTips(RequestBody.create(MediaType.parse("application/json"), setParametersSendTips(tip).toString())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseStatus responseSendSignal = ((ResponseStatus) response.body());
                if (response.isSuccessful()) {
                    if (responseSendSignal != null) {
                        switch (responseSendSignal.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "" + mActivity.getString(R.string.msg_signal_send_failed), 0);
                                break;
                            case 1:
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                MessageUtilDialog.showMessagePrimaryColor(root, getContext(), "Tip sent successfully",0);
                                webCallGetCourtDetail();
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * The tip is attributed to the stored user through CreatedBy.
     */
    JSONObject setParametersSendTips(String tip) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourtId", courtData.getCourtId());
            jsonObject.put("CreatedBy", MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID() + "");
            jsonObject.put("CourtTip", tip + "");
            Log.i(TAG, "setParametersSendTips: JsonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shows the first six active signallers' avatars, loaded through MyUtils from each user image.
     * Slots beyond the list size are left as they were.
     */
    void showSignalledUsers() {
        if (courtData == null) return;
        if (courtData.getAlActiveSignal() == null)
            return;
        // For example, eight signals fill all six slots and label "8  Active Players"; one signal
        // fills one slot and reads "1  Active Signal".
        final int size = courtData.getAlActiveSignal().size();
        if (size == 0)
            return;
        if (size >= 1) {
            imageFriendOne.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtData.getAlActiveSignal().get(0).getUserImage()), imageFriendOne);
        }
        if (size >= 2) {
            imageFriendTwo.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtData.getAlActiveSignal().get(1).getUserImage()), imageFriendTwo);
        }
        if (size >= 3) {
            imageFriendThree.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtData.getAlActiveSignal().get(2).getUserImage()), imageFriendThree);
        }
        if (size >= 4) {
            imageFriendFour.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtData.getAlActiveSignal().get(3).getUserImage()), imageFriendFour);
        }
        if (size >= 5) {
            imageFriendFive.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtData.getAlActiveSignal().get(4).getUserImage()), imageFriendFive);
        }
        if (size >= 6) {
            imageFriendSix.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtData.getAlActiveSignal().get(5).getUserImage()), imageFriendSix);
        }
        if(size > 0){
            txtMemberCount.setVisibility(View.VISIBLE);
        }
        if (size == 1) {
            txtMemberCount.setText(size + "  Active Signal");
        } else {
            txtMemberCount.setText(size + "  Active Players");
        }

    }

    /**
     * Video uploads chosen elsewhere go through the separate Retrofit client in
     * webCallUploadCourtVideoNew.
     */
    public void onVideoSelectedToUpload(String filePath) {
        webCallUploadCourtVideoNew(filePath);
    }

    /**
     * Compresses the preview bitmap to JPEG bytes. onPreExecute shows progress and takes the
     * bitmap on the main thread, doInBackground compresses, and onPostExecute hands the bytes to
     * webCallUploadCourtImage.
     */
    class CompressImage extends AsyncTask {
        byte[] byteArray;
        Bitmap bitmap = null;
        BitmapDrawable bitmapDrawable = null;

        CompressImage(BitmapDrawable bitmapDrawable) {
            this.bitmapDrawable = bitmapDrawable;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyUtils.showDialog(mActivity);
            bitmap = bitmapDrawable.getBitmap();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            if (bitmap != null) {
                System.gc();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                System.gc();
                // Quality 50 on the 0–100 JPEG scale; the stream then holds the bytes to upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                System.gc();
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
                System.gc();
                // These bytes are the upload payload, taken from the same stream as the decoded
                // copy.
                byteArray = baos.toByteArray();
                System.gc();
                // Frees only the bitmap decoded two steps earlier; the preview's own bitmap is
                // left to its ImageView.
                bitmap.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            MyUtils.dismissDialog();
            // With no bytes this shows a message, and webCallUploadCourtImage also returns without
            // a request because it checks for null.
            if (byteArray == null) {
                MessageUtilDialog.showMessageGray(root, getContext(), "please select image", 0);
            }
            webCallUploadCourtImage(byteArray);
        }
    }

    void webCallUploadCourtVideoNew(String fileLocalPath) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(1000000L, TimeUnit.SECONDS)
                .connectTimeout(1000000L, TimeUnit.SECONDS)
                .build();

        APIInterface apiInterface = new Retrofit.Builder()
                .baseUrl(WebUtils.WEB_HOST)
                .client(okClient)
                .build()
                .create(APIInterface.class);

        File file = new File(fileLocalPath);


        RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestBody);

        RequestBody details=RequestBody.create(MediaType.parse("text/plain"),courtData.getCourtId() + "");
        RequestBody mediaType=RequestBody.create(MediaType.parse("text/plain"),"video");

        // Progress appears only if the upload is still running after 1000 ms. Both callbacks
        // remove the pending runnable before dismissing, so a quick reply leaves no dialog behind.
        final Handler handler = new Handler();
        final Runnable showProgress = new Runnable() {
            @Override
            public void run() {
                MyUtils.showDialog(mActivity);
            }
        };
        handler.postDelayed(showProgress,1000);

        apiInterface.uploadCourtMediaNew(part, details, mediaType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handler.removeCallbacks(showProgress);
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                webCallGetCourtDetail();
                MessageUtilDialog.showMessagePrimaryColor(root, getContext(), mActivity.getString(R.string.msg_image_upload),0);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.removeCallbacks(showProgress);
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                t.printStackTrace();

                MessageUtilDialog.showMessageGray(root, getContext(),mActivity.getString(R.string.msg_image_upload_issue),0);
            }
        });


    }


    /**
     * Fetches the server's super-user list. If the stored user id matches any entry
     * case-insensitively, isSuperUser is set for the geofencing gate; any other outcome leaves the
     * flag unchanged.
     */
    public void webCallGetSuperUser() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        apiInterface.getSuperUsers().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                if (!isAdded()) {
                    return;
                }
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    return;
                }
                if (response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_signal_send_failed), 0);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body().toString());
                ResponseCheckinStatus responseSendSignal = ((ResponseCheckinStatus) response.body());
                if (response.isSuccessful()) {
                    if (responseSendSignal != null) {
                        switch (responseSendSignal.getSuccess()) {
                            case 0:
                                break;
                            case 1:
                                if (responseSendSignal.getAlUserData() != null && responseSendSignal.getAlUserData().size() > 0) {
                                    for (int i = 0; i < responseSendSignal.getAlUserData().size(); i++) {
                                        // Stops at the first match, since one hit is enough to set
                                        // the flag.
                                        if (MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID().equalsIgnoreCase(responseSendSignal.getAlUserData().get(i).getUserID())) {
                                            isSuperUser = true;
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Failures are logged only, so isSuperUser keeps its current value without telling
                // the user.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();

            }
        });
    }
}
