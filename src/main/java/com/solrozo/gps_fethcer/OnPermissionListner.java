package com.solrozo.gps_fethcer;

import android.support.annotation.NonNull;

/**
 * Receives the permission results that an activity passes on from its
 * onRequestPermissionsResult. permissions and grantResults are parallel arrays.
 */
public interface OnPermissionListner {
    void onPermissionListen(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
