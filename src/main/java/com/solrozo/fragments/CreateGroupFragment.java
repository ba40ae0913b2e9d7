/*
 * Builds a screen for creating a group from a name, a description, a public or private choice and
 * a picture. The picture comes from the camera or the gallery, after permission checks, and is
 * cropped. Every picture source ends in onActivityResult, which starts CropImage and shows the
 * cropped result in imgProfilePic. Pressing create checks both text fields, then CompressImage
 * turns the shown bitmap into JPEG bytes off the main thread and hands them to
 * webCallCreateGroupMultipart. That method posts them, with the form fields and the map position,
 * and closes the screen on success. cameraImageURI and mUriProfileImage carry state between the
 * launch of another activity and its result.
 */
package com.solrozo.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.ResponseLogin;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.resource.ImageUtil;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.EventTakeImage;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnPictureTakenMode;
import com.theartofdev.edmodo.cropper.CropImage;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by HomeActivity, because the upload casts the activity to reach its map fragment.
 * The layout must contain every view id bound below.
 */
public class CreateGroupFragment extends Fragment {
    @BindView(R.id.profile_imageview)
    ImageView imgProfilePic;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.group_name_edittext)
    EditTextMedium edtGroupName;
    @BindView(R.id.group_desp_edittext)
    EditTextMedium edtGroupDesp;
    /**
     * Captured in onCreate and used by network callbacks, dialogs and the FileProvider lookup, all
     * of which run after the fragment is attached.
     */
    Activity mActivity;
    public final String TAG = getClass().getName();
    View root;
    public boolean isEdit = false;
    /**
     * TAKE_PICTURE, PICK_IMAGE_REQUEST and CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE share one
     * switch in onActivityResult, so each value must stay distinct.
     */
    public static final int TAKE_PICTURE = 10;
    public static final int PICK_IMAGE_REQUEST = 12;
    /**
     * cameraImageURI is set just before the camera starts and read when its result arrives.
     * mUriProfileImage becomes non-null only after a successful crop, and CompressImage reads the
     * picture only when it is set.
     */
    Uri cameraImageURI, mUriProfileImage;
    /**
     * Request codes that onPermissionListner switches on to decide which action to resume once
     * permissions are answered.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_GALLERY = 120;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 121;
    APIInterface apiInterface;

    public static CreateGroupFragment newInstance(HomeActivity homeActivity) {
        CreateGroupFragment groupFragment = new CreateGroupFragment();

        return groupFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The activity may be recreated while the camera app is in front, so the target URI is
        // restored here, or the TAKE_PICTURE result could not find its file.
        if (savedInstanceState != null) {
            cameraImageURI = savedInstanceState.getParcelable("cameraImageURI");
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putParcelable("cameraImageURI", cameraImageURI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_create_group, container, false);
        // Giving the root a listener makes it clickable, so taps on empty areas stop here and do
        // not reach views behind the fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Binding must come first, since initView and every click handler read the bound fields.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_create_group)
    public void OnClickSignUp() {

        if (edtGroupName.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter group name.", Toast.LENGTH_SHORT);
        } else if (edtGroupDesp.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "Please enter group description.", Toast.LENGTH_SHORT);

        } else {
            CompressImage compressImage = new CompressImage();
            compressImage.execute();

        }
    }

    @OnClick(R.id.rl_add_image)
    public void openSelectImageDialog() {

        // The event carries onPictureTakenMode, and whoever handles it calls back onTakenByCamera
        // or onTakenByGallery to pick the source.
        EventBus.getDefault().post(new EventTakeImage("", "", getActivity(), onPictureTakenMode));

    }

    /**
     * Routes each picture source to its own permission check, so no intent starts before the
     * needed permissions are held.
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
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. The camera opens at once only
     * when both are granted; otherwise both are requested together under
     * MY_PERMISSIONS_REQUEST_CAMERA. The request is made through the activity, so the answer
     * reaches the activity rather than this fragment's own permission callback.
     */
    void checkForCameraPermission() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            openCameraForImage();
        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);

            } else {

                Log.i(TAG, "No need to request for permission");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }

        }
    }

    /**
     * The gallery needs only READ_EXTERNAL_STORAGE, requested under
     * MY_PERMISSIONS_REQUEST_GALLERY, and opens at once if it is already granted.
     */
    void checkForReadFromGalleryPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);

            } else {

                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_GALLERY);
            }

        } else {
            chooseImageFromGallery();
        }
    }

    /**
     * Receives permission answers by request code and resumes the matching action.
     */
    OnPermissionListner onPermissionListner = new OnPermissionListner() {
        @Override
        public void onPermissionListen(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CAMERA: {
                    // The flag starts true and becomes false on any denied entry. For example,
                    // CAMERA granted and storage denied gives false and another request. An empty
                    // result array never enters the loop, so the flag stays true.
                    boolean allPermissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allPermissionGranted = false;
                        }
                    }
                    if (allPermissionGranted) {
                        openCameraForImage();
                    } else {
                        checkForCameraPermission();
                    }
                    break;
                }
                case MY_PERMISSIONS_REQUEST_GALLERY: {
                    // Only the first entry is checked, since one permission was asked for. A
                    // denial does nothing further.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        chooseImageFromGallery();

                    }

                    break;
                }
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                    if (grantResults.length > 0) {
                        boolean granted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);

                    }

                }

            }

        }
    };

    void openCameraForImage() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture to the file from ImageUtil.createImageFile, exposed
        // through the "com.solrozo.provider" authority, which must match the FileProvider
        // declared in the manifest. The URI is kept in a field because, with EXTRA_OUTPUT set, the
        // result intent does not carry it back.
        cameraImageURI = FileProvider.getUriForFile(
                mActivity,
                "com.solrozo.provider",
                ImageUtil.createImageFile(mActivity));
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI);
        // Started from the fragment so the result comes back to this fragment's onActivityResult
        // under TAKE_PICTURE.
        startActivityForResult(camera_intent, TAKE_PICTURE);
    }

    /**
     * Any app that returns an image can answer. The chosen item's URI comes back through the
     * result intent's data.
     */
    void chooseImageFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    /**
     * Camera and gallery results both go to CropImage, which is started with this fragment so its
     * result returns here under CROP_IMAGE_ACTIVITY_REQUEST_CODE. Any result other than RESULT_OK
     * leaves the earlier picture and state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result intent holds no URI, so the stored cameraImageURI names
                    // the picture to crop.
                    CropImage.activity(cameraImageURI)
                            .start(getContext(), this);

                }
                break;
            case PICK_IMAGE_REQUEST:

                if (resultCode == Activity.RESULT_OK) {
                    // For the gallery, the picked picture's URI comes from the result intent.
                    CropImage.activity(intent.getData())
                            .start(getContext(), this);

                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    System.gc();
                    CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                    mUriProfileImage = result.getUri();
                    // This view is the source of the uploaded bytes, because CompressImage reads
                    // its drawable back.
                    imgProfilePic.setImageURI(mUriProfileImage);

                }
                break;

        }


    }

    /**
     * The JPEG bytes go from doInBackground to onPostExecute through the byteArray field, not
     * through the AsyncTask result.
     */
    class CompressImage extends AsyncTask<Integer, Integer, byte[]> {
        Bitmap bitmap = null;
        BitmapDrawable bitmapDrawable = null;
        byte[] byteArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is closed in onPostExecute on every path.
            MyUtils.showDialog(mActivity);

            // This step runs on the main thread, so the view is read here rather than in
            // doInBackground. Only a picked (cropped) picture is read; the placeholder is not.
            if (mUriProfileImage != null) {
                bitmapDrawable = ((BitmapDrawable) imgProfilePic.getDrawable());
                bitmap = bitmapDrawable.getBitmap();
            }


        }

        @Override
        protected byte[] doInBackground(Integer... params) {
            if (bitmap != null) {
                System.gc();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                System.gc();
                // JPEG at quality 75 into memory, so byteArray holds exactly the compressed file
                // content.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                System.gc();
                // bitmap now points to a new decoded copy, so the recycle below frees only that
                // copy. The bitmap still shown in imgProfilePic is left untouched.
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                System.gc();
                byteArray = bos.toByteArray();
                System.gc();
                bitmap.recycle();

            }


            return null;
        }

        @Override
        protected void onPostExecute(byte[] aVoid) {
            super.onPostExecute(aVoid);
            MyUtils.dismissDialog();
            // byteArray stays null when no cropped picture was set, so no upload starts and the
            // user is asked for an image.
            if (byteArray == null) {
                MessageUtilDialog.showMessageGray(root, getContext(), "please select image", Toast.LENGTH_SHORT);
                return;
            }
            webCallCreateGroupMultipart(byteArray);


        }
    }


    /**
     * Sends the group fields as a JSON body, without a picture, and checks the network before the
     * dialog opens. A success value of 0 shows the server's message, and 1 reports creation and
     * goes back.
     */
    void webCallCreateGroups() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call call = apiInterface.CreateGroup(RequestBody.create(
                MediaType.parse("application/json"), setParameterCreateGroups().toString()));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ResponseStatus responseStatus = (ResponseStatus) response.body();
                    switch (responseStatus.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), responseStatus.getMessage(), Toast.LENGTH_SHORT);
                            break;
                        case 1:
                            MessageUtilDialog.showMessagePrimaryColor(root, mActivity, mActivity.getString(R.string.msg_grp_created), Toast.LENGTH_SHORT);
                            mActivity.onBackPressed();
                            break;
                    }


                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);

                }
                System.gc();
                MyUtils.dismissDialog();

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Each put that throws JSONException is only logged, so a partly filled object is still
     * returned. The creator ID is read from the user data kept in preferences.
     */
    JSONObject setParameterCreateGroups() {
      /*  radio button public = 2463857D-64C4-4EAA-80F9-E191FAA28EA9
        radio button private = 8CCFB2CD-C325-4BDC-B075-C803445C1F93*/
        JSONObject jsonBodyObj = new JSONObject();
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);

        try {
            jsonBodyObj.put("GroupTypeId", "8CCFB2CD-C325-4BDC-B075-C803445C1F93");
            jsonBodyObj.put("GroupName", edtGroupName.getText().toString());
            jsonBodyObj.put("CreatedBy", userData.getUserID());
            jsonBodyObj.put("GroupDescription", edtGroupDesp.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBodyObj;
    }

    /**
     * Uploads the picture as part "ProfilePic", named by the current time in milliseconds, with
     * name, creator, description, type and the map's current position as form fields. The argument
     * order must match the parameter order of CreateGroupWithImage.
     */
    void webCallCreateGroupMultipart(byte[] bytes) {
        // The network check comes before the dialog, so an early return leaves no dialog open.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call call = null;
        RequestBody requestBody = null;
        MultipartBody.Part body = null;
        RequestBody name = null;
        RequestBody createdBy = null;
        RequestBody desp = null;
        RequestBody groupType = null;
        RequestBody lat = null;
        RequestBody longi = null;
        // MultipartBody.create is the static RequestBody.create, which wraps the JPEG bytes with
        // an image/jpeg type.
        requestBody = okhttp3.MultipartBody.create(MediaType.parse("image/jpeg"), bytes);
        // The file name is the upload time in milliseconds plus an extension, for example 1000
        // becomes "1000.jpeg".
        body = MultipartBody.Part.createFormData("ProfilePic", System.currentTimeMillis() + ".jpeg", requestBody);
        name = RequestBody.create(MultipartBody.FORM, "" + edtGroupName.getText().toString());
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        createdBy = RequestBody.create(MultipartBody.FORM, "" + userData.getUserID());
        desp = RequestBody.create(MultipartBody.FORM, "" + edtGroupDesp.getText().toString());
        String grpType = "";
        // The checked radio button selects the type string. With neither checked the id matches no
        // case, and grpType stays empty and is still sent.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_public:
                grpType = "2463857D-64C4-4EAA-80F9-E191FAA28EA9";
                break;

            case R.id.rb_private:
                grpType = "8CCFB2CD-C325-4BDC-B075-C803445C1F93";
                break;


        }
        groupType = RequestBody.create(MultipartBody.FORM, grpType);
        // Needs HomeActivity with homeMapFragment and its mCurrentLatLng already set, otherwise
        // these lines throw. Coordinates are sent as decimal text.
        lat = RequestBody.create(MultipartBody.FORM, "" + ((HomeActivity) mActivity).homeMapFragment.mCurrentLatLng.latitude);
        longi = RequestBody.create(MultipartBody.FORM, "" + ((HomeActivity) mActivity).homeMapFragment.mCurrentLatLng.longitude);


        call = apiInterface.CreateGroupWithImage(body, name, createdBy, desp, groupType, lat, longi);


        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // The dialog is dismissed before the attachment check.
                MyUtils.dismissDialog();
                // After detach, getActivity and the views may no longer be usable, so nothing more
                // is done.
                if (!isAdded()) return;
                System.gc();
                Log.i(TAG, "onResponse: success");
                // An unsuccessful response has no parsed body, so its error text is read by
                // WebUtils.readErrorMessages in the else branch.
                ResponseLogin responseLogin = (ResponseLogin) response.body();
                if (response.isSuccessful()) {
                    if (responseLogin != null)
                        switch (responseLogin.getSuccess()) {
                            // On 0 a generic server error is shown instead of the server's
                            // message. Success values other than 0 and 1 show nothing.
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_SHORT);
                                break;
                            case 1:
                                // The server's message is shown and the screen is closed.
                                MessageUtilDialog.showMessagePrimaryColor(root, getContext(), responseLogin.getMessage(), Toast.LENGTH_SHORT);
                                getActivity().onBackPressed();
                                break;

                        }
                    else
                        MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), Toast.LENGTH_SHORT);


                } else {
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onFailure(Call call, Throwable t) {

                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // The throwable's own message is shown as is to the user.
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);

            }
        });
    }


    void initView() {


    }
}
