/*
 * Shows a sign-up form that also serves as a profile editor when the fragment arguments carry
 * "is_edit" set to true, in which case the fields are prefilled from the stored user data. After
 * the views are bound, the fragment asks the server for the playing-level options, and once that
 * call returns or fails it starts a location fetch that fills the city field and records the state
 * name. A profile photo comes from the camera or the gallery: permission results are routed back
 * through the hosting activity's listener, and the picked image is cropped and then shown in the
 * image view. On continue, the form is validated, the shown image is compressed to JPEG on a
 * background task, and a multipart sign-up or update request is sent. The fields playingLevel,
 * cameraImageURI and stateName carry state between these asynchronous steps, and a successful
 * sign-up stores the user data and then logs in through CometChatMethods.
 */
package com.solrozo.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.CometChat.Utility.CometChatLoginCompleted;
import com.solrozo.CometChat.Utility.CometChatMethods;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.PlayingLevel.PlayLevel;
import com.solrozo.Web.Model.PlayingLevel.PlayingLevelBean;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.ResponseLogin;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.LoginActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.gps_fethcer.LocationFetcher;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.resource.Constants;
import com.solrozo.resource.ImageUtil;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.DateTimeWheel.DateWheel.DatePickerPopWin;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.EventTakeImage;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnPictureTakenMode;
import com.theartofdev.edmodo.cropper.CropImage;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment {
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    public final String TAG = getClass().getName();

    /**
     * The permission request codes are matched in onPermissionListner, and the two activity
     * request codes are matched in onActivityResult alongside CropImage's code. Case labels in one
     * switch must differ, so a clash with the crop code would not compile.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_GALLERY = 120;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 121;
    public static final int PICK_IMAGE_REQUEST = 12;
    public static final int TAKE_PICTURE = 10;
    /**
     * settingPlayingLevel puts the same text as a literal at index 0 of the spinner. Both web
     * calls compare playingLevel with this constant so that they send an empty level while the
     * placeholder is selected. If either copy of the text changes, the placeholder would be sent
     * as a real level.
     */
    private static final String CHOOSE_PLAYING_LEVEL = "Choose Playing Level";

    @BindView(R.id.first_name_edittext)
    EditTextMedium edtFirstName;
    @BindView(R.id.last_name_edittext)
    EditTextMedium edtLastName;
    @BindView(R.id.username_edittext)
    EditTextMedium edtUsername;
    @BindView(R.id.city_edittext)
    EditTextMedium edtCity;
    @BindView(R.id.password_edittext)
    EditTextMedium edtPassword;
    @BindView(R.id.password_match_edittext)
    EditTextMedium edtPasswordMatch;
    @BindView(R.id.email_edittext)
    EditTextMedium edtEmail;
    @BindView(R.id.birthday_edittext)
    EditTextMedium edtBirthday;
    @BindView(R.id.radioGrp)
    RadioGroup genderGroup;
    @BindView(R.id.radioM)
    RadioButton radioMale;
    @BindView(R.id.radioF)
    RadioButton radioFemale;
    @BindView(R.id.radioO)
    RadioButton radioOther;

    @BindView(R.id.profile_imageview)
    ImageView imgProfilePic;
    /**
     * In edit mode, setUpForEditView relabels this button with the update string. The click
     * handler is the same in both modes.
     */
    @BindView(R.id.btn_continue)
    ButtonSemiBold btnSignupUpdate;

    @BindView(R.id.sp_playing_level)
    Spinner spPlayingLevel;
    /**
     * Stays hidden unless edit mode finds a stored password that differs from the social-media
     * password constant.
     */
    @BindView(R.id.txt_change_password)
    TextView txtChangePassword;

    /**
     * Captured in onCreate and used by the asynchronous callbacks for dialogs, messages and
     * host-activity checks.
     */
    Activity mActivity;
    View root;
    /**
     * Set only from the "is_edit" argument in initView. It decides whether password validation
     * runs, whether CompressImage sends an update or a sign-up, and whether the stored playing
     * level is preselected.
     */
    public boolean isEdit = false;

    APIInterface apiInterface;
    /**
     * Content URI that the camera app writes into. It is saved in onSaveInstanceState and restored
     * in onCreate, so a fragment recreated while the camera app is open can still crop the picture
     * when TAKE_PICTURE returns.
     */
    Uri cameraImageURI;
    /**
     * Holds the cropped image URI. The upload does not read it: CompressImage takes the bitmap
     * from the image view instead.
     */
    Uri mUriProfileImage;
    /**
     * Created only after the playing-level call completes. While it is null, onResume and onPause
     * skip it.
     */
    LocationFetcher locationFetcher;
    /**
     * Admin area of the first geocoded address, passed to CometChatMethods at sign-up. It stays
     * null if no location has been resolved yet.
     */
    String stateName;

    /**
     * Callback carried inside the EventTakeImage event. Whichever source the user picks, the
     * matching permission check runs first and opens the camera or gallery only when it is
     * allowed.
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
     * Reassigned each time the change-password dialog is built. They refer to the views of the
     * most recent dialog only.
     */
    EditTextMedium edtPasswordDialog, edtConfirmPasswordDialog;
    /**
     * Text of the selected spinner item, set by the spinner listener or from stored data in edit
     * mode. Before the web calls map it, it can be null or the placeholder.
     */
    private String playingLevel;

    /**
     * The permissions are requested through ActivityCompat on the activity, so their results reach
     * the activity rather than this fragment. The activity must forward them here through
     * setOnPermissionListner.
     */
    OnPermissionListner onPermissionListner = new OnPermissionListner() {
        @Override
        public void onPermissionListen(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CAMERA: {
                    // Camera and read-storage access are requested together. A denial of either
                    // one in the result array keeps the camera closed; for example, results
                    // {GRANTED, DENIED} leave granted false.
                    boolean granted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                            granted = false;
                    }
                    if (granted) {
                        openCameraForImage();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                            Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        checkForCameraPermission();
                    }
                    break;
                }

                case MY_PERMISSIONS_REQUEST_GALLERY: {

                    // Only one permission was requested here, so the first result decides. The
                    // length check guards against an empty result array from an interrupted
                    // request.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        chooseImageFromGallery();
                    }
                    break;
                }
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                    if (grantResults.length > 0) {
                        int permission = grantResults[0];
                    }
                    return;
                }
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only LoginActivity is registered at creation. HomeActivity and PlayerProfileActivity
        // hosts register the listener later, when the picture chooser is opened.
        mActivity = getActivity();
        if (mActivity instanceof LoginActivity)
            ((LoginActivity) mActivity).setOnPermissionListner(onPermissionListner);
        // Restores the camera target after recreation, because the camera result intent does not
        // carry the output URI back.
        if (savedInstanceState != null) {
            cameraImageURI = savedInstanceState.getParcelable("cameraImageURI");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putParcelable("cameraImageURI", cameraImageURI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_register, container, false);
        // The empty listener makes the root view clickable. Taps on blank areas are therefore
        // consumed by this view instead of passing to views underneath it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        /**
         * Bind views.
         */
        ButterKnife.bind(this, root);
        // Must run after binding, because initView and the edit setup write into the bound views.
        initView();
        return root;
    }

    /**
     * initialization of views.
     */

    void initView() {
        // Without arguments or without the key, the fragment stays in sign-up mode with isEdit
        // false.
        if (getArguments() != null && getArguments().containsKey("is_edit")) {
            isEdit = getArguments().getBoolean("is_edit");
            if (isEdit) {
                setUpForEditView();
            }
        }
        // Runs in both modes. Its callback then starts the location fetch, whose geocoded city
        // replaces the city text, in edit mode as well.
        gettingPlayingLevel();
    }

    /**
     * set field when is_edit is true
     */

    void setUpForEditView() {
        // All prefilled values come from the user data stored after the last sign-up or update.
        UserData uerData = MyPrefrences.getInstance(getActivity()).getUerData(getActivity());
        MyUtils.loadProfilePicSocialOrNormal(uerData.getProfilePic(), mActivity, imgProfilePic);
        // The password fields are hidden because OnClickSignUp checks passwords only when not
        // editing. An edit changes the password through the separate dialog.
        edtPasswordMatch.setVisibility(View.GONE);
        edtPassword.setVisibility(View.GONE);

        // Accounts whose stored password equals the social-media constant never see the
        // change-password link.
        if (!MyPrefrences.getInstance(mActivity).getPassword().equals(Constants.SOCIAL_MEDIA_PASSWORD)) {
            txtChangePassword.setVisibility(View.VISIBLE);
        }

        // Made non-focusable so the username cannot be typed into while editing. Its text is still
        // sent with the update.
        edtUsername.setFocusable(false);
        edtUsername.setText(uerData.getUserName());
        edtCity.setText(uerData.getCity());
        btnSignupUpdate.setText(getActivity().getString(R.string.message_update));

        edtFirstName.setText(uerData.getFirstName());
        edtLastName.setText(uerData.getLastName());

        // Only a non-empty birthday is written, so an empty stored value leaves the field's hint
        // visible.
        if (!TextUtils.isEmpty(uerData.getBirthday()))
            edtBirthday.setText(uerData.getBirthday());
        edtEmail.setText(uerData.getEmail());


        // Matched case-insensitively against the three labels. An unknown or empty gender leaves
        // no radio button checked.
        if (!TextUtils.isEmpty(uerData.getGender())) {
            if (uerData.getGender().equalsIgnoreCase("male"))
                radioMale.setChecked(true);
            else if (uerData.getGender().equalsIgnoreCase("female"))
                radioFemale.setChecked(true);
            else if (uerData.getGender().equalsIgnoreCase("other"))
                radioOther.setChecked(true);
        }
    }


    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_continue)
    public void OnClickSignUp() {
        // The checks run in order and only the first failure is shown. For example, with both
        // first and last name empty, only the first-name message appears. Password checks apply
        // only to sign-up, and every passing path ends in CompressImage, which chooses the request
        // by isEdit.
        if (edtFirstName.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter your first name.", Toast.LENGTH_SHORT);
        } else if (edtLastName.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter your last name.", Toast.LENGTH_SHORT);
        } else if (edtEmail.getText().toString().trim().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter email.", Toast.LENGTH_SHORT);
        } else if (!MyUtils.isValidEmail(edtEmail.getText().toString().trim())) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter valid email id.", Toast.LENGTH_SHORT);
        } else if (edtUsername.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter your Username.", Toast.LENGTH_SHORT);
        } else if (edtCity.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter your City.", Toast.LENGTH_SHORT);
        } else if (edtBirthday.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter your birthday.", Toast.LENGTH_SHORT);
        } else if (!isEdit) {
            if (edtPassword.getText().toString().length() == 0) {
                MessageUtilDialog.showMessageGray(root, getContext(), "Please enter password.", Toast.LENGTH_SHORT);
            } else if (edtPasswordMatch.getText().toString().length() == 0) {
                MessageUtilDialog.showMessageGray(root, getContext(), "Please re-enter your password.", Toast.LENGTH_SHORT);
            } else if (!edtPasswordMatch.getText().toString().equals(edtPassword.getText().toString())) {
                MessageUtilDialog.showMessageGray(root, getContext(), "Password and confirm password does not match!", Toast.LENGTH_SHORT);
            } else {
                new CompressImage().execute();
            }
        } else {
            new CompressImage().execute();
        }
    }


    @OnClick(R.id.profile_imageview)
    public void openSelectImageDialog() {
        // Asks the EventBus subscriber to show the camera or gallery choice; the choice comes back
        // through onPictureTakenMode.
        // The permission results come back through the hosting activity to this listener.
        if (mActivity instanceof HomeActivity)
            ((HomeActivity) mActivity).setOnPermissionListner(onPermissionListner);
        else if (mActivity instanceof PlayerProfileActivity)
            ((PlayerProfileActivity) mActivity).setOnPermissionListner(onPermissionListner);
        EventBus.getDefault().post(new EventTakeImage("", "", getActivity(), onPictureTakenMode));
    }

    @OnClick(R.id.txt_privacy_policy)
    public void openPrivacyPolicy() {
        EventBus.getDefault().post(new EventTakeImage("", "", getActivity(), onPictureTakenMode));
    }

    @OnClick(R.id.txt_terms_conditions)
    public void openTermsAndConditions() {
        EventBus.getDefault().post(new EventTakeImage("", "", getActivity(), onPictureTakenMode));
    }

    @OnClick(R.id.txt_change_password)
    public void onChangePassword() {

        // The dialog this opens changes the password of the logged-in user through
        // webCallChangePassword.
        showForgotPasswordDialog();
    }

    @OnClick(R.id.birthday_edittext)
    public void onBirthdayClicked() {
        // The keyboard is closed first so it does not cover the picker. With an empty field the
        // picker opens on 1988-10-27; otherwise the field text is converted through MyUtils before
        // being preselected.
        MyUtils.closeKeyboard(getActivity());
        final Calendar c = Calendar.getInstance();
        String currentDate = "1988-10-27";

        if (edtBirthday.getText().toString().length() != 0)
            currentDate = MyUtils.changeDateFormate_yyyy_mm_dd_to_DD_MM_YYYY(edtBirthday.getText().toString());

        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(mActivity, new DatePickerPopWin.OnDatePickedListener() {

            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // Built without zero padding: year 1990, month 3 and day 5 give "1990-3-5", which
                // is then reformatted for display.
                String selectedDate = year + "-" + month + "-" + day;

                edtBirthday.setText("" + MyUtils.changeDateFormate_yyyy_MM_dd_to_mmm_dd_yyyy(selectedDate));
            }
        }).textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999"))//color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1970) //min year in loop
                .maxYear(2550) // max year in loop
                .dateChose(currentDate) // date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(mActivity);

    }

    /**
     * Code for open camera and set for image.
     */

    void checkForCameraPermission() {
        // Both permissions must already be granted to open the camera directly. Otherwise both
        // branches make the same request and only their log text differs; the answer returns
        // through onPermissionListner under MY_PERMISSIONS_REQUEST_CAMERA.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
            openCameraForImage();
        } else {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                Log.i(TAG, "No need to request for permission");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            } else {
                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }


    void checkForReadFromGalleryPermission() {


        // Same pattern for the gallery, with read storage alone. The result arrives under
        // MY_PERMISSIONS_REQUEST_GALLERY, and once it is granted chooseImageFromGallery runs.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);

            } else {

                // No explanation needed, we can request the permission.
                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);
            }
        } else {
            chooseImageFromGallery();
        }
    }

    void openCameraForImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file is wrapped in a FileProvider content URI so that the external camera app is
        // allowed to write into it. The URI is kept in a field because the camera's result intent
        // does not return it.
        File file = ImageUtil.createImageFile(mActivity);
        cameraImageURI = FileProvider.getUriForFile(mActivity,
                "com.solrozo.provider",
                file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI);
        startActivityForResult(takePictureIntent, TAKE_PICTURE);
    }

    void chooseImageFromGallery() {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT with an image type is shown through a chooser. The picked item comes
        // back as data.getData() under PICK_IMAGE_REQUEST.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * On Activity Result
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results both go to the crop screen, started with this fragment so
        // that the crop result also lands here. Only the crop result updates the image view; a
        // cancelled step leaves the previous picture in place.
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    CropImage.activity(cameraImageURI)
                            .start(getContext(), this);
                }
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
                    // The cropped URI is shown in the image view, and that displayed bitmap is
                    // what CompressImage later uploads.
                    uri = CropImage.getActivityResult(data).getUri();
                    mUriProfileImage = uri;
                    imgProfilePic.setImageURI(uri);
                }
                break;
        }
    }

    /**
     * Code called for sign up user details.
     */

    void webCallSignUp(byte[] byteArray) {

        // Without a network the method returns before any progress dialog is shown, so there is
        // nothing to dismiss.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        MyUtils.showDialog(mActivity);
        // The image goes out as the part "imageData" with a file name made from the current
        // milliseconds; for example, 1234 gives "1234.jpeg".
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageData", System.currentTimeMillis() + ".jpeg", requestFile);
        // Each field is sent as a form part. Prefixing with "" turns a null value into the text
        // "null"; a null FCM device id, for instance, is sent as "null".
        RequestBody FirstName = RequestBody.create(MultipartBody.FORM, "" + edtFirstName.getText().toString());
        RequestBody LastName = RequestBody.create(MultipartBody.FORM, "" + edtLastName.getText().toString());
        RequestBody UserName = RequestBody.create(MultipartBody.FORM, "" + edtUsername.getText().toString());
        RequestBody City = RequestBody.create(MultipartBody.FORM, "" + edtCity.getText().toString());

        RequestBody Password = RequestBody.create(MultipartBody.FORM, "" + edtPassword.getText().toString());
        RequestBody Email = RequestBody.create(MultipartBody.FORM, "" + edtEmail.getText().toString().trim());
        RequestBody Gender = RequestBody.create(MultipartBody.FORM, "" + getSelectedGender());
        RequestBody Birthday = RequestBody.create(MultipartBody.FORM, "" + edtBirthday.getText().toString());
        RequestBody DeviceToken = RequestBody.create(MultipartBody.FORM, "" + MyPrefrences.getInstance(mActivity).getFCM_DeviceID());
        // The placeholder and null are both sent as an empty level. The field itself is
        // overwritten with "", and the spinner listener sets it again on the next selection.
        if (playingLevel == null)
            playingLevel = "";
        else if (playingLevel.equals(CHOOSE_PLAYING_LEVEL))
            playingLevel = "";


        RequestBody PlayingLevel = RequestBody.create(MultipartBody.FORM, "" + playingLevel);

        // The arguments are positional and must follow the order of signUpTemp's parameters. Here
        // Birthday comes before Gender, which is the reverse of the order in which they were
        // built.
        Call<ResponseLogin> call = apiInterface.signUpTemp(body, FirstName, LastName, UserName, City, Password, Email, Birthday, Gender, DeviceToken, PlayingLevel);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                // The progress dialog is dismissed before the response is examined. A success
                // value of 0 shows the server's message, 1 stores the user, and any other value
                // shows nothing.
                System.gc();
                Log.i(TAG, "onResponse: success");
                MyUtils.dismissDialog();
                ResponseLogin resultObj = response.body();
                if (response.isSuccessful()) {
                    if (resultObj != null) {
                        switch (resultObj.getSuccess()) {
                            case 0:
                                // For a status of 0 this shows the message from the response
                                // body.
                                MessageUtilDialog.showMessageGray(root, mActivity, "" + resultObj.getMessage(), Toast.LENGTH_SHORT);
                                Log.i(TAG, "onResponse:2 " + resultObj.getMessage());
                                break;

                            case 1:
                                /*
                                 *   parsing user data
                                 */

                                try {
                                    MyPrefrences myPrefrences = MyPrefrences.getInstance(getContext());

                                    // A non-empty birthday is converted with parseDateToddMMyyyy
                                    // before storage, so the stored data holds that format rather
                                    // than the server's.
                                    if (resultObj.getLoginData().getBirthday() != null && !(resultObj.getLoginData().getBirthday().length() <= 0)) {
                                        resultObj.getLoginData().setBirthday(MyUtils.parseDateToddMMyyyy(resultObj.getLoginData().getBirthday()));
                                        Log.i(TAG, "onResponse: DOB  =" + resultObj.getLoginData().getBirthday());
                                    }

                                    // The user data is stored before the chat login starts. The
                                    // login callback moves a LoginActivity host to goToOTP; with
                                    // any other host nothing follows.
                                    myPrefrences.setUserData(resultObj.getLoginData(), getContext());

                                    /*
                                    *  login in to comet chat
                                    */

                                    loginCometChat(resultObj.getLoginData(), myPrefrences);

                                } catch (Exception e) {
                                    // Any exception while storing or logging in shows the server
                                    // message and leaves the screen through a back press.
                                    MessageUtilDialog.showMessagePrimaryColor(root, getContext(), resultObj.getMessage(), Toast.LENGTH_SHORT);
                                    getActivity().onBackPressed();
                                }
                                break;


                        }
                    } else {
                        // A 2xx response whose body did not parse into ResponseLogin is reported
                        // as a server error.
                        MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    // For non-2xx codes, the message text comes from WebUtils.readErrorMessages
                    // reading the error response.
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                }
            }


            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                // Transport failures such as a timeout land here. The throwable's message is shown
                // as it is.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Code called for update user details.
     */
    void webCallUpdateProfile(byte[] bytes) {

        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        // Returns before the progress dialog when the image view has no drawable. A drawable that
        // is not a BitmapDrawable would fail this cast.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imgProfilePic.getDrawable();
        if (bitmapDrawable == null) {
            MessageUtilDialog.showMessageGray(root, getContext(), "please select Image ", Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        MyUtils.showDialog(mActivity);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageData", System.currentTimeMillis() + ".jpeg", requestFile);
        RequestBody FirstName = RequestBody.create(MultipartBody.FORM, "" + edtFirstName.getText().toString());
        RequestBody LastName = RequestBody.create(MultipartBody.FORM, "" + edtLastName.getText().toString());
        RequestBody UserName = RequestBody.create(MultipartBody.FORM, "" + edtUsername.getText().toString());
        RequestBody City = RequestBody.create(MultipartBody.FORM, "" + edtCity.getText().toString());

        // The user id comes from the stored user data, so a prior sign-up or login must have saved
        // it.
        RequestBody UserId = RequestBody.create(MultipartBody.FORM, "" + MyPrefrences.getInstance(getContext()).getUerData(getContext()).getUserID());
        RequestBody Email = RequestBody.create(MultipartBody.FORM, "" + edtEmail.getText().toString());
        RequestBody Birthday = RequestBody.create(MultipartBody.FORM, "" + edtBirthday.getText().toString());
        RequestBody Gender = RequestBody.create(MultipartBody.FORM, "" + getSelectedGender());
        // Same placeholder mapping as for sign-up: null or the placeholder becomes an empty level.
        if (playingLevel == null || playingLevel.equals(CHOOSE_PLAYING_LEVEL))
            playingLevel = "";

        RequestBody PlayingLevel = RequestBody.create(MultipartBody.FORM, "" + playingLevel);

        // Positional arguments that must match updateProfile's parameter order, including the
        // trailing boolean.
        Call<ResponseLogin> call = apiInterface.updateProfile(body
                , FirstName
                , LastName
                , UserName
                , City
                , UserId
                , Email
                , Birthday
                , Gender
                , PlayingLevel
                , true);
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                System.gc();
                Log.i(TAG, "onResponse: success");
                MyUtils.dismissDialog();
                ResponseLogin resultObj = response.body();
                if (response.isSuccessful()) {
                    if (resultObj != null) {
                        switch (resultObj.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, "" + resultObj.getMessage(), Toast.LENGTH_SHORT);
                                Log.i(TAG, "onResponse: RESULT 0 - " + resultObj.getMessage());
                                break;

                            case 1:
                                /*
                                 *   parsing user data
                                 */

                                MyPrefrences myPrefrences = MyPrefrences.getInstance(getContext());
                                // On success, a HomeActivity host is flagged first, then the
                                // reformatted user data is stored and the screen is popped. A
                                // PlayerProfileActivity host is refreshed only after the back
                                // press.
                                if (mActivity instanceof HomeActivity)
                                    ((HomeActivity) mActivity).isProfilePicChanged = true;
                                if (resultObj.getLoginData().getBirthday() != null && !(resultObj.getLoginData().getBirthday().length() <= 0))
                                    resultObj.getLoginData().setBirthday(MyUtils.parseDateToddMMyyyy(resultObj.getLoginData().getBirthday()));

                                myPrefrences.setUserData(resultObj.getLoginData(), getContext());
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, "Profile Updated successfully", Toast.LENGTH_SHORT);
                                mActivity.onBackPressed();
                                if (mActivity instanceof PlayerProfileActivity)
                                    ((PlayerProfileActivity) mActivity).onRefresh();

                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, mActivity, "Error Message", Toast.LENGTH_SHORT);
                        Log.i(TAG, "onResponse: Error Message");
                    }
                } else {
                    Log.i(TAG, "onResponse: RESULT - " + WebUtils.readErrorMessages(response, getContext()));
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                }
            }


            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Preparing request parameter for Update Profile API request.
     */
    JSONObject setParameterUpdate() {
        // Builds the profile fields as JSON under the keys FirstName, LastName, UserId, Email,
        // Birthday, City and Gender. On a JSONException it returns whatever was put before the
        // failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FirstName", edtFirstName.getText().toString());
            jsonObject.put("LastName", edtLastName.getText().toString());
            jsonObject.put("UserId", MyPrefrences.getInstance(getContext()).getUerData(getContext()).getUserID());
            jsonObject.put("Email", edtEmail.getText().toString());
            jsonObject.put("Birthday", edtBirthday.getText().toString());
            jsonObject.put("City", edtCity.getText().toString());
            jsonObject.put("Gender", getSelectedGender());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * The dialog is passed in so that it closes only on success. A failure or an error message
     * leaves it open for another try.
     */
    void webCallChangePassword(final Dialog dialog, final String password) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        RequestBody jsonData = RequestBody.create(MediaType.parse("application/json"), setParametersPasswordChange(password).toString());
        Call<ResponseStatus> call = apiInterface.getChangePassword(jsonData);
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                MyUtils.dismissDialog();
                // The progress dialog is always dismissed, but nothing else runs once the fragment
                // is no longer attached.
                if (!isAdded()) {
                    return;
                }
                System.gc();

                ResponseStatus resultObj = response.body();
                if (response.isSuccessful()) {
                    if (resultObj != null) {
                        switch (resultObj.getSuccess()) {
                            case 0:
                                // A success value of 0 shows the generic server error, not the
                                // message from the response.
                                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_SHORT);
                                break;

                            case 1:

                                // The new password is stored locally, so the social-password check
                                // in setUpForEditView sees it. A HomeActivity host then rebinds
                                // its service.
                                MyPrefrences.getInstance(mActivity).setPassword(password);
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, mActivity.getString(R.string.mgs_password_change), Toast.LENGTH_SHORT);
                                if (dialog != null)
                                    dialog.dismiss();


                                if (mActivity instanceof HomeActivity)
                                    ((HomeActivity) mActivity).doBindService();
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, mActivity), Toast.LENGTH_SHORT);
                }
            }


            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Preparing request parameter for Password change API request.
     */
    JSONObject setParametersPasswordChange(String password) {
        // Sends only the stored user id and the new password. A JSONException leaves the object
        // partly filled.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", MyPrefrences.getInstance(getActivity()).getUerData(getActivity()).getUserID());
            jsonObject.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Get selected gender string(male, female, other)
     */
    String getSelectedGender() {
        // get selected radio button from radioGroup
        int selectedId = genderGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton radioButton = root.findViewById(selectedId);
        // The value sent to the server is the button's visible label, which setUpForEditView also
        // matches case-insensitively. Changing the label text changes both.
        return radioButton.getText().toString();
    }

    private void gettingPlayingLevel() {
        // Without a network the method returns early, and the location fetch in the callback never
        // starts for this screen.
        if (!WebUtils.isNetworkAvailable(getContext())) {
            MessageUtilDialog.showMessageGray(root, getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(getActivity());
        // The request body is {"FieldValue":"playinglevel"}, built by preparePlayingLevelDetails.
        RequestBody jsonData = RequestBody.create(MediaType.parse("application/json"), preparePlayingLevelDetails().toString());
        Call<PlayingLevelBean> call = apiInterface.getPlayingLevel(jsonData);

        call.enqueue(new Callback<PlayingLevelBean>() {
            @Override
            public void onResponse(Call<PlayingLevelBean> call, Response<PlayingLevelBean> response) {
                System.gc();
                MyUtils.dismissDialog();
                // These two early returns also skip setLocationFetcher at the end, so no city is
                // filled on those paths.
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }

                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getActivity(), getString(R.string.server_error), Toast.LENGTH_SHORT);
                    return;
                }

                PlayingLevelBean resultObj = response.body();
                if (response.isSuccessful()) {

                    // A success value of 1 fills the spinner, 0 shows the server message, and
                    // other values are ignored.
                    switch (resultObj.getSuccess()) {
                        case 1:

                            settingPlayingLevel(resultObj.getData());
                            break;

                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), resultObj.getMessage(), Toast.LENGTH_SHORT);
                            break;


                        default:
                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), "" + WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                }
                // Starting the location fetch only after this response keeps its progress dialog
                // from overlapping the playing-level one. The failure path below does the same.
                setLocationFetcher();
            }

            @Override
            public void onFailure(Call<PlayingLevelBean> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, getActivity(), t.getMessage(), Toast.LENGTH_SHORT);
                setLocationFetcher();
            }
        });
    }

    private void settingPlayingLevel(List<PlayLevel> data) {
        // Spinner position i maps to list index i. For data [A, B] the list is ["Choose Playing
        // Level", A, B], and selecting position 2 sets playingLevel to B.
        final ArrayList<String> playingOptionList = new ArrayList<>();
        playingOptionList.add("Choose Playing Level");
        for (int i = 0; i < data.size(); i++) {
            playingOptionList.add(data.get(i).getFieldValue());
        }


        ArrayAdapter adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, playingOptionList);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPlayingLevel.setAdapter(adapter);
        spPlayingLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                playingLevel = playingOptionList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // In edit mode the stored level is preselected. If the server list lacks it, indexOf
        // returns -1: the spinner stays on the placeholder while playingLevel still holds the
        // stored value.
        if (isEdit) {
            playingLevel = MyPrefrences.getInstance(getActivity()).getUerData(getActivity()).getPlayingLevel();
            int spinnerPosition = playingOptionList.indexOf(playingLevel);
            if (spinnerPosition != -1)
                spPlayingLevel.setSelection(spinnerPosition);
        }

    }

    private JSONObject preparePlayingLevelDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The server receives "playinglevel" as the field value, which tells it which list of
            // options to return.
            jsonObject.put("FieldValue", "playinglevel");

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return jsonObject;
    }

    void showForgotPasswordDialog() {
        final Dialog dialog = new Dialog(getContext());
        // The width is set to MATCH_PARENT both before and after setContentView, and each time it
        // is copied from the window's current attributes.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_change_password);
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        edtPasswordDialog = dialog.findViewById(R.id.edt_password);
        edtConfirmPasswordDialog = dialog.findViewById(R.id.edt_confirm_password);
        ButtonSemiBold txtBtnYes = dialog.findViewById(R.id.btn_send);
        txtBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only when both fields are empty does the first message appear. If one field is
                // empty, for example "abc" and "", the texts differ and the mismatch message is
                // shown. Equal non-empty texts go to the server.
                if (TextUtils.isEmpty(edtPasswordDialog.getText().toString()) &&
                        TextUtils.isEmpty(edtConfirmPasswordDialog.getText().toString())) {
                    Toast.makeText(mActivity, "Please enter password and confirm password.", Toast.LENGTH_SHORT).show();
                } else if (edtPasswordDialog.getText().toString()
                        .equals(edtConfirmPasswordDialog.getText().toString())) {

                    webCallChangePassword(dialog, edtPasswordDialog.getText().toString());

                } else {
                    Toast.makeText(mActivity, "Password and confirm password does not match.", Toast.LENGTH_SHORT).show();
                }


            }
        });


        dialog.show();
    }

    void loginCometChat(UserData data, MyPrefrences myPrefrences) {
        // The login callback acts only for a LoginActivity host, which moves on to goToOTP.
        // stateName may still be null if no location has been resolved.
        new CometChatMethods(mActivity, data, new CometChatLoginCompleted() {
            @Override
            public void onCometChatLoginCompleted() {
                if (mActivity instanceof LoginActivity) {
                    ((LoginActivity) mActivity).goToOTP();
                }

            }
        }, stateName);
    }

    void setLocationFetcher() {
        // A new fetcher replaces any earlier one. Its progress dialog stays up until
        // onLocationFetched dismisses it.
        locationFetcher = new LocationFetcher(mActivity, mActivity, locationFetchListner, false);
        MyUtils.showDialog(mActivity);
    }


    LocationFetcher.LocationFetchListner locationFetchListner = new LocationFetcher.LocationFetchListner() {
        @Override
        public void onLocationFetched(Location location) {
            MyUtils.dismissDialog();
            Log.i(TAG, "Location  lati = " + location.getLatitude() + "  Lngi = " + location.getLongitude());

            // Only the first address is used: its locality goes into the city field and its admin
            // area into stateName. An empty result changes neither.
            Geocoder gcd = new Geocoder(mActivity, Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // The geocoder may find no address for the location
                if (addresses != null && !addresses.isEmpty()) {
                    String cityName = addresses.get(0).getLocality();
                    stateName = addresses.get(0).getAdminArea();
                    Log.i(TAG, "onLocationFetched: cityName = " + cityName);
                    edtCity.setText(cityName);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A geocoder I/O failure asks the user to type the city. stateName keeps its
                // previous value.
                MessageUtilDialog.showMessageGray(root,
                        getActivity(), "unable to get city please fill your city.", Toast.LENGTH_SHORT);
            }

            // The fetcher is paused after one fix. onResume resumes it, so returning to this
            // screen can fetch again and overwrite the city field.
            if (locationFetcher != null)
                locationFetcher.onPauseLocationFetcher();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Keeps location updates tied to the fragment being in the foreground, and is skipped
        // before the fetcher exists.
        if (locationFetcher != null)
            locationFetcher.onResumeLocationFetcher();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationFetcher != null)
            locationFetcher.onPauseLocationFetcher();
    }

    @Override
    public void onNotificationArrive(Intent intent) {

    }

    /**
     * Raw AsyncTask whose pre-step runs on the main thread and reads the bitmap from the image
     * view. The background step encodes it as JPEG at quality 75, and the post-step on the main
     * thread sends the bytes to the update or sign-up call.
     */
    class CompressImage extends AsyncTask {

        Bitmap bitmap = null;
        BitmapDrawable bitmapDrawable = null;
        byte[] byteArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MyUtils.showDialog(mActivity);

            // Reads the image view on the main thread, because views must not be touched from
            // doInBackground.
            bitmapDrawable = (BitmapDrawable) imgProfilePic.getDrawable();
            bitmap = bitmapDrawable.getBitmap();

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            if (bitmap != null) {

                System.gc();
                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                System.gc();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, blob);
                System.gc();
                // The compressed bytes are decoded into a new bitmap, and that copy is what gets
                // recycled. The displayed bitmap was replaced in this field and is not recycled.
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(blob.toByteArray()));
                System.gc();
                // The uploaded bytes are the same JPEG stream that was decoded above. If the
                // bitmap was null, byteArray stays null.
                byteArray = blob.toByteArray();
                System.gc();

                bitmap.recycle();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            MyUtils.dismissDialog();

            if (byteArray == null) {

                MessageUtilDialog.showMessageGray(root, getContext(), "please select image", Toast.LENGTH_SHORT);

            }

            // Chooses the request by mode: update when editing, sign-up otherwise. Both calls
            // build the same multipart image part from these bytes.
            if (isEdit) {
                webCallUpdateProfile(byteArray);
            } else {
                webCallSignUp(byteArray);
            }
        }
    }
}
