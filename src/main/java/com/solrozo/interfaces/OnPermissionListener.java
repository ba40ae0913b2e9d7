/*
 * Callback contract that forwards a request code with parallel permission and grant arrays.
 */
package com.solrozo.interfaces;

import android.support.annotation.NonNull;

public interface OnPermissionListener {
    void OnPermissionListener(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
