/*
 * Shows the splash layout, then every two seconds checks whether a device token has been stored in
 * MyPrefrences. While no token is stored it keeps re-checking, and shows an OK dialog that
 * restarts the check when the network is down. Once a token exists it opens HomeActivity if stored
 * user data is found, otherwise LoginActivity, and finishes. All delayed checks go through the
 * shared handler, which onDestroy clears. It also logs a digest of the app's signing certificates.
 */
package com.solrozo.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.WebUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplaskActivityFCM extends AppCompatActivity {

    /**
     * Delay in milliseconds, used both for the initial splash and for every later re-check while
     * the token is still empty.
     */
    int SPLASH_TIME_OUT = 2000;
    String TAG = getClass().getName();
    /**
     * Created when the activity is constructed, so it is bound to the main thread and its
     * runnables may touch views and start activities.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Schedules only the first check; later checks are rescheduled from inside the runnable.
        lookForDeviceTokenAndMoveToNextScreen();

        Log.i(getClass().getName(), "onCreate: " + printKeyHash(this));
    }

    @Override
    protected void onDestroy() {
        // Drops every pending check so a runnable cannot fire after destruction and start an
        // activity or show a dialog on a dead window.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Used to print the HASH KEY in LOGCAT
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {

            String packageName = context.getApplicationContext().getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            // Each signature is digested and logged; with several signatures the returned key is
            // the last one, and with none or on any caught exception the result stays null.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, so the encoded text ends with a line break, which is
                // included in the logged and returned key.
                key = new String(Base64.encode(md.digest(), 0));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

    void lookForDeviceTokenAndMoveToNextScreen() {
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over

                if (MyPrefrences.getInstance(SplaskActivityFCM.this).getFCM_DeviceID().length() == 0) {
                    // An empty token with no network shows a dialog instead of rescheduling, so
                    // polling pauses until the user taps Ok.
                    if (!WebUtils.isNetworkAvailable(SplaskActivityFCM.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplaskActivityFCM.this);
                        builder.setMessage(getString(R.string.connect_internet_try_again));
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lookForDeviceTokenAndMoveToNextScreen();
                            }
                        });
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    } else {
                        // Online but still no token: schedule another check two seconds later,
                        // with no visible change.
                        lookForDeviceTokenAndMoveToNextScreen();
                    }
                } else {
                    MyPrefrences mySharedPreference = MyPrefrences.getInstance(SplaskActivityFCM.this);
                    Log.i(TAG, "device ID token= " + mySharedPreference.getFCM_DeviceID());

                    // check if uer data is available, if so, open home, otherwise login screen
                    if (MyPrefrences.getInstance(SplaskActivityFCM.this).getUerData(SplaskActivityFCM.this) != null) {
                        Intent mainIntent = new Intent(SplaskActivityFCM.this, HomeActivity.class);
                        startActivity(mainIntent);
                    } else {
                        Intent mainIntent = new Intent(SplaskActivityFCM.this, LoginActivity.class);
                        startActivity(mainIntent);
                    }
                    // Finishing removes the splash from the back stack, so Back from Home or Login
                    // does not return here.
                    finish();
                }


            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Same token check, but on success it shows the token in txt_token. Its retry paths call
     * lookForDeviceTokenAndMoveToNextScreen, so a token that arrives after a retry leads to
     * navigation and is not displayed.
     */
    void showDeviceToken() {
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over

                if (MyPrefrences.getInstance(SplaskActivityFCM.this).getFCM_DeviceID().length() == 0) {
                    if (!WebUtils.isNetworkAvailable(SplaskActivityFCM.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplaskActivityFCM.this);
                        builder.setMessage(getString(R.string.connect_internet_try_again));
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                lookForDeviceTokenAndMoveToNextScreen();
                            }
                        });
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    } else {
                        lookForDeviceTokenAndMoveToNextScreen();
                    }
                } else {
                    TextView txt_token = (TextView) findViewById(R.id.txt_token);
                    txt_token.setVisibility(View.VISIBLE);
                    txt_token.setText("" + MyPrefrences.getInstance(SplaskActivityFCM.this).getFCM_DeviceID());
                }


            }
        }, SPLASH_TIME_OUT);
    }

}
