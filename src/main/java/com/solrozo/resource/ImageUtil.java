package com.solrozo.resource;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for pictures taken with the camera app.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * Creates an empty, uniquely named JPEG file in the app's external pictures folder (the app's
     * internal files folder when there is no external storage), for the camera app to write into
     * through the "com.solrozo.provider" FileProvider. Returns null if the file cannot be created.
     */
    public static File createImageFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            Log.i(TAG, "createImageFile: cannot create " + storageDir);
        }
        try {
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            Log.i(TAG, "createImageFile: " + e.getMessage());
            return null;
        }
    }
}
