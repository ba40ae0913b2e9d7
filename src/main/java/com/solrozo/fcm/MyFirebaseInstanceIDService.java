/*
 * Keeps the server's record of this device's push token current: when Firebase issues a new token,
 * onTokenRefresh saves it in MyPrefrences and then passes it to sendRegistrationToServer, which
 * posts it with the user id and Android id through the updateDeviceToken call. The upload is
 * asynchronous and fire-and-forget. Its result is only logged, and nothing retries it if the
 * device is offline or the request fails, so the saved preference is the only lasting copy.
 */
package com.solrozo.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.solrozo.MyPrefrences;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.WebUtils;
import com.solrozo.resource.MyUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    private static final int SERVICE_MAIN_API = 1;
    private static final int UPDATE_TOKEN = 2;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token= " + refreshedToken);
        // Saved before the upload so the token is kept locally even when the upload below is
        // skipped for lack of network.
        MyPrefrences.getInstance(this).setFCM_DeviceID(refreshedToken);
        sendRegistrationToServer(refreshedToken);

    }

    private void sendRegistrationToServer(String token) {
        // Without a connection the method returns before building any request, and the token is
        // not queued for later.
        if(!WebUtils.isNetworkAvailable(this)){
            return;
        }
        System.gc();
        APIInterface apii = APIClient.getClient().create(APIInterface.class);
        JSONObject object=new JSONObject();
        try {
            UserData uerData=MyPrefrences.getInstance(getBaseContext()).getUerData(getBaseContext());
            // A device with no signed-in user still registers its token, with UserId sent as an
            // empty string.
            if(uerData!=null){
                object.put("UserId",uerData.getUserID());
            }else {
                object.put("UserId","");
            }
            object.put("DeviceId",MyUtils.getAndroidID(getBaseContext()));
            object.put("DeviceToken",token);
            object.put("OsType","Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ResponseBody> resp = apii.updateDeviceToken(RequestBody.create(MediaType.parse("application/json"), object.toString()));
        resp.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + body);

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
