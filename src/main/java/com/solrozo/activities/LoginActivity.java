/*
 * Hosts the login flow: it hands its fragment container to the shared FragmentHandler, and hosted
 * fragments register a permission listener and a Facebook callback manager through the setters.
 * Permission and activity results are forwarded to whichever of these was last set, and the
 * navigation methods replace this screen with the home or OTP screen.
 */
package com.solrozo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.solrozo.R;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.resource.FragmentHandler;

public class LoginActivity extends AppCompatActivity {
    String TAG = this.getClass().getName();
    /**
     * Holds one listener; either setter overwrites it, and it stays null until one is called.
     */
    OnPermissionListner onPermissionListener;
    /**
     * Must be set before a Facebook login starts, or the login result reaching onActivityResult is
     * not forwarded.
     */
    CallbackManager mCallbackManagerFacebook;

    public Uri mUriProfileImage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Runs after setContentView so the container id exists in the inflated layout.
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.profile_setup_fragment_container, getSupportFragmentManager());
    }

    public void setPermissionListner(OnPermissionListner onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    public void setOnPermissionListner(OnPermissionListner onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no listener registered, the result is handled only by the base class.
        if (onPermissionListener != null) {
            onPermissionListener.onPermissionListen(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public CallbackManager getCallbackManagerFacebook() {
        return mCallbackManagerFacebook;
    }

    public void setCallbackManagerFacebook(CallbackManager mCallbackManagerFacebook) {
        this.mCallbackManagerFacebook = mCallbackManagerFacebook;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManagerFacebook != null)
            mCallbackManagerFacebook.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Navigate user to home screen.
     */
    public void goToHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish drops this screen from the back stack, so Back from home does not return here.
        finish();
    }

    public void goToOTP() {
        Intent intent = new Intent(this, OTPActivity.class);
        startActivity(intent);
        finish();
    }
}
