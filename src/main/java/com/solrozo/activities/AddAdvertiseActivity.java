/*
 * Collects the details of an advertisement (a chosen court address, company name, description,
 * logo, picture, and start and end dates) and hands them to the payment screen. Images take one
 * path: a click records which slot is being filled, an EventTakeImage event carries callbacks that
 * check permissions, the camera or gallery result goes to the cropper, and the crop result is
 * routed by that recorded slot. The court comes back from SelectCourtActivity as CourtData and
 * fills the address text. buyAdds checks every field, packs them into an AdvertisementModel and
 * starts PaymentActivity, whose result opens PaymentCompleteActivity and closes this screen.
 */
package com.solrozo.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solrozo.R;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.adapter.PlaceAutocompleteAdapter;
import com.solrozo.model.AdvertisementModel;
import com.solrozo.payment.PaymentActivity;
import com.solrozo.payment.PaymentCompleteActivity;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.ImageUtil;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.DateTimeWheel.DateWheel.DatePickerPopWin;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.EventTakeImage;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnPictureTakenMode;
import com.solrozo.ui_components.TextViewMedium;
import com.theartofdev.edmodo.cropper.CropImage;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAdvertiseActivity extends AppCompatActivity implements PlaceAutocompleteAdapter.PlaceAutoCompleteInterface
        , GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult switch on them, so each value must stay distinct within its own
     * callback.
     */
    public final static int TAKE_PICTURE = 10;
    public final static int PICK_IMAGE_REQUEST = 12;
    public final static int SELECTED_COURT_KEY = 20;
    /**
     * Extra key under which SelectCourtActivity's result intent is read for the chosen CourtData
     * in onActivityResult.
     */
    public final static String SELECTED_COURT_DATA = "selected_court_data";
    public final static int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public final static int MY_PERMISSIONS_REQUEST_GALLERY = 120;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 121;
    @BindView(R.id.edt_desp)
    EditTextMedium edtDescription;
    @BindView(R.id.edt_company_name)
    EditTextMedium edtCompanyName;
    @BindView(R.id.edt_link)
    EditTextMedium edtLink;

    @BindView(R.id.root_choose_location)
    LinearLayout rootChooseLocation;


    @BindView(R.id.txt_address)
    TextViewMedium edtAddress;
    @BindView(R.id.img_logo_image)
    ImageView imgLogoImage;
    @BindView(R.id.img_add_image)
    ImageView imgAddImage;
    @BindView(R.id.txt_date_range_start)
    TextViewMedium txtDateRangeStart;
    @BindView(R.id.txt_date_range_end)
    TextViewMedium txtDateRangeEnd;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.rv_pick_a_court)
    RecyclerView rvPickACourt;
    /**
     * Which image slot the next crop result belongs to; set by addLogo or addImage before the
     * picker starts. While it is still -1, a crop result matches no case and is dropped.
     */
    int imageType = -1;
    final int LOGO_IMAGE_TYPE = 1;
    final int ADD_IMAGE_TYPE = 2;
    /**
     * Which date label the picker edits; set just before selectTime and read again inside the
     * picker callback when the user confirms.
     */
    int dateType = -1;
    final int START_DATE = 1;
    final int END_DATE = 2;
    APIInterface apiInterface;
    String TAG = getClass().getName();
    /**
     * The value -1.0 is kept when the launching intent lacks "lati" or "longi", and is forwarded
     * unchanged to SelectCourtActivity.
     */
    Double latitude = -1.0, longitude = -1.0;
    LinearLayoutManager mLayoutManager;

    /*GoogleApiClient and adapter for auto complete search bar*/
    GoogleApiClient mGoogleApiClient;
    PlaceAutocompleteAdapter mAdapter;
    /**
     * Content URI the camera app writes into; it is saved and restored across recreation so the
     * TAKE_PICTURE result can still find the file.
     */
    Uri cameraImageURI;
    /**
     * Cropped logo and picture URIs; buyAdds refuses to continue while either is null, and their
     * paths go into the model.
     */
    Uri resultLogoUri;
    Uri resultImageUri;

    /**
     * Court returned by SelectCourtActivity; it stays null until a result carrying
     * SELECTED_COURT_DATA arrives, and it is passed to the model as is.
     */
    CourtData selectedCourt;

    /**
     * Callbacks carried inside the posted EventTakeImage; each one starts the permission check for
     * its source, which then opens the camera or the gallery.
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
    Dialog dialog = null;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add);
        ButterKnife.bind(this);
        // initView reads the coordinates from the launching intent before any click can forward
        // them.
        initView();
        if (bundle != null) {
            // Restores the camera target URI if the system recreated this activity while the
            // camera app was in front; without it the TAKE_PICTURE result would crop a null URI.
            cameraImageURI = bundle.getParcelable("cameraImageURI");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageURI", cameraImageURI);
    }

    void initView() {
        // The court list uses a vertical linear layout with a divider between rows; its adapter is
        // only set by addDefaultGoogleSearchBar.
        rvPickACourt.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvPickACourt.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvPickACourt.addItemDecoration(itemDecoration);

        // Both coordinates are optional extras; each one missing keeps its -1.0 default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("lati")) {
                latitude = getIntent().getExtras().getDouble("lati");
            }
            if (getIntent().getExtras().containsKey("longi")) {
                longitude = getIntent().getExtras().getDouble("longi");
            }
        }
    }

    @OnClick(R.id.root_choose_location)
    public void chooseLocation(View view) {
        // Forwards the current coordinates to the court picker; the chosen court returns under
        // SELECTED_COURT_KEY.
        Intent intent = new Intent(this, SelectCourtActivity.class);
        intent.putExtra("lati", latitude);
        intent.putExtra("longi", longitude);
        startActivityForResult(intent, SELECTED_COURT_KEY);


    }

    @OnClick(R.id.img_logo_image)
    public void addLogo(View view) {

        // The slot is recorded before posting, because the crop result arrives much later and uses
        // imageType to decide which view to fill.
        imageType = LOGO_IMAGE_TYPE;
        EventBus.getDefault().post(new EventTakeImage("", "", this, onPictureTakenMode));
    }

    @OnClick(R.id.img_add_image)
    public void addImage(View view) {
        imageType = ADD_IMAGE_TYPE;
        EventBus.getDefault().post(new EventTakeImage("", "", this, onPictureTakenMode));
    }

    @OnClick(R.id.back_lay)
    public void onBack() {
        finish();
    }

    /**
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, both are
     * requested together under MY_PERMISSIONS_REQUEST_CAMERA and the camera opens from
     * onRequestPermissionsResult instead.
     */
    void checkForCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openCameraForImage();
        } else {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.i(TAG, "No need to request for permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);

            } else {
                // No explanation needed, we can request the permission.
                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);

            }
        }
    }

    /**
     * The gallery path needs only READ_EXTERNAL_STORAGE; once it is granted, here or later in
     * onRequestPermissionsResult, the picker opens.
     */
    void checkForReadFromGalleryPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);
            } else {
                // No explanation needed, we can request the permission.
                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);

            }
        } else {
            chooseImageFromGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starting from length > 0 makes an empty result (for example a cancelled request) count
        // as denied; then every entry must be granted, so [GRANTED, DENIED] gives false and
        // nothing opens.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            openCameraForImage();
        } else if (granted && requestCode == MY_PERMISSIONS_REQUEST_GALLERY) {
            chooseImageFromGallery();
        }
    }

    /**
     * Pass the location to store the taken image
     */
    void openCameraForImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file from ImageUtil is wrapped in a FileProvider content URI so the external camera
        // app may write to it; the same URI is kept for the crop step.
        cameraImageURI = FileProvider.getUriForFile(this, "com.solrozo.provider", ImageUtil.createImageFile(this));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI);
        startActivityForResult(takePictureIntent, TAKE_PICTURE);

    }

    void chooseImageFromGallery() {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT limited to image types, shown through a chooser; the picked URI comes
        // back in the result intent's data.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // The camera writes to cameraImageURI rather than returning data, so the
                    // cropper is started on that stored URI; a cancelled capture does nothing.
                    CropImage.activity(cameraImageURI).start(this);
                }
                break;
            case PICK_IMAGE_REQUEST:
                if (resultCode == RESULT_OK)
                    CropImage.activity(data.getData()).start(this);
                break;

            case SELECTED_COURT_KEY:
                Log.i(TAG, "onActivityResult: ");
                // resultCode is not checked here; the court is taken whenever the intent carries
                // extras. Address1 is preferred, Address2 is the fallback, and if both are empty
                // the label keeps its previous text.
                if (data != null) {
                    if (data.getExtras() != null) {
                        selectedCourt = (CourtData) data.getExtras().get(SELECTED_COURT_DATA);
                        if (selectedCourt != null) {
                            if (!TextUtils.isEmpty(selectedCourt.getAddress1())) {
                                edtAddress.setText(selectedCourt.getAddress1());
                            } else if (!TextUtils.isEmpty(selectedCourt.getAddress2())) {
                                edtAddress.setText(selectedCourt.getAddress2());
                            }
                        }
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    System.gc();
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    // The cropped URI is stored for buyAdds and shown in the matching view;
                    // clearing the background removes the placeholder look behind the image.
                    switch (imageType) {
                        case LOGO_IMAGE_TYPE:
                            resultLogoUri = result.getUri();
                            imgLogoImage.setBackground(null);
                            imgLogoImage.setImageURI(resultLogoUri);
                            break;


                        case ADD_IMAGE_TYPE:
                            resultImageUri = result.getUri();
                            imgAddImage.setImageURI(resultImageUri);
                            imgAddImage.setBackground(null);
                            break;

                    }

                }
                break;
            // 98 is both the request code buyAdds uses for PaymentActivity and the result code
            // expected back from it; any other result code leaves this screen open.
            case 98:
                if (resultCode == 98) {
                    showPaymentCompleteScreen(data);
                }
                break;
        }
    }

    void showPaymentCompleteScreen(Intent data) {
        // PaymentCompleteActivity is opened only when both price and verificationCode are present,
        // but this screen finishes in either case.
        if (data.hasExtra("price") && data.hasExtra("verificationCode")) {
            Intent intent = new Intent(this, PaymentCompleteActivity.class);
            intent.putExtra("price", data.getStringExtra("price"));
            intent.putExtra("verificationCode", data.getStringExtra("verificationCode"));
            startActivity(intent);
        }
        finish();
    }

    void showImageUploadDialog(Uri imageUri) {
    }

    @OnClick(R.id.btn_buy_adds)
    public void buyAdds(View view){
        // Fields are checked in a fixed order and the first failure shows its message and stops.
        // The address and date labels count as empty while they still show their placeholder
        // strings.
        if(edtAddress.getText().toString().equalsIgnoreCase(getString(R.string.select_address))){
            MessageUtilDialog.showMessageGray(root,this,"Please select address.",Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(edtCompanyName.getText().toString())){
            MessageUtilDialog.showMessageGray(root,this,"Please enter company name.",Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(edtDescription.getText().toString())){
            MessageUtilDialog.showMessageGray(root,this,"Please enter description.",Toast.LENGTH_SHORT);
            return;
        }
        if(resultLogoUri == null){
            MessageUtilDialog.showMessageGray(root,this,"Please select logo.",Toast.LENGTH_SHORT);
            return;
        }
        if(resultImageUri == null){
            MessageUtilDialog.showMessageGray(root,this,"Please select image.",Toast.LENGTH_SHORT);
            return;
        }
        if(txtDateRangeEnd.getText().toString().equalsIgnoreCase(getString(R.string.select_date))){
            MessageUtilDialog.showMessageGray(root,this,"Please select end date.",Toast.LENGTH_SHORT);
            return;
        }
        if(txtDateRangeStart.getText().toString().equalsIgnoreCase(getString(R.string.select_date))){
            MessageUtilDialog.showMessageGray(root,this,"Please select start date.",Toast.LENGTH_SHORT);
            return;
        }
        // The model takes file paths from the cropped URIs and the raw date label text in
        // dd-MM-yyyy form, as written by the date picker callback.
        AdvertisementModel advertisementModel = new AdvertisementModel();
        advertisementModel.setAddress(edtAddress.getText().toString());
        advertisementModel.setCompanyDescription(edtDescription.getText().toString());
        advertisementModel.setEndDate(txtDateRangeEnd.getText().toString());
        advertisementModel.setStartDate(txtDateRangeStart.getText().toString());
        advertisementModel.setLogoPath(resultLogoUri.getPath());
        advertisementModel.setImagePath(resultImageUri.getPath());
        advertisementModel.setCompanyName(edtCompanyName.getText().toString());
        advertisementModel.setSelectedCourt(selectedCourt);


        Intent paymentIntent = new Intent(this, PaymentActivity.class);
        // The boolean flag and the model are passed to PaymentActivity, whose result returns to
        // the 98 case in onActivityResult.
        paymentIntent.putExtra("key_subscription_advertisment", true);
        paymentIntent.putExtra("key_subscription_advertisment_data",advertisementModel);
        startActivityForResult(paymentIntent, 98);
    }

    @OnClick(R.id.txt_date_range_start)
    public void setDateRangeStart(View view) {
        dateType = START_DATE;
        selectTime();
    }

    @OnClick(R.id.txt_date_range_end)
    public void setDateRangeEnd(View view) {
        dateType = END_DATE;
        selectTime();
    }

    /**
     * Opens the date wheel preset either to today or, if the label being edited already holds a
     * date, to that date converted from dd-MM-yyyy to yyyy-MM-dd, the form dateChose expects.
     */
    void selectTime() {
        MyUtils.closeKeyboard(this);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = "";
        // Number of Days to add
        c.add(Calendar.DAY_OF_MONTH, 0);
        formattedDate = df.format(c.getTime());

        switch (dateType) {
            case START_DATE:
                // A label that is empty or still shows the placeholder keeps today as the preset.
                if (txtDateRangeStart.getText().toString().length() != 0) {
                    if (!txtDateRangeStart.getText().toString().equalsIgnoreCase(getString(R.string.select_date))) {
                        formattedDate = txtDateRangeStart.getText().toString();
                        formattedDate = MyUtils.changeDateFormate_dd_MM_yyyy_to_yyyy_MM_dd(formattedDate);
                    }
                }
                break;
            case END_DATE:
                if (txtDateRangeEnd.getText().toString().length() != 0) {
                    if (!txtDateRangeEnd.getText().toString().equalsIgnoreCase(getString(R.string.select_date))) {
                        formattedDate = txtDateRangeEnd.getText().toString();
                        formattedDate = MyUtils.changeDateFormate_dd_MM_yyyy_to_yyyy_MM_dd(formattedDate);
                    }
                }
                break;
        }


        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {

            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                /*Show date in dd-MM-yyyy format.*/
                String yearMonthDay = year + "" + "-" + month + "-" + day;
                // dateType is read when the user confirms, not when the picker opens; the chosen
                // parts are joined as year-month-day without zero padding and converted to
                // dd-MM-yyyy for display.
                switch (dateType) {
                    case START_DATE:
                        txtDateRangeStart.setText("" + MyUtils.changeDateFormate_yyyy_MM_dd_to_dd_MM_yyyy(yearMonthDay));
                        break;
                    case END_DATE:
                        txtDateRangeEnd.setText("" + MyUtils.changeDateFormate_yyyy_MM_dd_to_dd_MM_yyyy(yearMonthDay));
                        break;
                }
            }
        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1970) //min year in loop
                .maxYear(2550) // max year in loop
                .dateChose(formattedDate) // date chose when init popwindow
                .build();


        pickerPopWin.showPopWin(AddAdvertiseActivity.this);
    }

    /**
     * Builds an auto-managed Places client, which connects and disconnects with this activity,
     * then an adapter filtered to the given country and biased to a box around the stored
     * coordinates. Typing in the address field drives the suggestions shown in the court list.
     */
    void addDefaultGoogleSearchBar(CountryAndCity countryAndCity) {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, CommonUtils.getRandomNumber(), this)
                .addApi(Places.GEO_DATA_API).build();
        LatLng latLng = new LatLng(latitude, longitude);
        AutocompleteFilter.Builder builder = new AutocompleteFilter.Builder();
        AutocompleteFilter filter = builder
                .setCountry(countryAndCity.getCountryCode())
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).build();
        LatLngBounds latLngBounds = getCurrentLatLngBonds(latLng);

        mAdapter = new PlaceAutocompleteAdapter(this, this, R.layout.view_placesearch,
                mGoogleApiClient, latLngBounds, filter, countryAndCity.getCity());
        rvPickACourt.setAdapter(mAdapter);

        edtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The suggestion list shows while the field holds any text.
                if (s.length() > 0) {
                    if (mAdapter != null) {
                        rvPickACourt.setAdapter(mAdapter);
                        rvPickACourt.setVisibility(View.VISIBLE);
                    }
                } else {
                    rvPickACourt.setVisibility(View.GONE);
                }
                // Suggestions are requested only for non-empty text while the client is connected;
                // when it is not connected the change is just logged.
                if (!s.toString().equals("") && mGoogleApiClient.isConnected()) {
                    mAdapter.getFilter().filter(s.toString());
                } else if (!mGoogleApiClient.isConnected()) {
                    Log.e("", "NOT CONNECTED");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPlaceClick(ArrayList<PlaceAutocompleteAdapter.PlaceAutocomplete> mResultList, int position) {
        // Looks up the tapped suggestion by its place id and asynchronously fills the address when
        // exactly one place comes back, then clears and hides the list. Any exception while
        // starting the lookup, such as a position outside the list, is discarded and the field
        // stays unchanged.
        if (mResultList != null) {
            try {
                final String placeId = String.valueOf(mResultList.get(position).placeId);
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {


                        // Zero or several places in the buffer show a short error toast instead.
                        if (places.getCount() == 1) {
                            Place place = places.get(0);
                            edtAddress.setText(place.getAddress());
                            mAdapter.clearList();
                            rvPickACourt.setVisibility(View.GONE);

                        } else {
                            Toast.makeText(getApplicationContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Return the latitude and longitude bounds around the given center
     *
     * @param center: latitude and longitude
     * @return
     */
    LatLngBounds getCurrentLatLngBonds(LatLng center) {
        // Builds a square box of 0.15 degrees on each side of the center: a center at (10.0, 20.0)
        // gives a south-west corner of (9.85, 19.85) and a north-east corner of (10.15, 20.15).
        // The box is not clamped, so it can pass the poles or the antimeridian.
        double distanceDegree = 0.15;   // degrees
        double MapCenterLat = center.latitude;
        double MapCenterLon = center.longitude;
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(MapCenterLat - distanceDegree, MapCenterLon - distanceDegree),
                new LatLng(MapCenterLat + distanceDegree, MapCenterLon + distanceDegree));
        return latLngBounds;
    }

    /**
     * Plain holder that getCountryAndCity fills; addDefaultGoogleSearchBar reads the country code
     * for the filter and passes the city on to the adapter.
     */
    class CountryAndCity {
        String countryCode;
        String city;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * @param lat: latitude
     * @param log: longitude
     * @return CountryAndCity associated with these coordinates
     */
    CountryAndCity getCountryAndCity(Double lat, Double log) {
        // Asks the platform Geocoder for one address at the coordinates; the city comes from the
        // sub-admin area. Any failure, including an empty result list, where get(0) throws inside
        // the try, returns null.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> listAddress = geocoder.getFromLocation(lat, log, 1);
            CountryAndCity countryAndCity = new CountryAndCity();
            countryAndCity.setCity(listAddress.get(0).getSubAdminArea());
            countryAndCity.setCountryCode(listAddress.get(0).getCountryCode());
            return countryAndCity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return Json object with required parameters
     */
    JSONObject setParameters() {
        // Builds a request body holding only the subscription type and logs it; a JSONException is
        // printed, and the object is returned with whatever was put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SubscriptionType", "Advertisement");
            Log.i(TAG, "setParametersGetCourtsFromLocation: JasonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
