/*
 * Static helpers that build a TSnackbar on the given parent view, recolor its background and
 * message text from app color resources, and show it. The last snackbar made is kept in the shared
 * static field and replaced on every call. The time argument is handed straight to TSnackbar.make.
 */
package com.solrozo.ui_components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.solrozo.R;

public class MessageUtilDialog {
    /**
     * Int durations meant for the time parameter of the helpers below.
     */
    public static final int SHORT_PERIOD = -1;
    public static final int LONG_PERIOD = 0;
    public static final int INDEFINITE_PERIOD = -2;


    /**
     * Holds only the most recent snackbar; each helper call overwrites it.
     */
    public static TSnackbar snackbar;


    public static void showMessagePrimaryColor(View parentLayout, Context mContext, String message, int time) {
        snackbar = TSnackbar.make(parentLayout, message, time);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        // setTextAlignment exists from API 17 (JELLY_BEAN_MR1), so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        snackbar.show();

    }
    public static void showMessageGray(View parentLayout, Context mContext, String message, int time) {
        // Any exception while building or showing the snackbar is swallowed, so a failure here
        // shows nothing and never reaches the caller.
        try {

            snackbar = TSnackbar.make(parentLayout, message, time);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(mContext.getResources().getColor(R.color.grayText));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            snackbar.show();
        } catch (Exception ex) {
        }

    }

    public static void showFacebookAppInstallationError(View parentLayout, Context context, String facebok_app_installation, int time) {
        // Adds an OK action; tapping it sends an ACTION_VIEW intent for a fixed store URL through
        // the given context, and the action text is colored white below.
        snackbar = TSnackbar.make(parentLayout, facebok_app_installation, time).setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Facebook app page in the Play Store
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
                context.startActivity(i);
            }
        });
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        snackbar.setActionTextColor(context.getResources().getColor(R.color.white));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Unlike the other two helpers, the message here is start-aligned rather than
            // centered.
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        snackbar.show();
    }


    /**
     * Enum with the same names as the int constants; its ordinals 0, 1, 2 are not those values, so
     * convert explicitly before passing one as time.
     */
    public enum TIME {SHORT_PERIOD, LONG_PERIOD, INDEFINITE_PERIOD}

}
