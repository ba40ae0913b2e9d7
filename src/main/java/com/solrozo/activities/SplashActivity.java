/*
 * Launch screen that initialises Crashlytics and logs the app's signing-key hashes. It then polls
 * every two seconds until a push device token is stored in preferences. Once the token exists, it
 * sends the token to the server and starts the location update service. After two more seconds it
 * opens home, OTP or login depending on the stored user. All delayed work runs on one `Handler`,
 * which `onDestroy` clears, so no step fires after the activity is gone.
 */
package com.solrozo.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.WebUtils;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;
import com.solrozo.services.CurrentLocationUpdateService;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds between token polls, and also the wait before navigating once a token exists.
     */
    int SPLASH_TIME_OUT = 2000;
    String TAG = getClass().getName();
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        lookForDeviceTokenAndMoveToNextScreen();
        printKeyHash(this);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending poll and navigation runnable, so none can start an activity after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Hashes each signing certificate with SHA and Base64-encodes the digest, logging each result.
     * It returns the hash of the last signature, or null when the lookup or digest fails; all such
     * exceptions are only logged.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // A flags value of 0 is `Base64.DEFAULT`, which adds a trailing newline to the
                // encoded text.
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

    /**
     * Re-posts itself every `SPLASH_TIME_OUT` ms while the stored token is empty. With no token
     * the user never leaves this screen, unless the activity is destroyed.
     */
    void lookForDeviceTokenAndMoveToNextScreen() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MyPrefrences.getInstance(SplashActivity.this).getFCM_DeviceID().length() == 0) {
                    lookForDeviceTokenAndMoveToNextScreen();
                } else {
                    // Registration and the service start happen once, on the first poll that sees
                    // a token, because that branch does not re-post the poll.
                    sendRegistrationToServer(MyPrefrences.getInstance(SplashActivity.this).getFCM_DeviceID());
                    Intent intent = new Intent(SplashActivity.this, CurrentLocationUpdateService.class);
                    startService(intent);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A stored user goes to home if active, otherwise to OTP; with no
                            // stored user the login screen opens. `finish` then removes the splash
                            // screen from the back stack.
                            if (MyPrefrences.getInstance(SplashActivity.this).getUerData(SplashActivity.this) != null) {
                                Intent intent = null;
                                if (MyPrefrences.getInstance(SplashActivity.this).getUerData(SplashActivity.this).isActive()) {
                                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                                    if (getIntent() != null && getIntent().getExtras() != null) {
                                        // Extras from the launching intent, such as a notification
                                        // payload, are handed on to home under one bundle key.
                                        intent.putExtra(Constants.Notification.KEY_NOTIFICATION_BUNDLE, getIntent().getExtras());
                                    }
                                } else {
                                    intent = new Intent(SplashActivity.this, OTPActivity.class);
                                }
                                startActivity(intent);
                            } else {
                                Intent videoIntent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(videoIntent);
                            }
                            finish();
                        }
                    }, SPLASH_TIME_OUT);
                }
            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * Posts the user ID (empty when no user is stored), the Android ID, the token and the OS type.
     * The reply is only logged. With no network the method silently skips the upload.
     */
    private void sendRegistrationToServer(String token) {
        // sending device token to server
        if (!WebUtils.isNetworkAvailable(this)) {
            return;
        }
        System.gc();
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            UserData userData = MyPrefrences.getInstance(getBaseContext()).getUerData(getBaseContext());
            if (userData != null) {
                jsonObject.put("UserId", userData.getUserID());
            } else {
                jsonObject.put("UserId", "");
            }
            jsonObject.put("DeviceId", MyUtils.getAndroidID(getBaseContext()));
            jsonObject.put("DeviceToken", token);
            jsonObject.put("OsType", "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<ResponseBody> call = apiService.updateDeviceToken(body);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                System.gc();
                // Dismisses any shared progress dialog, although this screen never opens one
                // itself.
                MyUtils.dismissDialog();
                if (response == null) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    String s = null;
                    try {
                        // Reading the body consumes it, so it can be read only once; an IO error
                        // leaves `s` null in the log.
                        s = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + s);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();

            }
        });
    }

}
