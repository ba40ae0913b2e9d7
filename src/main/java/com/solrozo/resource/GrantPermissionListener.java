package com.solrozo.resource;

/**
 * Get notified once the permission is available
 *
 */
public interface GrantPermissionListener {
    /**
     * GrantPermission calls this only when the permissions are already held, and passes 0.
     */
    void onPermissionGranted(int permissionRequestCode);
}
