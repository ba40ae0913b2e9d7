package com.solrozo.resource;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

/**
 * Shows a progress dialog, scales the bitmap down off the main thread so its longer side is at
 * most MAX_SIDE pixels (keeping its aspect ratio; a smaller bitmap keeps its size), JPEG-encodes
 * it, then hands the bytes back on the main thread. A null bitmap gives null bytes.
 */
public class ResizeBitmapWithAspectRatio extends AsyncTask<Void, Void, byte[]> {

    public static final int MAX_SIDE = 300;
    private static final int COMPRESSION_QUALITY = 90;

    Activity activity;
    Bitmap bitmap;
    ResizeBitmapWithAspectRatioComplete resizeBitmapWithAspectRatioComplete;

    public ResizeBitmapWithAspectRatio(Activity activity, Bitmap bitmap, ResizeBitmapWithAspectRatioComplete resizeBitmapWithAspectRatioComplete) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.resizeBitmapWithAspectRatioComplete = resizeBitmapWithAspectRatioComplete;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        MyUtils.showDialog(activity);
    }

    @Override
    protected byte[] doInBackground(Void... voids) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap resized = bitmap;
        int longerSide = Math.max(width, height);
        if (longerSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longerSide;
            resized = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, outputStream);
        if (resized != bitmap) {
            resized.recycle();
        }
        return outputStream.toByteArray();
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        // Dismissed before the callback, so the callback may show its own dialog.
        MyUtils.dismissDialog();
        resizeBitmapWithAspectRatioComplete.onResizeBitmapWithAspectRatioComplete(bytes);
    }

    public interface ResizeBitmapWithAspectRatioComplete {
        void onResizeBitmapWithAspectRatioComplete(byte[] logoByteArray);
    }
}
