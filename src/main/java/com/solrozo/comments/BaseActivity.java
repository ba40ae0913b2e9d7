package com.solrozo.comments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrozo.MyPrefrences;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.AddModel;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Advertisement.AdvertisementBaseResponse;
import com.solrozo.Web.WebUtils;
import com.solrozo.dialog.AdvertisementDialog;
import com.solrozo.resource.MyUtils;
import com.solrozo.xmpp.LocalBinder;
import com.solrozo.xmpp.service.MyService;

import java.util.ArrayList;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens. It hides the keyboard, binds the chat service, shows an
 * advertisement video and tells whether the stored user has a full name.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String LOG_TAG = "BaseActivity";

    /**
     * Set when the service is connected and cleared when it disconnects, so it is null until the
     * binding completes, which happens after doBindService returns.
     */
    private MyService mService;
    private boolean mIsBound;
    private AdvertisementDialog advertisementDialog;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        @SuppressWarnings("unchecked")
        public void onServiceConnected(ComponentName name, IBinder service) {
            // MyService hands out a LocalBinder, so the service object is reached without IPC.
            mService = ((LocalBinder<MyService>) service).getService();
            Log.i(LOG_TAG, "onServiceConnected: ");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            Log.i(LOG_TAG, "onServiceDisconnected: ");
        }
    };

    /**
     * Binds MyService, creating it if needed. A second call while bound does nothing.
     */
    public void doBindService() {
        if (mIsBound) {
            return;
        }
        mIsBound = bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public void doUnbindService() {
        if (mIsBound) {
            unbindService(mConnection);
            mIsBound = false;
            mService = null;
        }
    }

    /**
     * Null until the service is connected.
     */
    public MyService getmService() {
        return mService;
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * True when a user is stored and both the first and the last name are filled.
     */
    public boolean isFirstNameAndLastName() {
        UserData userData = MyPrefrences.getInstance(this).getUerData(this);
        return userData != null
                && !TextUtils.isEmpty(userData.getFirstName())
                && !TextUtils.isEmpty(userData.getLastName());
    }

    /**
     * Loads the advertisements and plays the video of one of them, picked at random among those
     * that have a video, in an AdvertisementDialog. Offline, or when no advertisement has a
     * video, nothing is shown.
     */
    public void callAdvertisement() {
        if (!WebUtils.isNetworkAvailable(this)) {
            return;
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<AdvertisementBaseResponse> call = apiInterface.getAdvertisementsAll();
        call.enqueue(new Callback<AdvertisementBaseResponse>() {
            @Override
            public void onResponse(Call<AdvertisementBaseResponse> call, Response<AdvertisementBaseResponse> response) {
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                AdvertisementBaseResponse advertisements = response.body();
                if (advertisements.getSuccess() != 1 || advertisements.getAddList() == null) {
                    return;
                }
                ArrayList<String> videoUrls = new ArrayList<>();
                for (AddModel addModel : advertisements.getAddList()) {
                    if (addModel != null && !TextUtils.isEmpty(addModel.getVideoUrl())) {
                        videoUrls.add(addModel.getVideoUrl());
                    }
                }
                if (videoUrls.isEmpty()) {
                    return;
                }
                String videoUrl = videoUrls.get(new Random().nextInt(videoUrls.size()));
                showAdvertisement(MyUtils.getCompleteURL(videoUrl));
            }

            @Override
            public void onFailure(Call<AdvertisementBaseResponse> call, Throwable t) {
                Log.i(LOG_TAG, "callAdvertisement onFailure: ERROR = " + t.getMessage());
            }
        });
    }

    /**
     * The reply can arrive after the screen is gone, so a finishing activity shows nothing. A
     * dialog still showing is replaced.
     */
    void showAdvertisement(String videoUrl) {
        if (isFinishing()) {
            return;
        }
        if (advertisementDialog != null && advertisementDialog.isShowing()) {
            advertisementDialog.dismiss();
        }
        advertisementDialog = new AdvertisementDialog(this, videoUrl);
        advertisementDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (advertisementDialog != null && advertisementDialog.isShowing()) {
            advertisementDialog.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (advertisementDialog != null && advertisementDialog.isShowing()) {
            advertisementDialog.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (advertisementDialog != null && advertisementDialog.isShowing()) {
            advertisementDialog.dismiss();
        }
        super.onDestroy();
    }
}
