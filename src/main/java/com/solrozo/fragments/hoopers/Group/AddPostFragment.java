/*
 * Lets the user write a text post for a group and optionally attach one image taken with the
 * camera or picked from the gallery, then uploads it. The image path runs from onClickAddImage
 * through the permission checks and the camera or gallery intent, then through CropImage back into
 * onActivityResult. onActivityResult stores the cropped result in mUriProfileImage and shows it as
 * a preview. onAddDescription checks the text, then either runs CompressImage to turn that file
 * into JPEG bytes or goes straight to webCallCreateDiscussion. That method sends the text, the
 * user id and the group id from the arguments, plus the bytes when present, as a multipart
 * request.
 */
package com.solrozo.fragments.hoopers.Group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.SendSignal;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.resource.ImageFilePath;
import com.solrozo.resource.ImageUtil;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonSemiBold;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.EventTakeImage;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnPictureTakenMode;
import com.theartofdev.edmodo.cropper.CropImage;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPostFragment extends Fragment {
    public final String TAG = getClass().getName();
    View root;
    @BindView(R.id.edt_desc)
    EditTextMedium edtDescription;
    @BindView(R.id.btn_add_desc)
    ButtonSemiBold btn_add_desc;
    @BindView(R.id.root_add_image)
    LinearLayout llRootAttachment;
    @BindView(R.id.root_selected_image)
    RelativeLayout rlRootSelectedImage;
    @BindView(R.id.added_image)
    ImageView imgProfilePic;
    public static final int PICK_IMAGE_REQUEST = 12;
    /**
     * URI of the cropped image to attach. Null means the post is text only; it is set by the crop
     * result and cleared by onClickRemoveImage.
     */
    Uri mUriProfileImage;
    HomeActivity mActivity;
    APIInterface apiInterface;
    /**
     * These two codes, and the storage code below, are permission request codes that arrive in
     * onPermissionListner; TAKE_PICTURE and PICK_IMAGE_REQUEST are activity-result codes that
     * share the onActivityResult switch with CropImage's own code, so none of them may equal it.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_GALLERY = 120;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 121;
    public static final int TAKE_PICTURE = 10;
    /**
     * URI the camera app writes the photo to. It is saved in the instance state because the
     * fragment can be recreated while the camera is in front, and onActivityResult needs it
     * afterwards to start the crop.
     */
    Uri cameraImageURI;
    SendSignal sendSignal;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException here.
        mActivity = (HomeActivity) getActivity();
        if (savedInstanceState != null) {
            cameraImageURI = savedInstanceState.getParcelable("camera_image_uri");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_image_uri", cameraImageURI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_add_description, container, false);
        // Consume clicks so they don't reach the views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ButterKnife.bind(this, root);
        // The shared description layout is turned into a post form here: own hint, "Post" button
        // text, and the attachment row made visible.
        edtDescription.setHint("Write Post ...");
        btn_add_desc.setText("Post");
        llRootAttachment.setVisibility(View.VISIBLE);
        return root;
    }

    @OnClick(R.id.root_back)
    public void onClose(View view) {
        // The keyboard is closed before popping back so it does not stay open over the previous
        // screen.
        mActivity.closeKeyboard();
        mActivity.onBackPressed();
    }

    @OnClick(R.id.btn_add_desc)
    public void onAddDescription(View view) {
        // Only the length is checked, so text made only of spaces still passes.
        if (edtDescription.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, mActivity, "Please add discussion.", 0);
            return;
        }

        // With an image whose file resolves to an existing path, the bytes are prepared in the
        // background first; if the path does not resolve to a file, the post is sent without the
        // image.
        if (mUriProfileImage != null) {
            File f = new File(ImageFilePath.getPath(mActivity, mUriProfileImage));
            if (f.exists()) {
                CompressImage compressImage = new CompressImage();
                compressImage.execute();
            } else {
                webCallCreateDiscussion(null);
            }
        } else {
            webCallCreateDiscussion(null);
        }
    }

    /**
     * Prepares the attachment. onPreExecute shows the progress dialog and decodes the file at
     * reduced size, doInBackground re-encodes it as JPEG, and onPostExecute hands the bytes to
     * webCallCreateDiscussion or reports that there is no image.
     */
    class CompressImage extends AsyncTask {
        Bitmap bitmap = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MyUtils.showDialog(mActivity);

            if (mUriProfileImage != null) {
                File f = new File(ImageFilePath.getPath(mActivity, mUriProfileImage));
                if (f.exists()) {
                    BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                    // A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as
                    // 2000x1500, a quarter of the pixels.
                    bitmapFactoryOptions.inSampleSize = 2;
                    bitmap = BitmapFactory
                            .decodeFile(ImageFilePath.getPath(mActivity, mUriProfileImage),
                                    bitmapFactoryOptions);
                }
            }

        }

        /**
         * JPEG bytes that are uploaded; it stays null when the file could not be decoded into a
         * bitmap.
         */
        byte[] byteArray;

        @Override
        protected Object doInBackground(Object[] params) {
            if (bitmap != null) {
                System.gc();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                System.gc();
                // Quality 75 of 100 trades some detail for a smaller upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                System.gc();
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
                System.gc();
                byteArray = stream.toByteArray();
                System.gc();
                bitmap.recycle();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            MyUtils.dismissDialog();
            // A null result means the bitmap was never decoded, so nothing is sent and the user is
            // asked to choose an image.
            if (byteArray == null) {
                MessageUtilDialog.showMessageGray(root, getContext(), "please select image", 0);
            } else {
                webCallCreateDiscussion(byteArray);
            }
        }
    }


    @OnClick(R.id.root_add_image)
    public void onClickAddImage(View view) {
        // The camera and gallery permission results come back through the activity to this listener.
        mActivity.setOnPermissionListner(onPermissionListner);
        // The event carries onPictureTakenMode, whose two callbacks below start the camera or
        // gallery path.
        EventBus.getDefault().post(new EventTakeImage("", "", getActivity(), onPictureTakenMode));
    }

    /**
     * Each choice goes through a permission check first; the check opens the camera or gallery
     * directly when permission is already held.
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
     * The group id is kept in the fragment arguments under "group_id", so it survives recreation
     * and is read back when the post is sent.
     */
    public static AddPostFragment newInstance(HomeActivity homeActivity, String groupId) {

        AddPostFragment fragment = new AddPostFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        fragment.setArguments(args);

        return fragment;
    }


    @OnClick(R.id.iv_remove_image)
    public void onClickRemoveImage(View view) {
        // Hiding the preview and clearing the URI makes the next post go out as text only.
        rlRootSelectedImage.setVisibility(View.GONE);
        mUriProfileImage = null;
        imgProfilePic.setImageURI(null);
    }


    /**
     * Sends the post. Null bytes select the text-only createDiscussion overload; otherwise the
     * image is added as the "imageData" part, named after the current time in milliseconds plus
     * ".jpeg".
     */
    void webCallCreateDiscussion(byte[] bytes) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        MediaType MEDIA_TYPE = MediaType.parse("image/jpeg");


        MultipartBody.Part body = null;
        if (bytes != null) {
            RequestBody requestFileLecture = RequestBody.create(MEDIA_TYPE, bytes);
            body = MultipartBody.Part.createFormData("imageData", System.currentTimeMillis() + ".jpeg", requestFileLecture);

        }

        // Each text field is sent as a form part. If the arguments have no "group_id", getString
        // gives null and the concatenation sends the text "null".
        RequestBody desc = RequestBody.create(MultipartBody.FORM, "" + edtDescription.getText().toString());
        RequestBody userId = RequestBody.create(MultipartBody.FORM, "" + MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
        String groupIDD = "";
        if (getArguments() != null) {
            groupIDD = getArguments().getString("group_id");
        }
        RequestBody groupId = RequestBody.create(MultipartBody.FORM, "" + groupIDD);

        Call<ResponseStatus> call = null;
        if (body == null) {
            call = apiInterface.createDiscussion(desc, userId, groupId);
        } else {
            call = apiInterface.createDiscussion(body, desc, userId, groupId);
        }
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                // The dialog is dismissed before the isAdded check so it is closed even when the
                // fragment has left the screen.
                MyUtils.dismissDialog();
                // The fragment may have been removed while the request ran; the views and activity
                // must not be used then.
                if (!isAdded()) {
                    return;
                }
                System.gc();
                ResponseStatus responseStatus = response.body();
                if (response.isSuccessful()) {
                    if (responseStatus != null) {
                        // Success code 1 confirms and pops back to the previous screen, 0 shows a
                        // server error, and any other value shows nothing.
                        switch (responseStatus.getSuccess()) {
                            case 1:
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, "Discussion post successfully.", 0);
                                mActivity.onBackPressed();
                                break;
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
                    }

                } else {
                    // A non-2xx response shows the message WebUtils extracts from the error body.
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });

    }

    /**
     * Receives the permission results that the activity forwards after onClickAddImage registers
     * this listener.
     */
    OnPermissionListner onPermissionListner = new OnPermissionListner() {
        @Override
        public void onPermissionListen(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CAMERA: {
                    // The camera path needs every requested permission, so any single denial among
                    // the results blocks opening the camera.
                    boolean StatusOfPermissions = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            StatusOfPermissions = false;
                        }
                    }
                    if (StatusOfPermissions) {
                        openCameraForImage();
                    } else if (getActivity() != null
                            && (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE))) {
                        // A denial requests the same permissions again, unless the system will no
                        // longer show the request.
                        checkForCameraPermission();
                    }
                    return;
                }
                case MY_PERMISSIONS_REQUEST_GALLERY: {

                    // Only the first result is checked because the gallery request asks for
                    // exactly one permission.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        chooseImageFromGallery();
                    }
                    return;
                }
                case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {

                    if (grantResults.length > 0) {
                        int cameraPermission = grantResults[0];
                    }
                }
            }
        }
    };

    /**
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. When either is missing, both
     * branches request the same pair under MY_PERMISSIONS_REQUEST_CAMERA and differ only in what
     * they log; the camera opens later from the listener once both are granted.
     */
    void checkForCameraPermission() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.i(TAG, "No need to request for permission");

                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                Log.i(TAG, "Need to request for permission");
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            // Permission has already been granted
            openCameraForImage();
        }
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE alone under MY_PERMISSIONS_REQUEST_GALLERY, and opens the
     * gallery at once when it is already held.
     */
    void checkForReadFromGalleryPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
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
            // Permission has already been granted
            chooseImageFromGallery();
        }
    }

    /**
     * The camera writes the full photo into a file from ImageUtil, exposed through a FileProvider
     * URI. The "com.solrozo.provider" authority must match a provider declared in the manifest, or
     * getUriForFile throws.
     */
    void openCameraForImage() {

        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = ImageUtil.createImageFile(mActivity);
        cameraImageURI = FileProvider.getUriForFile(mActivity,
                "com.solrozo.provider",
                photoFile);
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI);
        startActivityForResult(takePicture, TAKE_PICTURE);
    }

    void chooseImageFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored in each case, so cancelling at any step leaves
        // the current selection as it was.
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop is started with this fragment so its result comes back here under
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE rather than only to the activity.
                    CropImage.activity(data.getData())
                            .start(getContext(), this);
                }
                break;
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no image when EXTRA_OUTPUT is set, so the stored
                    // cameraImageURI is what gets cropped.
                    CropImage.activity(cameraImageURI)

                            .start(getContext(), this);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    System.gc();
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    rlRootSelectedImage.setVisibility(View.VISIBLE);
                    // The cropped URI replaces any earlier selection and is what onAddDescription
                    // later uploads.
                    mUriProfileImage = resultUri;
                    imgProfilePic.setImageURI(resultUri);
                }
                break;
        }
    }

}
