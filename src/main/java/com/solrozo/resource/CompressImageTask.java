/*
 * Re-encodes a Bitmap as JPEG at a given quality on a background thread and hands the bytes to a
 * callback. onPreExecute shows a dialog through MyUtils, and doInBackground compresses.
 * onPostExecute then dismisses the dialog and calls onCompressComplete on the UI thread.
 */
package com.solrozo.resource;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CompressImageTask extends AsyncTask {

    Activity activity;
    Bitmap bitmap = null;
    BitmapDrawable bitmapDrawable = null;
    CompressComplete compressComplete;
    int compressionQuality;
    byte[] byteArray;

    public static final int DEFAULT_COMPRESSION_QUALITY = 75;

    public CompressImageTask(Activity activity, Bitmap bitmap, CompressComplete compressComplete, int compressionQuality){
        this.activity = activity;
        this.bitmap = bitmap;
        this.compressComplete = compressComplete;
        this.compressionQuality = compressionQuality;

        // A quality outside 0 to 100 falls back to DEFAULT_COMPRESSION_QUALITY, which is 75.
        if (compressionQuality < 0 || compressionQuality > 100){
            this.compressionQuality = DEFAULT_COMPRESSION_QUALITY;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MyUtils.showDialog(activity);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        if (bitmap != null){


            System.gc();
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            System.gc();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, outstr);
            System.gc();
            // The bitmap field now points at a copy decoded from the JPEG bytes, and only that
            // copy is recycled below; the bitmap passed in is not.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
                    outstr.toByteArray()));
            System.gc();
            byteArray = outstr.toByteArray();
            System.gc();
            bitmap.recycle();

        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        MyUtils.dismissDialog();
        // byteArray is still null when the task was given no bitmap, so the callback then receives
        // null.
        compressComplete.onCompressComplete(byteArray);
    }

    public interface CompressComplete{
        void onCompressComplete(byte[] bytes);
    }
}
