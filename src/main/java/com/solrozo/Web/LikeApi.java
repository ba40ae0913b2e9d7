/*
 * Sends one like or unlike for a court and reports the outcome. The constructor fixes the court,
 * the inverted like state, the list position, the view and the listener. webCallLikeCourt checks
 * connectivity, shows a progress dialog, and posts the JSON from setParameterssetLike to the
 * rating endpoint. On the reply it dismisses the dialog and either passes the position and new
 * state to OnSuccess, or calls onError and shows a message under mRoot.
 */
package com.solrozo.Web;

import android.util.Log;
import android.view.View;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.listeners.ResponseListenerForLikeUnlike;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeApi {

    /**
     * Optional: every use checks it for null, so passing null just suppresses callbacks.
     */
    ResponseListenerForLikeUnlike mResponseListenerForLikeUnlike;
    APIInterface apiInterface;
    HomeActivity mActivity;
    String mCourtId;
    /**
     * Holds the state to send, already inverted: a caller passing true sends false.
     */
    boolean mIsLiked;
    /**
     * Returned unchanged to the listener so the caller can update the matching item.
     */
    int mPosition;
    String TAG = this.getClass().getName();
    /**
     * The view handed to MessageUtilDialog for every message shown.
     */
    View mRoot;


    public LikeApi(View root,HomeActivity activity, String courtId, boolean isLiked, int position, ResponseListenerForLikeUnlike responseListenerForLikeUnlike) {
        mActivity = activity;
        mCourtId = courtId;
        // the request toggles the current state
        mIsLiked = !isLiked;
        mPosition = position;
        mRoot = root;
        mResponseListenerForLikeUnlike = responseListenerForLikeUnlike;
        mPosition = position;

    }

    public void webCallLikeCourt() {
        // When offline, returns with a message and no listener call, so the caller's state stays
        // untouched.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(mRoot,mActivity, mActivity.getString(R.string.no_internet),0);
            return;
        }
        Runtime.getRuntime().gc();
        // A new service proxy is created from the client on each call.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The dialog opened here is dismissed in both onResponse and onFailure.
        MyUtils.showDialog(mActivity);
        apiInterface.setLikeUnLike(RequestBody.create(MediaType.parse("application/json"), setParameterssetLike().toString()))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        Runtime.getRuntime().gc();
                        MyUtils.dismissDialog();
                        if (response != null) {
                            if (response.body() != null) {
                                Log.i(TAG, "onResponse: " + response.body().toString());
                                // The raw Callback types the body as Object, hence the cast.
                                ResponseStatus res = (ResponseStatus) response.body();
                                if (response.isSuccessful()) {
                                    if (res != null) {
                                        // Only 1 and 0 are handled. Any other code just leaves the
                                        // dialog dismissed, with no listener call and no message.
                                        switch (res.getSuccess()) {
                                            case 1:
                                               if (mResponseListenerForLikeUnlike != null)
                                               {
                                                   // Reports the new state: a court that was liked
                                                   // comes back as false.
                                                   mResponseListenerForLikeUnlike.OnSuccess(mPosition,mIsLiked);
                                               }
                                                break;
                                            case 0:
                                                if (mResponseListenerForLikeUnlike != null)
                                                {
                                                    mResponseListenerForLikeUnlike.onError();
                                                }
                                                MessageUtilDialog.showMessageGray(mRoot,mActivity, "Server Error",0);
                                                break;
                                        }
                                    } else {
                                        if (mResponseListenerForLikeUnlike != null)
                                        {
                                            mResponseListenerForLikeUnlike.onError();
                                        }
                                        MessageUtilDialog.showMessageGray(mRoot,mActivity, "Server Error",0);

                                    }
                                } else {
                                    if (mResponseListenerForLikeUnlike != null)
                                    {
                                        mResponseListenerForLikeUnlike.onError();
                                    }
                                    MessageUtilDialog.showMessageGray(mRoot,mActivity, WebUtils.readErrorMessages(response, mActivity),0);

                                }
                            } else {
                                // Retrofit leaves body() null for non-2xx replies and for empty
                                // 2xx ones, so those land here. This branch shows a message but
                                // does not notify the listener.
                                try {
                                    MessageUtilDialog.showMessageGray(mRoot,mActivity, "No Court found.",0);
                                } catch (Exception e) {

                                }


                            }
                        } else {
                            MessageUtilDialog.showMessageGray(mRoot,mActivity, "No Court found.",0);


                        }
                    }


                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                        MyUtils.dismissDialog();
                        if (mResponseListenerForLikeUnlike != null)
                        {
                            mResponseListenerForLikeUnlike.onError();
                        }
                        // The listener is told about transport failures. getMessage() can be
                        // null for some throwables.
                        MessageUtilDialog.showMessageGray(mRoot,mActivity, t.getMessage(),0);
                    }
                });

    }

    /**
     * Builds CourtId, IsLike and UserId from the stored fields and the saved user. On
     * JSONException it prints the trace and returns the object with whatever keys were already
     * put.
     */
    JSONObject setParameterssetLike() {
        JSONObject jasonObject = new JSONObject();
        try {
            jasonObject.put("CourtId", mCourtId);
            jasonObject.put("IsLike", mIsLiked);
            // Reads the user from preferences when the body is built, so user data must already be
            // stored.
            jasonObject.put("UserId", MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
            Log.i(TAG, "setParametersGetCourtsFromLocation: JasonObject = " + jasonObject.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jasonObject;
    }
}
