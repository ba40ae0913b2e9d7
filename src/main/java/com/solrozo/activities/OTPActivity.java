/*
 * Runs the phone-number check on a bare FrameLayout that hosts two fragments through the shared
 * FragmentHandler. A number from the first fragment goes to sendOTP; a success value of 1 stacks
 * the code fragment for that number, and its code goes with the number to verifyOTP. Both requests
 * follow the same path: an offline check, a progress dialog, an asynchronous call, then the dialog
 * is dismissed and any problem is shown as a message on root. getOTPParameters builds both bodies,
 * and a verified code marks the stored user active before the home screen replaces this one.
 */
package com.solrozo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.OTP.SendOTPResponse;
import com.solrozo.Web.Response.OTP.VerifyOTPResponse;
import com.solrozo.Web.WebUtils;
import com.solrozo.fragments.otp_fragment_module.MobileNumberFragment;
import com.solrozo.fragments.otp_fragment_module.OTPVerificationFragment;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the stored user's phone by OTP. MobileNumberFragment takes the number and SendOTP sends
 * a code to it; OTPVerificationFragment takes the code and ValidateOTP checks it. A valid code
 * saves the user as active and opens HomeActivity.
 */
public class OTPActivity extends AppCompatActivity implements MobileNumberFragment.MobileNumberInterface,
        OTPVerificationFragment.OTPVerificationInterface {

    String TAG = this.getClass().getName();
    FrameLayout root;
    /**
     * Reassigned on each request.
     */
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only a container for the two fragments. Its id, the one of the login
        // screen's fragment container, stays the same when the activity is recreated, so the
        // fragments find it again.
        root = new FrameLayout(this);
        root.setId(R.id.profile_setup_fragment_container);
        setContentView(root);

        // The handler has to know this container and manager before the first fragment is added
        // below.
        FragmentHandler.getInstance().setupFragmentHandler(this, root.getId(), getSupportFragmentManager());
        // After recreation the fragment manager restores the fragments itself, so adding here
        // again would stack a second number screen.
        if (savedInstanceState == null) {
            MobileNumberFragment mobileNumberFragment = MobileNumberFragment.newInstance();
            try {
                FragmentHandler.getInstance().addFragmentWithoutBackStack(this, mobileNumberFragment, mobileNumberFragment.TAG);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FragmentHandler is shared, so it is pointed back at this screen on every resume.
        FragmentHandler.getInstance().setupFragmentHandler(this, root.getId(), getSupportFragmentManager());
    }

    /**
     * From MobileNumberFragment: sends the code, then shows the code screen for the number.
     */
    @Override
    public void onClickSendCode(final String mobNum) {
        // Returns before the progress dialog is shown, so there is nothing to dismiss on this
        // path.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Every branch of both callbacks dismisses this dialog first, so no outcome leaves it on
        // screen.
        MyUtils.showDialog(this);
        // A null code leaves out the OTP key, which makes this the send body: for example
        // {"UserId":…, "PhoneNumber":"5551234"}.
        Call<SendOTPResponse> call = apiInterface.sendOTP(RequestBody.create(MediaType.parse("application/json"),
                getOTPParameters(mobNum, null).toString()));
        call.enqueue(new Callback<SendOTPResponse>() {
            @Override
            public void onResponse(Call<SendOTPResponse> call, Response<SendOTPResponse> response) {
                MyUtils.dismissDialog();
                // Each outcome that stops the flow shows a message on root and keeps the user on
                // the number screen.
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                if (!response.isSuccessful()) {
                    // A non-2xx reply carries its text in the error body, which WebUtils reads
                    // instead of body().
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, WebUtils.readErrorMessages(response, OTPActivity.this), 0);
                    return;
                }
                SendOTPResponse sendOTPResponse = response.body();
                if (sendOTPResponse == null) {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                // Only a success value of 1 moves on; any other value shows the server's message
                // and the number can be sent again.
                if (sendOTPResponse.getSuccess() == 1) {
                    // mobNum is final so the callback can pass it to the code fragment, which
                    // hands it back in onClickConfirm.
                    openOTPVerification(mobNum);
                } else {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, sendOTPResponse.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<SendOTPResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, OTPActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Added with a back-stack entry, so Back returns to the number screen.
     */
    void openOTPVerification(String mobNum) {
        OTPVerificationFragment otpVerificationFragment = OTPVerificationFragment.newInstance(mobNum);
        try {
            FragmentHandler.getInstance().addFragment(this, otpVerificationFragment, otpVerificationFragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * From OTPVerificationFragment: checks the code for the number.
     */
    @Override
    public void onClickConfirm(String mobNum, String code) {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        // With the code given, the body gains the OTP key beside UserId and PhoneNumber.
        Call<VerifyOTPResponse> call = apiInterface.verifyOTP(RequestBody.create(MediaType.parse("application/json"),
                getOTPParameters(mobNum, code).toString()));
        call.enqueue(new Callback<VerifyOTPResponse>() {
            @Override
            public void onResponse(Call<VerifyOTPResponse> call, Response<VerifyOTPResponse> response) {
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                if (!response.isSuccessful()) {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, WebUtils.readErrorMessages(response, OTPActivity.this), 0);
                    return;
                }
                VerifyOTPResponse verifyOTPResponse = response.body();
                if (verifyOTPResponse == null) {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                // Only a success value of 1 counts as verified; any other value shows the server's
                // message and the code screen stays open.
                if (verifyOTPResponse.getSuccess() == 1) {
                    // The active state is saved before the screen changes, so it is stored by the
                    // time the home screen starts.
                    saveUserAsActive();
                    goToHomeScreen();
                } else {
                    MessageUtilDialog.showMessageGray(root, OTPActivity.this, verifyOTPResponse.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<VerifyOTPResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, OTPActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * UserId and PhoneNumber, plus OTP when a code is given.
     */
    JSONObject getOTPParameters(String mobNum, String code) {
        // Shared by both requests, and the code argument is what sets them apart.
        JSONObject jsonObject = new JSONObject();
        try {
            UserData userData = MyPrefrences.getInstance(this).getUerData(this);
            // With no stored user, UserId is sent as an empty string rather than left out.
            jsonObject.put("UserId", userData != null ? userData.getUserID() : "");
            jsonObject.put("PhoneNumber", mobNum);
            // Null means a send request. A non-null code, even an empty one, adds the key.
            if (code != null) {
                jsonObject.put("OTP", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Updates both the stored user and the separate active-user flag.
     */
    void saveUserAsActive() {
        MyPrefrences myPrefrences = MyPrefrences.getInstance(this);
        UserData userData = myPrefrences.getUerData(this);
        // Without a stored user, only the flag below is set.
        if (userData != null) {
            userData.setActive(true);
            myPrefrences.setUserData(userData, this);
        }
        myPrefrences.setIsActiveUser(true);
    }

    void goToHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing keeps Back on the home screen from returning here.
        finish();
    }
}
