/*
 * Collects one media file and its details from several screens, then posts them in a single
 * multipart request. A tap on choose media opens an option sheet. The photo branch asks for
 * permissions, opens the camera or the gallery, and passes the result through the cropper. The
 * video branch takes a file path back from the recording screen. Every result arrives in
 * onActivityResult, which sets the shared state that uploadMedia later reads: mediaPath, isVideo,
 * selectedTags and selectedCourt. Only cameraImageURI survives recreation, because the camera app
 * may be in front when the activity is destroyed.
 */
package com.solrozo.explore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.solrozo.HoopMap;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.explore.model.FieldValueResponse;
import com.solrozo.resource.ImageFilePath;
import com.solrozo.resource.ImageUtil;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.EventTakeImage;
import com.solrozo.ui_components.EventVideoImageOption;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.OnPictureTakenMode;
import com.solrozo.ui_components.OnVideoImageSelected;
import com.solrozo.video_camera.CustomCameraActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads one explore post: a photo (camera or gallery, then cropped) or a recorded video, with a
 * caption, optional tags picked in TagActivity and an optional court picked in
 * AddLocationActivityActivity. A successful upload ends the screen with RESULT_OK, on which
 * ExploreActivity reloads its feed.
 */
public class UploadMediaActivity extends BaseActivity {

    /**
     * Log tag for the upload response and failure messages.
     */
    private static final String TAG = UploadMediaActivity.class.getSimpleName();

    /**
     * onActivityResult and onRequestPermissionsResult dispatch on these codes alone, so they must
     * stay distinct from one another and from the cropper's request code.
     */
    public static final int TAKE_PICTURE = 10;
    public static final int PICK_IMAGE_REQUEST = 12;
    public static final int RECORD_VIDEO_REQUEST = 72;
    public static final int SELECT_TAGS_REQUEST = 31;
    public static final int SELECT_COURT_REQUEST = 32;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_GALLERY = 120;
    /**
     * The result code AddLocationActivityActivity sets with the picked court.
     */
    private static final int RESULT_COURT_SELECTED = 20;

    /**
     * Holds one chip per picked tag; showTags rebuilds it from scratch.
     */
    @BindView(R.id.containerIntrestLayout)
    LinearLayout containerIntrestLayout;
    @BindView(R.id.llAddLocation)
    LinearLayout llAddLocation;
    /**
     * Wraps the chip row; it is shown only while at least one tag is picked.
     */
    @BindView(R.id.scrollTag)
    HorizontalScrollView scrollTag;
    @BindView(R.id.image_view)
    ImageView image_view;
    @BindView(R.id.edCaption)
    EditTextMedium edCaption;
    @BindView(R.id.root)
    ScrollView root;
    @BindView(R.id.tvCourtName)
    TextView tvCourtName;

