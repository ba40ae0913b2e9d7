/*
 * Runs the old android.hardware.Camera API through a preview-and-record cycle gated by two flags.
 * startPreview proceeds only once the permission callback and surfaceCreated have both set their
 * flag, so whichever arrives second opens the camera, and onResume retries. While recording, the
 * open Camera is shared with a MediaRecorder: startRecording unlocks it for the recorder and
 * releaseMediaRecorder locks it back. onPause and surfaceDestroyed both go through releaseCamera,
 * which discards a running recording before freeing the camera. The rotation computed when the
 * preview starts is reused as the recording's orientation hint.
 */
package com.solrozo.video_camera;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records a video with the back camera. The preview runs on a SurfaceView; the button starts and
 * stops the recording. A finished recording is returned as RESULT_OK with its file path under the
 * "path" extra. The camera and microphone permissions are asked for first; without them the screen
 * closes with RESULT_CANCELED.
 */
public class CustomCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public static final String KEY_PATH = "path";

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getName();
    /**
     * Longest side of the recorded video, in pixels.
     */
    private static final int MAX_VIDEO_SIDE = 1280;
    /**
     * Fallback size, used when the camera reports no sizes or its parameters cannot be read.
     */
    private static final int DEFAULT_VIDEO_WIDTH = 640;
    private static final int DEFAULT_VIDEO_HEIGHT = 480;
    private static final int VIDEO_FRAME_RATE = 30;
    /**
     * 3,000,000 bits per second, that is 3 Mbit/s.
     */
    private static final int VIDEO_BIT_RATE = 3000000;

    private RunTimePermission runTimePermission;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Button btnRecord;
    private Camera camera;
    /**
     * Set by findBackCamera before each open; getRotationDegrees reads it, so it must be set
     * before the rotation is computed.
     */
    private int cameraId = 0;
    /**
     * Value from the last startPreview, reused by startRecording as the orientation hint.
     */
    private int rotationDegrees = 0;
    private MediaRecorder mediaRecorder;
    private File videoFile;
    private boolean isRecording = false;
    /**
     * Set only by the permission callback; until then startPreview returns at once.
     */
    private boolean isPermissionGranted = false;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean isSurfaceReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());

        // Kept in a field because onRequestPermissionsResult forwards the dialog's answer to it.
        runTimePermission = new RunTimePermission(this);
        runTimePermission.requestPermission(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        }, new RunTimePermission.RunTimePermissionListener() {
            @Override
            public void permissionGranted() {
                // Set before startPreview so its check passes; if the surface is not ready yet,
                // surfaceCreated starts the preview later.
                isPermissionGranted = true;
                startPreview();
            }

            @Override
            public void permissionDenied() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * The preview fills the screen and the record button sits at the bottom.
     */
    View createView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        btnRecord = new Button(this);
        btnRecord.setText("Record");
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels; at density 2.0 this gives 48 px.
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        buttonParams.setMargins(margin, margin, margin, margin);
        root.addView(btnRecord, buttonParams);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles between start and stop, and isRecording decides which.
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (runTimePermission != null) {
            // Without this forwarding, RunTimePermission never learns the user's answer and
            // neither listener method is called.
            runTimePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the release so a later onResume cannot reopen the camera without a
        // surface.
        isSurfaceReady = false;
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The surface may outlive a pause, in which case surfaceCreated does not come again.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause frees the camera, and a running recording is discarded through
        // releaseCamera; onResume opens the preview again.
        releaseCamera();
    }

    /**
     * Opens the back camera and shows its preview once both the permission and the surface are
     * there.
     */
    void startPreview() {
        // Several callers reach this, so once a camera is open, further calls do nothing.
        if (!isPermissionGranted || !isSurfaceReady || camera != null) {
            return;
        }
        try {
            cameraId = findBackCamera();
            camera = Camera.open(cameraId);
            // A null camera becomes an exception so it takes the same cleanup path as any other
            // failure.
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            rotationDegrees = getRotationDegrees();
            camera.setDisplayOrientation(rotationDegrees);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "startPreview: " + e.getMessage());
            Toast.makeText(this, "Unable to open the camera.", Toast.LENGTH_SHORT).show();
            releaseCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // With no back-facing camera the first camera is used.
        return 0;
    }

    /**
     * How far the camera image must be turned to appear upright on the screen, which is also the
     * orientation written into the recorded video.
     */
    int getRotationDegrees() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // ROTATION_0 matches no case and keeps 0 degrees.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so the sum is negated: orientation 270 with
            // display 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For example, orientation 90 gives 90 at display 0, 0 at display 90, and (90 - 270 + 360)
        // % 360 = 180 at display 270.
        return (info.orientation - degrees + 360) % 360;
    }

    void startRecording() {
        // Without an open camera (no permission or surface yet) a tap does nothing.
        if (camera == null) {
            return;
        }
        videoFile = createVideoFile();
        if (videoFile == null) {
            Toast.makeText(this, "Unable to save the video.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read before camera.unlock(), while this activity still holds the camera.
        int[] videoSize = getVideoSize();
        mediaRecorder = new MediaRecorder();
        try {
            // The recorder takes the camera after unlock; the setters follow MediaRecorder's
            // required order: sources, then output format, then encoders and size, then prepare
            // and start.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(videoSize[0], videoSize[1]);
            mediaRecorder.setVideoFrameRate(VIDEO_FRAME_RATE);
            mediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            // Players rotate the video by this hint, so it plays upright like the preview.
            mediaRecorder.setOrientationHint(rotationDegrees);
            mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            btnRecord.setText("Stop");
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "startRecording: " + e.getMessage());
            Toast.makeText(this, "Unable to record the video.", Toast.LENGTH_SHORT).show();
            releaseMediaRecorder();
            videoFile.delete();
            videoFile = null;
        }
    }

    /**
     * Returns the video as the result. A recording stopped before any frame was written cannot
     * be saved; it is dropped and the screen stays open.
     */
    void stopRecording() {
        boolean isSaved = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, which
            // is the unsaved case.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.i(TAG, "stopRecording: " + e.getMessage());
            isSaved = false;
        }
        isRecording = false;
        // Recorder released and camera relocked whether or not the video was saved.
        releaseMediaRecorder();
        btnRecord.setText("Record");
        if (!isSaved) {
            videoFile.delete();
            videoFile = null;
            Toast.makeText(this, "The video is too short.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_PATH, videoFile.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The largest supported video size whose longer side is at most MAX_VIDEO_SIDE, or 640x480.
     */
    int[] getVideoSize() {
        int[] size = new int[]{DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT};
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
            // Android returns null here when video sizes equal preview sizes, so the preview list
            // stands in.
            if (sizes == null) {
                sizes = parameters.getSupportedPreviewSizes();
            }
            if (sizes == null) {
                return size;
            }
            int best = 0;
            for (Camera.Size s : sizes) {
                // Example: of 1920x1080, 1280x720 and 640x480, the first is skipped because 1920
                // exceeds 1280, and 1280x720 (921600 pixels) beats 640x480 (307200).
                if (Math.max(s.width, s.height) <= MAX_VIDEO_SIDE && s.width * s.height > best) {
                    best = s.width * s.height;
                    size = new int[]{s.width, s.height};
                }
            }
        } catch (RuntimeException e) {
            // The size chosen so far, or the default, is returned.
            Log.i(TAG, "getVideoSize: " + e.getMessage());
        }
        return size;
    }

    /**
     * An empty, uniquely named MP4 file in the app's movies folder.
     */
    File createVideoFile() {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir gives null when external storage is unavailable, so the app's
        // internal files folder is used.
        if (storageDir == null) {
            storageDir = new File(getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            // createTempFile adds a random part after the timestamp, so two recordings in the same
            // second still get distinct names; it creates the file empty on disk, which is why the
            // failure paths delete it.
            return File.createTempFile("VID_" + timeStamp + "_", ".mp4", storageDir);
        } catch (IOException e) {
            Log.i(TAG, "createVideoFile: " + e.getMessage());
            return null;
        }
    }

    void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                // Relocking follows only a recorder, matching the unlock in startRecording.
                camera.lock();
            }
        }
    }

    /**
     * A recording still running is dropped.
     */
    void releaseCamera() {
        if (isRecording) {
            try {
                // Stop may throw as in stopRecording; the partial file is deleted either way.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.i(TAG, "releaseCamera: " + e.getMessage());
            }
            isRecording = false;
            releaseMediaRecorder();
            if (videoFile != null) {
                videoFile.delete();
                videoFile = null;
            }
            // Reset so a resumed screen offers Record again.
            btnRecord.setText("Record");
        } else {
            releaseMediaRecorder();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so the guard in startPreview opens a fresh camera next time.
            camera = null;
        }
    }
}
