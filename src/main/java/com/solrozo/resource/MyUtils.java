/*
 * Collects static helpers used across the app's screens: progress and message dialogs, date and
 * time text conversion, open/closed and time-ago labels, circular bitmaps, profile image URLs and
 * loading, chat rows in local SQLite tables, notification extras, and calls to the chat server
 * through Retrofit. The two progress dialogs live in static fields, so only the latest one of each
 * kind can be dismissed. Each network helper shows the general dialog before enqueueing its call
 * and dismisses it in both the response and the failure callback. Relative image paths become full
 * URLs by prefixing the web host. Logout clears the stored user and both chat tables, then
 * restarts at the splash screen.
 */
package com.solrozo.resource;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Comet.CometRootResponse;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.activities.SplashActivity;
import com.solrozo.fragments.GroupDetailAndFeedsFragment;
import com.solrozo.interfaces.comet.OnCometsAddRemoveFriends;
import com.solrozo.interfaces.comet.OnCometsGroups;
import com.solrozo.sqlite.DBHelper;
import com.solrozo.sqlite.LatestChatDb;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.xmpp.Model.ChatMessage;
import com.inscripts.interfaces.Callbacks;
import com.squareup.picasso.Picasso;

import cometchat.inscripts.com.cometchatcore.coresdk.CometChat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyUtils {
    static final String TAG = "MyUtils";
    /**
     * Host prefix for relative server paths. getCompleteURLFromServer, addWebHost,
     * getProfilePicSocialOrNormal and loadProfilePic each put it directly in front of a path, with
     * no separator added between them.
     */
    private static final String BASE_URL = WebUtils.WEB_HOST;
    /**
     * The general progress dialog, held in one static slot shared by every screen. showDialog
     * replaces whatever is in it, and dismissDialog closes only the latest one.
     */
    static Dialog dialog;
    /**
     * A separate slot for the location-fetch progress dialog, so it can be shown or closed
     * independently of the general one.
     */
    static Dialog dialogForLocationFetcher;
    /**
     * Holds the last dialog built by showMessageDialog.
     */
    static AlertDialog alertDialog;

    /**
     * Shows a non-cancelable progress dialog built from dialog_progress. A dialog that is already
     * showing is dismissed first, so repeated calls leave one dialog on screen rather than
     * stacking them. Any exception is only logged.
     */
    static public void showDialog(Context mActivity) {
        Log.i(TAG, "showDialog: Inside");
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();

            }
            dialog = new Dialog(mActivity);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            Log.i(TAG, "showDialog: Exception = " + e.getLocalizedMessage());
        }
    }

    /**
     * Opens the player profile for user_id. It forwards the notification bundle under the same key
     * that getNotificationTitle and getNotificationDataForKey read, so the profile screen can read
     * those extras back from its intent.
     */
    static public void getProfileView(Context mActivity, String user_id, Bundle bundle) {
        Intent goToProfile = new Intent(mActivity, PlayerProfileActivity.class);
        goToProfile.putExtra("user_id", user_id);
        goToProfile.putExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE, bundle);
        mActivity.startActivity(goToProfile);
    }

    /**
     * Closes the dialog last shown by showDialog. It does nothing when none is showing and
     * swallows any exception, so callbacks can call it unconditionally.
     */
    static public void dismissDialog() {
        Log.i(TAG, "dismissDialog: Inside");
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Follows the same pattern as showDialog but uses its own static slot, so dismissDialog does
     * not close this dialog and dismissDialogForLocationFetcher does not close the general one.
     */
    static public void showDialogForLocationFetcher(Context mActivity) {
        Log.i(TAG, "showDialog: Inside");
        try {
            if (dialogForLocationFetcher != null && dialogForLocationFetcher.isShowing()) {
                dialogForLocationFetcher.dismiss();
            }
            dialogForLocationFetcher = new Dialog(mActivity);
            dialogForLocationFetcher.setContentView(R.layout.dialog_progress);
            dialogForLocationFetcher.setCancelable(false);
            dialogForLocationFetcher.show();
        } catch (Exception e) {
            Log.i(TAG, "showDialog: Exception = " + e.getLocalizedMessage());
        }
    }

    /**
     * Counterpart of showDialogForLocationFetcher. It does nothing when that dialog is absent or
     * hidden, and any exception is ignored.
     */
    static public void dismissDialogForLocationFetcher() {
        Log.i(TAG, "dismissDialog: Inside");
        try {
            if (dialogForLocationFetcher != null && dialogForLocationFetcher.isShowing()) {
                dialogForLocationFetcher.dismiss();
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Used to check email address formatting.
     *
     * @param target
     * @return boolean True or False
     */
    static public final boolean isValidEmail(CharSequence target) {
        // Null is rejected first because the platform email pattern cannot match a null input.
        // Otherwise the whole text must match the pattern, not only a part of it.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Ends the session. When online and a CometChat instance exists, it logs out of chat first and
     * clears local data in either callback, so local logout happens whether the chat call succeeds
     * or fails.
     */
    static public void logout(Activity mActivity) {
        // Offline, or without CometChat, only the app's own data is cleared.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            logoutLocalApp(mActivity);
        } else {
            CometChat ccCommon = CometChat.getInstance(mActivity);
            if (ccCommon == null) {
                logoutLocalApp(mActivity);
            } else {
                // logoutLocalApp runs only once the chat logout answers, so the current activity
                // stays open until then.
                ccCommon.logout(new Callbacks() {
                    @Override
                    public void successCallback(JSONObject response) {
                        logoutLocalApp(mActivity);
                    }

                    @Override
                    public void failCallback(JSONObject response) {
                        logoutLocalApp(mActivity);
                    }
                });
            }
        }
    }

    /**
     * Removes the stored user, then empties both chat tables, then finishes this activity and
     * opens the splash screen, leaving no signed-in state in preferences or the chat tables.
     */
    static public void logoutLocalApp(Activity mActivity) {
        MyPrefrences myPrefrences = MyPrefrences.getInstance(mActivity);
        UserData userData = myPrefrences.getUerData(mActivity);
        MyPrefrences.getInstance(mActivity).clearUserData(userData, mActivity);
        clearDB(mActivity);
        mActivity.finish();
        mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
    }

    /**
     * Turns yyyy-MM-dd text into MMM dd,yyyy, so month 03 day 05 becomes Mar 05 with the year
     * kept, using month names from the default locale. A parse failure leaves date null, so format
     * throws and the outer catch returns the input as given; null input comes back the same way.
     */
    static public String changeDateFormate_yyyy_MM_dd_to_mmm_dd_yyyy(String inputDateStr) {
        String outputDateStr = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd,yyyy");
            Date date = null;
            try {
                date = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = outputFormat.format(date);

        } catch (Exception ex) {
            outputDateStr = inputDateStr;
        }
        return outputDateStr;
    }

    /**
     * Reads MMM dd,yyyy text and writes the month in full, so Mar 05 becomes March 05 with the
     * year kept. Text in any other form goes through the same null-date path as the method above
     * and is returned unchanged.
     */
    static public String changeDateFormate_yyyy_MM_dd_to_mmmmm_dd_yyyy(String inputDateStr) {
        String outputDateStr = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd,yyyy");
            Date date = null;
            try {
                date = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = outputFormat.format(date);
        } catch (Exception ex) {
            outputDateStr = inputDateStr;
        }
        return outputDateStr;
    }


    /**
     * Rewrites yyyy-MM-dd as day-first dd/MM/yyyy, so month 03 day 05 becomes 05/03 followed by
     * the year. Input that fails to parse is returned as given.
     */
    static public String changeDateFormate_yyyy_MM_dd_to_dd_MM_yyyy(String inputDateStr) {
        String outputDateStr = null;
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = outputFormat.format(date);

        } catch (Exception ex) {
            outputDateStr = inputDateStr;
        }
        return outputDateStr;
    }


    /**
     * Swaps day and month, so 05/03/yyyy becomes 03/05/yyyy. SimpleDateFormat is lenient by
     * default, so an out-of-range pair such as 31/13 rolls into January of the next year instead
     * of being rejected.
     */
    static public String changeDateFormate_dd_MM_yyyy_to_MM_dd_yyyy(String inputDateStr) {
        String outputDateStr = null;
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date date = null;
            try {
                date = inputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = outputFormat.format(date);
        } catch (Exception ex) {
            outputDateStr = inputDateStr;
        }
        return outputDateStr;
    }

    /**
     * Reads dd/MM/yyyy and writes yyyy-MM-dd, so 05/03/yyyy becomes yyyy-03-05. The two format
     * variables carry the opposite names: outputFormat parses and inputFormat formats.
     */
    static public String changeDateFormate_dd_MM_yyyy_to_yyyy_MM_dd(String inputDateStr) {
        String outputDateStr = null;
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = outputFormat.parse(inputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            outputDateStr = inputFormat.format(date);
        } catch (Exception ex) {
            outputDateStr = inputDateStr;
        }
        return outputDateStr;
    }


    /**
     * Reads MMM dd,yyyy and writes yyyy-MM-dd, so Mar 05,yyyy becomes yyyy-03-05. Unlike the
     * methods above, it returns the input directly when parsing fails, without relying on a later
     * exception.
     */
    static public String changeDateFormate_yyyy_mm_dd_to_DD_MM_YYYY(String existingDate) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("MMM dd,yyyy");
        Date date = null;
        try {
            date = outputFormat2.parse(existingDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return existingDate;
        }
        String convertedDate = outputFormat.format(date);
        return convertedDate;
    }

    /**
     * Keeps the part of the text before the first T, parses it as yyyy-MM-dd and rewrites it as
     * MMM dd,yyyy, dropping the time of day. Text that has no T is returned unchanged.
     */
    static public String changeDateFormateDD_MM_YYYY_T_hh_mm_ssto_mmm_dd_yyyy(String inputDateStr) {
        String[] spilt = null;
        if (inputDateStr.contains("T")) {
            spilt = inputDateStr.split("T");
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd,yyyy");

        if (spilt != null && spilt.length >= 2) {
            Date date = null;
            try {
                date = inputFormat.parse(spilt[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            inputDateStr = outputFormat.format(date);
        }
        return inputDateStr;
    }

    /**
     * @param inputDateStr
     * @return input date string in output format e.g MMM dd,yyyy
     */
    static public String parseDateToddMMyyyy(String inputDateStr) {
        // Null and empty input give an empty string, while text that fails to parse gives null.
        // Callers therefore see different results for a missing date and a malformed one.
        if (inputDateStr == null || inputDateStr.length() == 0) {
            return "";
        }
        Log.i(TAG, "parseDateToddMMyyyy:  inputDateStr = " + inputDateStr + "   Size = " + inputDateStr.length());


        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd,yyyy");
        Date date = null;
        String outputDateStr = null;
        try {
            date = inputFormat.parse(inputDateStr);
            outputDateStr = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDateStr;
    }

    /**
     * Paints a size-by-size bitmap that is transparent except for a filled circle of the given
     * color. The integer halves set both the center and the radius, so a size of 9 gives center 4
     * and radius 4. Color.parseColor throws IllegalArgumentException for an unknown color string.
     */
    static public Bitmap getBitmapFromColor(String hexColorString, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(hexColorString));
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        return bitmap;
    }

    /**
     * Draws the same filled circle, then a black hairline outline with radius size/2 - 1. The
     * outline therefore lies just inside the edge of the disk instead of being clipped at the
     * bitmap border.
     */
    static public Bitmap getSelectedBitmapFromColor(String hexColorString, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Paint border = new Paint();
        paint.setColor(Color.parseColor(hexColorString));
        border.setColor(Color.parseColor("#000000"));
        border.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        canvas.drawCircle(size / 2, size / 2, size / 2 - 1, border);
        return bitmap;
    }

    /**
     * Callback for the OK button of showMessageDialog.
     */
    public interface OnDialogOkClicked {
        void onDialogOkClicked();
    }

    /**
     * Returns false only when the url contains the url_contain string resource. The callers below
     * use every other url as it is and prefix the web host only to urls that return false.
     */
    static public boolean isImageUrlFromSocialMedia(String sbUrl, Context mActivity) {
        if (sbUrl.contains(mActivity.getString(R.string.url_contain)))
            return false;
        return true;
    }

    /**
     * Loads the stored user's picture into the view. It does nothing when there is no user or no
     * picture path, and it prefixes the web host only when isImageUrlFromSocialMedia returns
     * false.
     */
    static public void loadProfilePic(CircleImageView civImage, HomeActivity mActivity) {
        StringBuilder sbUrl = new StringBuilder();
        MyPrefrences myPrefrences = MyPrefrences.getInstance(mActivity);
        UserData userData = myPrefrences.getUerData(mActivity);
        if (userData == null || userData.getProfilePic() == null || userData.getProfilePic().length() <= 0) {
            return;
        }
        if (isImageUrlFromSocialMedia(userData.getProfilePic(), mActivity)) {
            sbUrl.append(userData.getProfilePic());
        } else {
            sbUrl.append(BASE_URL);
            sbUrl.append(userData.getProfilePic());
        }
        loadImageFromUrl(sbUrl.toString(), civImage);
    }

    /**
     * Returns 1 when the current time of day lies strictly between the HH:mm:ss opening and
     * closing times, and 0 otherwise. It returns -1 when either value is null, when both are
     * empty, or when any text fails to parse; one empty value with the other set reaches the
     * parser and gives -1. Example: 09:00:00 to 21:00:00 at 14:30:10 gives 1, and exactly 09:00:00
     * gives 0 because after is strict. A range such as 22:00:00 to 02:00:00, where closing comes
     * before opening, gives 0 at any time.
     */
    static public int getIsOpen(String openingTime, String closingTime) {
        if (openingTime == null || closingTime == null) {
            return -1;
        } else if (openingTime.length() == 0 && closingTime.length() == 0) {
            return -1;
        }

        Date openingDate = null, closingDate = null;
        int result = -1;
        try {
            // Every value is parsed onto the same base day and moved by the same one day, so the
            // comparison below compares only times of day.
            openingDate = new SimpleDateFormat("HH:mm:ss").parse(openingTime);
            Calendar calnederObj = Calendar.getInstance();
            calnederObj.setTime(openingDate);
            calnederObj.add(Calendar.DATE, 1);
            openingDate = calnederObj.getTime();

            closingDate = new SimpleDateFormat("HH:mm:ss").parse(closingTime);
            Calendar calnederObj1 = Calendar.getInstance();
            calnederObj1.setTime(closingDate);
            calnederObj1.add(Calendar.DATE, 1);
            closingDate = calnederObj1.getTime();

            Time currentTime = new Time(System.currentTimeMillis());
            // The text comes from the Time getters without zero padding, for example 9:5:3. The
            // lenient parser still reads single-digit fields, so the result equals the padded
            // HH:mm:ss value.
            String nowTime = currentTime.getHours() + ":" + currentTime.getMinutes() + ":" + currentTime.getSeconds();
            Log.i(TAG, "getIsOpen: Current time = " + nowTime);
            Date current = new SimpleDateFormat("HH:mm:ss").parse(nowTime);

            Calendar calnederObj2 = Calendar.getInstance();
            calnederObj2.setTime(current);
            calnederObj2.add(Calendar.DATE, 1);

            current = calnederObj2.getTime();


            if (current.after(openingDate) && current.before(closingDate)) {
                System.out.println(true);
                result = 1;
            } else {
                result = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            result = -1;
        }


        return result;
    }

    /***
     * @param dateTime in format=2018-01-14 08:45:00
     * @return
     */
    static public String getTimeAgoPastEvents(String dateTime) {
        // Returns a relative label for a past yyyy-MM-dd HH:mm:ss time in the default time zone. A
        // parse failure leaves time at 0, which the guard below turns into a single space; any
        // time in the future gives the same result.
        long time = 0;
        Calendar currentCal = Calendar.getInstance();

        try {
            SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dFormat.parse(dateTime);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Values under 10^12 are multiplied by 1000. Zero stays zero, so a failed parse still
        // reaches the guard below as 0.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return " ";
        }
        // Worked thresholds: a diff of 30 s gives just now, and 90 s gives a minute ago. 30 min
        // gives 30 minutes ago, 75 min gives an hour ago, and 3.5 h gives 3 hours ago because
        // integer division truncates. 30 h gives yesterday, and 50 h gives 2 days ago. Every diff
        // from 50 to 89 minutes is labelled an hour ago.
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /**
     * Millisecond units used by both time-ago methods. They are compile-time constants, so using
     * them above their declaration is legal. DAY_MILLIS is 86,400,000 and 48 hours is 172,800,000,
     * both within int range, and each comparison widens them to long against diff.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone and returns null when the text does not
     * parse, so callers must check the result for null.
     */
    static public Date getDate(String dateTime) {
        Date date = null;
        try {
            SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date;
    }

    /***
     * @param time for format HH:mm:ss
     * @return
     */
    static public String getTimeAgo(String time, long tmpTime, Context mcontext) {
        // Treats time as a time of day on today's date, so a time later than now yields the
        // single-space result rather than a label for yesterday. If parsing fails, tmpTime is used
        // instead; like any value under 10^12, it is then multiplied by 1000 as a seconds
        // timestamp.
        long time0 = 0;
        Calendar currentCal = Calendar.getInstance();

        try {
            String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(currentCal.getTime());
            String dateTime = currentDate + " " + time;
            Log.i(TAG, "getTimeAgo: DATE and TIME = " + dateTime);

            SimpleDateFormat dFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date date = dFormat.parse(dateTime);
            time0 = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time0 = tmpTime;
        }


        if (time0 < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time0 *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time0 > now || time0 <= 0) {
            return " ";
        }
        // Uses the same thresholds as getTimeAgoPastEvents. A parsed time lies earlier today, so
        // the yesterday and days-ago branches, which need a diff of at least 24 h, can be reached
        // only through tmpTime.
        final long diff = now - time0;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /***
     * Shows the open or closed status of a court on the given text view.
     *
     * @return true if the court is open now
     */
    static public boolean setTextOpenStatus(Context mActivity, String openingTime, String closingTime, TextViewMedium tvStatus) {
        // getIsOpen's 1 shows the green open label and returns true. Both 0 and -1 show the red
        // closed label and return false, so an unknown or unparsable schedule looks closed.
        int result = MyUtils.getIsOpen(openingTime, closingTime);
        switch (result) {
            case 0:
                tvStatus.setText(mActivity.getString(R.string.closed_now));
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                return false;
            case 1:
                tvStatus.setText(mActivity.getString(R.string.open_now));
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.green));
                return true;
            case -1:
                tvStatus.setText(mActivity.getString(R.string.closed_now));
                tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                break;
        }
        return false;
    }


    /**
     * Masks the bitmap to a circle and scales it to a newWidth square. The work area, the circle
     * and the source rect all use the width for both sides. The opaque circle is drawn first;
     * SRC_IN then keeps bitmap pixels only where the circle already has alpha, so the corners stay
     * transparent. The intermediate bitmap is recycled after scaling to release its pixels.
     */
    static public Bitmap getCroppedBitmap(Bitmap bitmap, int newWidth) throws Exception {
        Bitmap output2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output2);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        int i = 0xff424242;
        paint.setColor(i);

        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        System.gc();
        Bitmap bmp = Bitmap.createScaledBitmap(output2, newWidth, newWidth, false);
        output2.recycle();
        output2 = null;
        System.gc();
        return bmp;
    }

    /**
     * Loads the URL into the view through Picasso, or sets the placeholder background when the URL
     * is empty or null. Picasso loads asynchronously, so the catch sees only errors thrown while
     * starting the request, not failed downloads.
     */
    static public void loadImageFromUrl(String sbUrl, ImageView ivImage) {
        Log.i(TAG, "loadImageFromUrl: sbUrl = " + sbUrl);
        if (TextUtils.isEmpty(sbUrl)) {
            // The placeholder is set as the background, so an image loaded later is drawn over it
            // rather than replacing it.
            ivImage.setBackgroundResource(R.mipmap.user_dummy);
            return;
        }
        try {
            Picasso.get().load(sbUrl).into(ivImage);
        } catch (Exception ex) {
            ivImage.setBackgroundResource(R.mipmap.user_dummy);
        }
    }


    /**
     * An empty or null pic shows the placeholder without building a URL. Otherwise
     * getProfilePicSocialOrNormal decides whether the host is prefixed.
     */
    static public void loadProfilePicSocialOrNormal(String pic, Context mActivity, ImageView ivProfilePic) {
        if (TextUtils.isEmpty(pic)) {
            ivProfilePic.setBackgroundResource(R.mipmap.user_dummy);
            return;
        }

        loadImageFromUrl(getProfilePicSocialOrNormal(pic, mActivity), ivProfilePic);
    }

    /**
     * Concatenates the host and the path without checking whether profilePic is already absolute,
     * unlike getCompleteURL.
     */
    static public String getCompleteURLFromServer(String profilePic) {
        return BASE_URL + profilePic;
    }

    /**
     * Returns pic unchanged when isImageUrlFromSocialMedia reports it as external. Otherwise it
     * returns the web host followed by pic, so a path such as uploads/a.jpg gets the host in
     * front.
     */
    static public String getProfilePicSocialOrNormal(String pic, Context mActivity) {
        StringBuilder sbUrl = new StringBuilder();
        if (isImageUrlFromSocialMedia(pic, mActivity)) {
            sbUrl.append(pic);
        } else {
            sbUrl.append(BASE_URL);
            sbUrl.append(pic);
        }
        return sbUrl.toString();
    }

    static public String addWebHost(String sbUrl) {
        return BASE_URL + sbUrl;
    }

    /**
     * Shows a message dialog with one button. OK dismisses the dialog, then calls the listener if
     * one was given. Cancelable is turned off after show, so back presses and outside taps do not
     * close the dialog and OK is the only way out.
     */
    static public void showMessageDialog(Context mActivity, String message, final OnDialogOkClicked OnDialogOkClicked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (OnDialogOkClicked != null) {
                    OnDialogOkClicked.onDialogOkClicked();
                }

            }
        });
        alertDialog = builder.create();
        alertDialog.show();

        alertDialog.setCancelable(false);

    }

    /**
     * Hides the soft keyboard using the window token of the focused view. With no activity or no
     * focused view there is no token to pass, so it does nothing.
     */
    static public void closeKeyboard(Activity mActivity) {
        if (mActivity != null) {
            // Hide the keyboard.
            View view = mActivity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Appends s for every count except exactly 1: (1, court) gives 1 court, (0, court) gives 0
     * courts, and (3, court) gives 3 courts.
     */
    static public String add_S_IfRequired(int size, String textToBeAdded) {

        return (size == 1 ? size + " " + textToBeAdded : size + " " + textToBeAdded + "s");
    }

    /**
     * Reads the signed-in user from preferences; loadProfilePic checks the result for null before
     * using it.
     */
    static public UserData getUserData(Activity mActivity) {
        return MyPrefrences.getInstance(mActivity).getUerData(mActivity);
    }


    /**
     * Pushes the group detail fragment for group_id, then closes the keyboard and hides the bottom
     * bar. Those two steps run only when adding the fragment did not throw IllegalAccessException.
     */
    static public void goToGroupDetail(HomeActivity mActivity, String group_id) {
        final GroupDetailAndFeedsFragment fragment = GroupDetailAndFeedsFragment.newInstance(mActivity, group_id);
        try {
            FragmentHandler.getInstance().addFragment(mActivity, fragment,
                    fragment.TAG);
            mActivity.closeKeyboard();
            mActivity.hideBottomBar();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mention placed in front of a reply: @, the stored user's first name and a
     * trailing space, so typed text follows directly.
     */
    static public String getReplyPrefix(Activity mActivity) {
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        return "@" + userData.getFirstName() + " ";
    }


    /**
     * Switches the background of the like view between the filled heart and the outline heart.
     */
    static public void setLikeVisibility(boolean isUserLikedThePost, View ivLike) {
        if (isUserLikedThePost)
            ivLike.setBackgroundResource(R.mipmap.ic_favorite_white);
        else
            ivLike.setBackgroundResource(R.mipmap.ic_favorite_border_white);
    }

    /**
     * Any url containing http anywhere, which also covers https, is returned as it is. Anything
     * else is treated as a server path and prefixed through addWebHost.
     */
    static public String getCompleteURL(String url) {
        if (url.contains("http"))
            return url;
        else
            return addWebHost(url);
    }

    /**
     * @return date in format MMM dd,yyyy
     */
    static public String getTodaysDate_MMM_DD_YYYY() {

        // Written in the same pattern it is read back with (the locale's date-time style has no fixed form).
        String date = new SimpleDateFormat("MMM dd, yyyy kk:mm:ss").format(new Date());
        SimpleDateFormat formatFrom = new SimpleDateFormat("MMM dd, yyyy kk:mm:ss");
        SimpleDateFormat formatTo = new SimpleDateFormat("MMM dd,yyyy");
        Date datefrom = null;
        try {
            datefrom = formatFrom.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Formatting, parsing back and formatting again yields today's date as MMM dd,yyyy with
        // the time dropped. The kk hour only makes the round trip and does not reach the output.
        String outputDateStr = formatTo.format(datefrom);
        return outputDateStr;
    }

    /**
     * Returns the text before the first newline, so ab, newline, cd gives ab. With no newline,
     * indexOf returns -1 and substring throws, so the catch path returns the whole string; null
     * comes back as null the same way.
     */
    static public String getFirstLine(String str) {
        try {
            return str.substring(0, str.indexOf('\n'));
        } catch (Exception ex) {

        }
        return str;
    }

    /**
     * Stamps the message with the current device time in the yyyy-MM-dd HH:mm:ss form that getDate
     * parses, stores it in the full chat table, then updates the latest-chat table. A failure in
     * the latest-chat update is only logged, so the message stays in the full table.
     */
    static public void setChatInDB(Context context, ChatMessage chatMessage) {
        chatMessage.setTime(getDateTimeForDB());
        DBHelper db = new DBHelper(context);
        db.insertContact(chatMessage);
        db.getAllData();
        Log.i(TAG, "setChatInDB: chat size = " + db.numberOfRows());


        try {
            LatestChatDb latestChatDb = new LatestChatDb(context);
            latestChatDb.insertInLatestChat(chatMessage);

        } catch (Exception ex) {
            Log.i(TAG, "setChatInDB: " + ex.getLocalizedMessage());
        }
    }

    static public ArrayList<ChatMessage> getAllChatMessages(Context context) {
        // Each read opens a fresh DBHelper, so no helper is kept between calls; the two methods
        // below follow the same pattern.
        return (new DBHelper(context)).getAllData();
    }

    /**
     * Get the currentUserId as one and other as other
     *
     * @param context
     * @param currentUserID
     * @param otherUserID
     * @return
     */
    static public ArrayList<ChatMessage> getOnToOneChat(Context context, String currentUserID, String otherUserID) {
        return (new DBHelper(context)).getOnToOneChat(currentUserID, otherUserID);
    }

    static public ArrayList<ChatMessage> getLatestChatOnTop(Context context) {
        return (new DBHelper(context)).getLatestChatOnTop();
    }

    /**
     * Clears the full chat table first, then the latest-chat table. An exception from either is
     * only logged, and one thrown by the first leaves the second table uncleared.
     */
    static public void clearDB(Context context) {
        try {
            DBHelper db = new DBHelper(context);
            db.clearDB();
            Log.i(TAG, "setChatInDB: chat size = " + db.numberOfRows());

            LatestChatDb latestChatDb = new LatestChatDb(context);
            latestChatDb.clearDB();
            Log.i(TAG, "setChatInDB: chat size = " + latestChatDb.numberOfRows());
        } catch (Exception ex) {
            Log.i(TAG, "setChatInDB: " + ex.getLocalizedMessage());
        }
    }


    /**
     * Keeps the part before the first @, so 42@server gives 42. An id without @ comes back whole,
     * and null or empty input is returned as given.
     */
    static public String getActualIdFromJabberID(String jabberId) {
        String userId = jabberId;
        if (!TextUtils.isEmpty(jabberId)) {
            String[] idProviderArray = jabberId.split("@");
            if (idProviderArray != null && idProviderArray.length > 0) {
                userId = idProviderArray[0];
            }
        }
        return userId;
    }


    /**
     * Returns the title stored in the notification bundle extra. It gives an empty string when the
     * intent, its extras or that bundle key is missing, and null when the bundle has no title,
     * because Bundle.getString returns null for an absent key.
     */
    static public String getNotificationTitle(Intent mIntent) {
        if (mIntent != null && mIntent.getExtras() != null && mIntent.getExtras()
                .containsKey(Constants.Notification.KEY_NOTIFICATION_BUNDLE)) {
            Bundle bundle = mIntent.getBundleExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE);
            Log.i(TAG, "getNotificationTitle: " + bundle
                    .getString(Constants.Notification.KEY_NOTIFICATION_TITLE));
            return bundle.getString(Constants.Notification.KEY_NOTIFICATION_TITLE);
        }
        return "";
    }


    /**
     * Does the same lookup as getNotificationTitle for any key, with the same empty-string and
     * null outcomes.
     */
    static public String getNotificationDataForKey(Intent mIntent, String key) {
        if (mIntent != null && mIntent.getExtras() != null && mIntent.getExtras()
                .containsKey(Constants.Notification.KEY_NOTIFICATION_BUNDLE)) {
            Bundle bundle = mIntent.getBundleExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE);
            Log.i(TAG, "getNotificationDataForKey: " + bundle
                    .getString(key));
            return bundle.getString(key);
        }
        return "";
    }


    /**
     * Returns the current device time as yyyy-MM-dd HH:mm:ss in the default locale and time zone.
     * setChatInDB stores this form, and getDate and getTimeAgoPastEvents parse it.
     */
    static public String getDateTimeForDB() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()).format(new Date());
    }

    /**
     * Returns true only when emailId equals one of two fixed addresses, ignoring case. A null
     * emailId throws on the first comparison.
     */
    static public boolean isSuperUser(String emailId) {

        if (emailId.equalsIgnoreCase("first.admin@courts.example") || emailId.equalsIgnoreCase("second.admin@courts.example")) {
            return true;
        }
        return false;
    }


    /**
     * Returns false when this app's package is found in the foreground. Above API 20 it scans each
     * running process marked IMPORTANCE_FOREGROUND and its package list. On older versions it
     * checks the package of the top activity in the single most recent task. The result starts as
     * true, so finding nothing means the app is in the background.
     */
    static public boolean isAppIsInBackground(Context mContext) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(mContext.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(mContext.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }


    /**
     * Reads the serializable court_data extra. It returns null when the intent has no extras or
     * the extra is absent.
     */
    static public CourtData getCourtDataFromNotification(Intent intent) {
        if (intent.getExtras() != null) {
            CourtData courtData = (CourtData) intent.getExtras().getSerializable("court_data");
            if (courtData != null)
                return courtData;
        }
        return null;
    }


    /**
     * Builds the notice text: the transition string, a space and the court name. For a positive
     * player count it then adds the count, is or are, and the players string. Count 1 gives 1 is,
     * count 3 gives 3 are, and count 0 adds nothing after the name.
     */
    static public String getNotificationMessage(Context mContext, CourtData courtData) {
        StringBuilder message = new StringBuilder();
        message.append(mContext.getString(R.string.geofence_transition_notification_text) + " " + courtData.getCourtName());
        if (courtData.getPlayerCount() > 0) {
            message.append(" " + courtData.getPlayerCount()+" ");
            if (courtData.getPlayerCount() == 1) {
                message.append("is ");
            } else {
                message.append("are ");
            }
            message.append(mContext.getString(R.string.players_text));
        }
        return message.toString();
    }

    /**
     * Joins the two names with one space. A null part appears as the text null through string
     * concatenation, and an empty last name leaves a trailing space.
     */
    static public String getFullName(String firstName, String lastName) {
        return firstName + " " + lastName;
    }

    /**
     * Updates the current user's profile on the Comet server.
     *
     * @param mActivity
     * @param key
     * @param value
     * @param actualUserName
     */
    static public void webCallUpdateUserProfileOnComet(final Activity mActivity,
                                                       final String key,
                                                       final String value,

                                                       String actualUserName) {
        // When offline, it returns without showing the dialog. Otherwise it sends the user id and
        // two text values as plain-text request bodies. The dialog is dismissed on any response,
        // including HTTP errors, and on failure.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            return;
        }
        showDialog(mActivity);
        // Appending an empty string turns the id into text, and a null value becomes the text
        // null.
        RequestBody TEMP_ID = RequestBody.create(MediaType.parse("text/plain"),
                MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID() + "");
        RequestBody KEY = RequestBody.create(MediaType.parse("text/plain"),
                value + "");
        RequestBody VALUE = RequestBody.create(MediaType.parse("text/plain"),
                actualUserName + "");

        APIClient.getClientComet()
                .create(APIInterface.class)
                .updateCometProfile(TEMP_ID, VALUE, KEY)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        System.gc();
                        Log.i(TAG, "onResponse: success");
                        dismissDialog();

                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                        dismissDialog();
                    }
                });
    }


    /**
     * @param mActivity
     * @param shouldAdd
     * @param friendjabberID jabber id would suffice
     * @param listner
     */
    static public void webCallAddFriendOnCometChat(Activity mActivity,
                                                   final boolean shouldAdd,
                                                   String
                                                           friendjabberID,
                                                   final OnCometsAddRemoveFriends listner) {
        // Adds or removes friendjabberID as the current user's friend, depending on shouldAdd. The
        // listener receives shouldAdd back: success only for a 2xx response, and failure for any
        // other status or a transport error. When offline it returns without calling the listener,
        // unlike webCallCometGetAllGroups.
        Log.i(TAG, "webCallAddFriendOnCometChat: friendsUserID = " + friendjabberID);
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            return;
        }
        showDialog(mActivity);

        RequestBody TEMP_ID = RequestBody.create(MediaType.parse("text/plain"),
                MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID() + "");
        RequestBody FRIEND_ID = RequestBody.create(MediaType.parse("text/plain"),
                friendjabberID + "");
        APIInterface clientcomet = null;

        Call call = null;

        clientcomet =
                APIClient.getClientComet()
                        .create(APIInterface.class);
        // Both endpoints take the same two bodies, so the only difference is which call is chosen.
        if (shouldAdd)
            call = clientcomet.addFriend(TEMP_ID, FRIEND_ID);
        else
            call = clientcomet.removeFriend(TEMP_ID, FRIEND_ID);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                System.gc();
                if (response.isSuccessful())
                    listner.onCometAdd_Remove_FriendsSuccessful(shouldAdd);
                else
                    listner.onCometAdd_Remove_FriendsFailed(shouldAdd);
                Log.i(TAG, "onResponse: success");
                dismissDialog();

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                listner.onCometAdd_Remove_FriendsFailed(shouldAdd);
                dismissDialog();
            }
        });
    }


    /**
     * Fetches the group list from the chat server. The listener, which may be null, receives the
     * list only when the body is present and its status text equals 2000. A missing body, another
     * status, a transport error or no network all give the failed callback. The dialog is shown
     * only after the network check, so no dialog appears offline.
     */
    static public void webCallCometGetAllGroups(Activity mActivity, final OnCometsGroups onCometsGroups) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            if (onCometsGroups != null)
                onCometsGroups.onCometsGroupsSuccessfulFailed();
            return;
        }
        showDialog(mActivity);

        APIInterface clientcomet = null;
        clientcomet =
                APIClient.getClientComet()
                        .create(APIInterface.class);
        Call<CometRootResponse> call = clientcomet.getGroupList();

        call.enqueue(new Callback<CometRootResponse>() {
            @Override
            public void onResponse(Call<CometRootResponse> call, Response<CometRootResponse> response) {
                System.gc();
                CometRootResponse cometRootResponse = response.body();
                if (cometRootResponse!=null){
                    if(onCometsGroups!=null) {
                        if (cometRootResponse.getResponseGetGroups().getStatus().equalsIgnoreCase("2000")) {
                            onCometsGroups.onCometsGroupsSuccessful(cometRootResponse.getResponseGetGroups().getCometGroupList());
                        } else {
                            onCometsGroups.onCometsGroupsSuccessfulFailed();
                        }
                    }
                } else if (onCometsGroups != null) {
                    onCometsGroups.onCometsGroupsSuccessfulFailed();
                }
                // getClass here returns the anonymous callback class, so this log tag differs from
                // TAG.
                Log.i(getClass().getName(), "onResponse: success");
                dismissDialog();

            }

            @Override
            public void onFailure(Call<CometRootResponse> call, Throwable t) {
                Log.i(getClass().getName(), "onFailure: ERROR = " + t.getMessage());
                if (onCometsGroups != null)
                    onCometsGroups.onCometsGroupsSuccessfulFailed();
                dismissDialog();
            }
        });
    }

    /**
     * Returns the device's ANDROID_ID from secure settings and writes it to the log at error
     * level.
     */
    public static String getAndroidID(Context c) {
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("getAndroidID", "getAndroidID: "+ id);
        return id;
    }


    /**
     * Maps a 1-based month, 1 to Jan through 12 to Dec, to a fixed English short name whatever the
     * locale; 0, 13 and every other value give an empty string. Calendar.MONTH is 0-based, so a
     * value taken from it needs +1 first.
     */
    static public String getMonthString(int month) {
        switch (month) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return "";
        }
    }
}