    /**
     * Created again for each upload attempt.
     */
    private APIInterface apiInterface;
    /**
     * Where the camera writes the photo; kept because the camera returns no data of its own.
     */
    private Uri cameraImageURI;
    /**
     * Local file of the chosen photo (after cropping) or video; null until one is chosen.
     */
    private String mediaPath;
    /**
     * Set together with mediaPath, so the last photo or video chosen decides both the MIME type
     * and the MediaType part.
     */
    private boolean isVideo;
    /**
     * Replaced as a whole by TagActivity's result. It starts empty, so an upload with no picks
     * sends an empty Tags part.
     */
    private ArrayList<FieldValueResponse> selectedTags = new ArrayList<>();
    /**
     * Null until a court is picked. While it is null, CourtId is sent empty and the coordinates
     * come from the current position.
     */
    private CourtData selectedCourt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_media);
        ButterKnife.bind(this);
        // The tag row stays hidden until showTags has something to show.
        scrollTag.setVisibility(View.GONE);
        // Without this restore, a photo taken after the activity was recreated would reach the
        // cropper with a null URI.
        if (savedInstanceState != null) {
            cameraImageURI = savedInstanceState.getParcelable("cameraImageURI");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putParcelable("cameraImageURI", cameraImageURI);
    }

    @OnClick({R.id.tv_back, R.id.tv_upload, R.id.llAddLocation, R.id.llAddHashTag, R.id.tvChooseMedia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_upload:
                MyUtils.closeKeyboard(this);
                uploadMedia();
                break;
            case R.id.llAddLocation:
                Intent courtIntent = new Intent(this, AddLocationActivityActivity.class);
                // The court list is sorted by distance from here; without a known position the
                // court screen uses its own -1.0 defaults.
                LatLng latLng = HoopMap.getInstance() != null ? HoopMap.getInstance().getmCurrentLatLng() : null;
                if (latLng != null) {
                    courtIntent.putExtra("lati", latLng.latitude);
                    courtIntent.putExtra("longi", latLng.longitude);
                }
                // The result comes back under SELECT_COURT_REQUEST with result code
                // RESULT_COURT_SELECTED, not RESULT_OK.
                startActivityForResult(courtIntent, SELECT_COURT_REQUEST);
                break;
            case R.id.llAddHashTag:
                // TagActivity returns the picked list under the "selectedTag" extra.
                startActivityForResult(new Intent(this, TagActivity.class), SELECT_TAGS_REQUEST);
                break;
            case R.id.tvChooseMedia:
                chooseMedia();
                break;
        }
    }

    /**
     * Asks for a photo or a video. The option sheets show themselves when constructed, so they
     * are only created here.
     */
    private void chooseMedia() {
        new EventVideoImageOption("Image", "Video", this, new OnVideoImageSelected() {
            @Override
            public void onVideoSelected() {
                startActivityForResult(new Intent(UploadMediaActivity.this, CustomCameraActivity.class), RECORD_VIDEO_REQUEST);
            }

            @Override
            public void onImageSelected() {
                // The camera or gallery choice comes back through onPictureTakenMode.
                new EventTakeImage("", "", UploadMediaActivity.this, onPictureTakenMode);
            }
        });
    }

    /**
     * Routes the chosen photo source to the permission check that guards it.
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

    void checkForCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; the camera opens from
        // onRequestPermissionsResult once both are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCameraForImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    /**
     * The gallery path needs only read access to storage.
     */
    void checkForReadFromGalleryPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            chooseImageFromGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_GALLERY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as a denial. Every entry must be granted, so for the camera
        // request [GRANTED, DENIED] gives false and nothing opens.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // A denial leaves the screen as it is; the user can tap choose media again.
        if (!granted) {
            return;
        }
        // The request code tells which action was waiting on the permission.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                openCameraForImage();
                break;
            case MY_PERMISSIONS_REQUEST_GALLERY:
                chooseImageFromGallery();
                break;
        }
    }

    void openCameraForImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the FileProvider declared for the app.
        cameraImageURI = FileProvider.getUriForFile(this, "com.solrozo.provider", ImageUtil.createImageFile(this));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    void chooseImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Wrapped in a chooser so the user picks which app supplies the image.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A photo from either source always goes through the cropper first.
            case TAKE_PICTURE:
                // The cropper is fed the saved URI, because the camera's result carries no image
                // of its own.
                if (resultCode == RESULT_OK) {
                    CropImage.activity(cameraImageURI).start(this);
                }
                break;
            case PICK_IMAGE_REQUEST:
                // The gallery returns the picked image's URI in data.
                if (resultCode == RESULT_OK && data != null) {
                    CropImage.activity(data.getData()).start(this);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The cropper's output URI is turned into a file path for the upload, and
                    // isVideo is reset so the file is sent as image/jpeg.
                    Uri resultUri = CropImage.getActivityResult(data).getUri();
                    mediaPath = ImageFilePath.getPath(this, resultUri);
                    isVideo = false;
                    image_view.setImageURI(resultUri);
                }
                break;
            case RECORD_VIDEO_REQUEST:
                // The camera screen returns the recorded file's path under "path".
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("path")) {
                    mediaPath = data.getExtras().getString("path");
                    isVideo = true;
                    // The thumbnail is null when the file cannot be decoded, and the placeholder
                    // is shown instead.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    if (thumbnail != null) {
                        image_view.setImageBitmap(thumbnail);
                    } else {
                        image_view.setImageResource(R.drawable.placeholder);
                    }
                }
                break;
            case SELECT_TAGS_REQUEST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // An empty list is accepted too; showTags then clears the chips and hides the
                    // row.
                    ArrayList<FieldValueResponse> tags = (ArrayList<FieldValueResponse>) data.getSerializableExtra("selectedTag");
                    if (tags != null) {
                        selectedTags = tags;
                        showTags();
                    }
                }
                break;
            case SELECT_COURT_REQUEST:
                // The court screen signals a pick with its own result code 20, so a plain
                // RESULT_OK is ignored.
                if (resultCode == RESULT_COURT_SELECTED && data != null && data.getExtras() != null) {
                    selectedCourt = (CourtData) data.getExtras().get("selected_court_data");
                    if (selectedCourt != null) {
                        tvCourtName.setText(selectedCourt.getCourtName());
                    }
                }
                break;
        }
    }

    /**
     * Shows the picked tags as chips in the same style as the explore screen.
     */
    private void showTags() {
        // Clearing first means picking tags again replaces the chips instead of adding to them.
        containerIntrestLayout.removeAllViews();
        for (FieldValueResponse tag : selectedTags) {
            // Inflated against the container so its layout parameters apply, but attached only by
            // the addView call below.
            View chip = LayoutInflater.from(this).inflate(R.layout.item_explore_tag, containerIntrestLayout, false);
            TextView txtTags = chip.findViewById(R.id.txtTags);
            txtTags.setText(tag.getFieldValue());
            containerIntrestLayout.addView(chip);
        }
        // The row is hidden again when the new pick is empty.
        scrollTag.setVisibility(selectedTags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the file with its details as multipart form data to ExploreMedia/InsertMedia: the file
     * part "file", and the text parts UserId, Title (the caption), Tags (the picked tag values,
     * comma separated), CourtId, Latitude and Longitude (the court's, or else the current
     * position; empty when neither is known) and MediaType ("image" or "video").
     */
    private void uploadMedia() {
        // Rejects a missing path and also a file that no longer exists on disk, so no request is
        // started without a file.
        if (TextUtils.isEmpty(mediaPath) || !new File(mediaPath).exists()) {
            MessageUtilDialog.showMessageGray(root, this, "Please select image or video.", 0);
            return;
        }
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        // Only a hint to the runtime before a large file is read for sending.
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        File file = new File(mediaPath);
        // The MIME type follows isVideo alone, not the file's extension.
        RequestBody fileBody = RequestBody.create(MediaType.parse(isVideo ? "video/mp4" : "image/jpeg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        // Joins the picked values with commas and no spaces: picks "a", "b" and "c" give "a,b,c",
        // and no picks give "".
        StringBuilder tags = new StringBuilder();
        for (FieldValueResponse tag : selectedTags) {
            if (tags.length() > 0) {
                tags.append(",");
            }
            tags.append(tag.getFieldValue());
        }
        String latitude = "";
        String longitude = "";
        // A picked court's coordinates take precedence over the device position. With neither,
        // both parts stay "".
        if (selectedCourt != null) {
            latitude = String.valueOf(selectedCourt.getLatitude());
            longitude = String.valueOf(selectedCourt.getLongitude());
        } else {
            LatLng latLng = HoopMap.getInstance() != null ? HoopMap.getInstance().getmCurrentLatLng() : null;
            if (latLng != null) {
                latitude = String.valueOf(latLng.latitude);
                longitude = String.valueOf(latLng.longitude);
            }
        }

        // Retrofit cannot build a part from a null value, so every entry holds at least "".
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("UserId", textPart(MyPrefrences.getInstance(this).getUerData(this).getUserID()));
        parts.put("Title", textPart(edCaption.getText().toString()));
        parts.put("Tags", textPart(tags.toString()));
        parts.put("CourtId", textPart(selectedCourt != null ? selectedCourt.getCourtId() : ""));
        parts.put("Latitude", textPart(latitude));
        parts.put("Longitude", textPart(longitude));
        parts.put("MediaType", textPart(isVideo ? "video" : "image"));

        // Runs asynchronously. On Android, Retrofit delivers both callbacks on the main thread, so
        // they can update views directly.
        apiInterface.putMedia(filePart, parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                // A 2xx status only means the request arrived; the JSON success flag decides the
                // outcome.
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        MessageUtilDialog.showMessageGray(root, UploadMediaActivity.this, getString(R.string.server_error), 0);
                        return;
                    }
                    String result = null;
                    try {
                        // The body can be read only once, and reading it may throw IOException.
                        result = response.body().string();
                        ResponseStatus responseStatus = new Gson().fromJson(result, ResponseStatus.class);
                        // Only a success value of 1 counts. Otherwise the server's message is
                        // shown, or a generic error when the message is empty.
                        if (responseStatus != null && responseStatus.getSuccess() == 1) {
                            // ExploreActivity reloads its feed on RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            MessageUtilDialog.showMessageGray(root, UploadMediaActivity.this,
                                    responseStatus != null && !TextUtils.isEmpty(responseStatus.getMessage())
                                            ? responseStatus.getMessage() : getString(R.string.server_error), 0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageUtilDialog.showMessageGray(root, UploadMediaActivity.this, getString(R.string.server_error), 0);
                    }
                    // Logs null when reading the body failed.
                    Log.i(TAG, "onResponse: " + result);
                } else {
                    // For a non-2xx status, WebUtils extracts the text to show from the error
                    // response.
                    MessageUtilDialog.showMessageGray(root, UploadMediaActivity.this,
                            WebUtils.readErrorMessages(response, UploadMediaActivity.this), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on a network failure or when the request could not be made, and the
                // exception's message is shown to the user as it is.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, UploadMediaActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Turns null into "" so every form part gets a body, and sends it with the multipart form
     * media type.
     */
    private static RequestBody textPart(String value) {
        return RequestBody.create(MultipartBody.FORM, value == null ? "" : value);
    }
}
