/*
 * Checks whether both the camera and external-storage read permissions are held, and if so tells
 * the listener at once. Otherwise it asks the system for both under one request code. The outcome
 * of that request goes to the activity's onRequestPermissionsResult, not to this class, so the
 * listener is called here only when both were already granted.
 */
package com.solrozo.resource;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Grant API level 23 permission
 */
public class GrantPermission {
    /**
     * The context is used for the permission checks, and the activity for the requests and
     * rationale queries.
     */
    Context mContext;

    Activity mActivity;

    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;

    String TAG = getClass().getName();

    GrantPermissionListener mGrantPermissionListner;

    /**
     * The listener may be null; it is checked before use.
     */
    public GrantPermission(Context mContext, Activity mActivity, GrantPermissionListener mGrantPermissionListner){
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mGrantPermissionListner = mGrantPermissionListner;
    }

    public void checkForCameraPermission() {

        // List of permissions i.e CAMERA and Read_External_storage
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Permission has already been granted
            if(mGrantPermissionListner != null){
                // Passes the literal 0, which equals MY_PERMISSIONS_REQUEST_CAMERA.
                mGrantPermissionListner.onPermissionGranted(0);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                                Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // A rationale could be shown; the permissions are requested again
            Log.i(TAG,"No need to request for permission");
            // Makes the same request as the branch below; no rationale is shown to the user before
            // asking.
            ActivityCompat.requestPermissions(mActivity,
                    new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE },
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            // No explanation needed, we can request the permission
            Log.i(TAG,"Need to request for permission");
            ActivityCompat.requestPermissions(mActivity,
                    new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERA);

            // MY_PERMISSIONS_REQUEST_CAMERA is an app-defined int constant.
        }


    }
}
