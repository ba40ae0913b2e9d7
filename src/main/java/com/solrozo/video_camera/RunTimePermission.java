package com.solrozo.video_camera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for a set of runtime permissions and tells a listener whether all were granted. When all
 * are held already the listener is called at once; otherwise the activity must pass its
 * onRequestPermissionsResult on to this object.
 */
public class RunTimePermission {

    /**
     * Request code of the permission request made here.
     */
    public static final int PERMISSION_REQUEST = 5050;

    private final Activity activity;
    private RunTimePermissionListener runTimePermissionListener;

    public RunTimePermission(Activity activity) {
        this.activity = activity;
    }

    public void requestPermission(String[] permissions, RunTimePermissionListener runTimePermissionListener) {
        this.runTimePermissionListener = runTimePermissionListener;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            runTimePermissionListener.permissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /**
     * Any denial, or an empty result (the request was interrupted), counts as denied. Results of
     * other requests are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || runTimePermissionListener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            runTimePermissionListener.permissionGranted();
        } else {
            runTimePermissionListener.permissionDenied();
        }
    }

    public interface RunTimePermissionListener {
        void permissionGranted();

        void permissionDenied();
    }
}
