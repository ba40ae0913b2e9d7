/*
 * Turns an image Uri into a readable file path in stages: a file Uri gives its own path, a content
 * Uri is resolved through its document provider or the _data column that getDataColumn queries,
 * and when no path comes back, or the path is not on disk, copyToCache streams the content into a
 * new cache file. The two helpers log their errors and return null, so the caller of getPath only
 * checks for null.
 */
package com.solrozo.resource;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds the file behind an image Uri from the camera, the gallery, the document picker or the crop
 * screen.
 */
public class ImageFilePath {

    private static final String TAG = "ImageFilePath";

    /**
     * Returns the file path of the Uri: the path of a file Uri, the file a document or media Uri
     * stands for, or, when a content provider gives no file path, a copy of the content in the
     * app's cache folder. Returns null when nothing can be read.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        // A null Uri gives null before any scheme is read.
        if (uri == null) {
            return null;
        }
        // A file Uri's path is returned as it is, without the existence check applied further
        // down.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file or content gives null; such Uris are never copied.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }

        String path = null;
        // isDocumentUri exists only from KitKat on; on older systems, and for plain content Uris,
        // the else branch queries the Uri's own _data column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/photo.jpg"
                String[] split = docId.split(":", 2);
                // Only the primary volume is mapped to a path; any other volume id leaves path
                // null and so ends in the cache copy.
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" id carries the absolute path after its prefix:
                // "raw:/sdcard/Download/a.jpg" gives "/sdcard/Download/a.jpg".
                if (docId.startsWith("raw:")) {
                    path = docId.substring("raw:".length());
                } else if (TextUtils.isDigitsOnly(docId)) {
                    path = getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:42"
                String[] split = docId.split(":", 2);
                // The part before the colon picks the media table; an unknown type leaves
                // contentUri null and path null.
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For "image:42" this queries the images table with "_id=?" bound to "42".
                if (contentUri != null && split.length == 2) {
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else {
            path = getDataColumn(context, uri, null, null);
        }

        // A stored path can point to a file that is gone or outside reach, so it is kept only when
        // the file exists.
        if (path != null && new File(path).exists()) {
            return path;
        }
        // Reached for every content Uri whose path was not found or not on disk.
        return copyToCache(context, uri);
    }

    /**
     * The _data column of the first matching row, or null.
     */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // An empty result makes moveToFirst false, giving null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no _data column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Provider errors such as a refused permission are logged and end in the null below.
            Log.i(TAG, "getDataColumn: " + e.getMessage());
        } finally {
            // Runs on every path, including the return inside the try, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the content into a new file in the cache folder and returns its path, or null.
     */
    static String copyToCache(Context context, Uri uri) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // A provider may return a null stream; no file is created then.
            if (inputStream == null) {
                return null;
            }
            // createTempFile picks a unique name, so each call makes a new file; the suffix is
            // .jpg whatever the content type.
            File file = File.createTempFile("IMG_", ".jpg", context.getCacheDir());
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream; only the bytes read in each pass are
            // written.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.i(TAG, "copyToCache: " + e.getMessage());
            return null;
        } finally {
            // Errors while closing are only logged; a path already returned from the try stands.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.i(TAG, "copyToCache: " + e.getMessage());
            }
        }
    }
}
