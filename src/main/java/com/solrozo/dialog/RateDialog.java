/*
 * Lets the user pick one to five stars, then posts the rating, a like flag and the court id as a
 * JSON body through Retrofit. A star tap only updates mRate and redraws the five star views
 * through CommonUtils; nothing is sent until the submit text is tapped. Submitting shows a
 * progress dialog through MyUtils. The asynchronous callback then dismisses it and shows a toast.
 * On a success code of 1 it also notifies the listener and closes this dialog.
 */
package com.solrozo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Response.group.ResponseSubmitRating;
import com.solrozo.Web.WebUtils;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateDialog extends Dialog implements View.OnClickListener {

    String TAG = getClass().getName();
    public Activity activity;
    public ImageView imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive;
    /**
     * mRate starts at the value passed to the constructor, which the stars show on open, and each
     * star tap overwrites it with 1 to 5.
     */
    int mRate = -1, mRateType;
    String mCourtId = "";
    boolean mIsLike = false;
    APIInterface apiInterface;
    OnRateSubmittedListener mOnRateSubmittedListener;


    public RateDialog(Activity activity, int mRate, int rateType, String mCourtId, boolean mIsLike,
            OnRateSubmittedListener onRateSubmittedListener) {
        super(activity);
        this.activity = activity;
        this.mRate = mRate;
        this.mCourtId = mCourtId;
        this.mIsLike = mIsLike;
        mRateType = rateType;
        mOnRateSubmittedListener = onRateSubmittedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);

        imgRateOne = (ImageView) findViewById(R.id.img_star_one);
        imgRateOne.setOnClickListener(this);
        imgRateTwo = (ImageView) findViewById(R.id.img_star_two);
        imgRateTwo.setOnClickListener(this);
        imgRateThree = (ImageView) findViewById(R.id.img_star_three);
        imgRateThree.setOnClickListener(this);
        imgRateFour = (ImageView) findViewById(R.id.img_star_four);
        imgRateFour.setOnClickListener(this);
        imgRateFive = (ImageView) findViewById(R.id.img_star_five);
        imgRateFive.setOnClickListener(this);
        findViewById(R.id.txt_submit).setOnClickListener(this);

        CommonUtils.setRateStars(mRate, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_star_one:
                mRate = 1;
                CommonUtils.setRateStars(mRate, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive);
                break;
            case R.id.img_star_two:
                mRate = 2;
                CommonUtils.setRateStars(mRate, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive);
                break;
            case R.id.img_star_three:
                mRate = 3;
                CommonUtils.setRateStars(mRate, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive);
                break;
            case R.id.img_star_four:
                mRate = 4;
                CommonUtils.setRateStars(mRate, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive);
                break;
            case R.id.img_star_five:
                mRate = 5;
                CommonUtils.setRateStars(mRate, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive);
                break;
            case R.id.txt_submit:
                webCallSubmitRate();
                break;
        }
    }

    /**
     * Returns silently when there is no court id, and shows a toast without calling the server
     * when no network is available.
     */
    public void webCallSubmitRate() {
        if (TextUtils.isEmpty(mCourtId)) {
            return;
        }
        if (!WebUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(activity);
        // The body is the JSON from setParameterSubmitRates, sent as application/json. The
        // callback runs later, after the progress dialog is already showing.
        apiInterface.submitRatings(RequestBody.create(MediaType.parse("application/json"),setParameterSubmitRates().toString())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                System.gc();
                if (activity == null) {
                    return;
                }
                MyUtils.dismissDialog();
                // A null response, a null body, a non-2xx status and a success code of 0 all show
                // the same generic toast. Any other success code shows nothing and leaves the
                // dialog open.
                if (response == null) {
                    Toast.makeText(activity, activity.getString(R.string.msg_something_went_wrong_try_again), Toast.LENGTH_LONG).show();
                } else if (response.body() == null) {
                    Toast.makeText(activity, activity.getString(R.string.msg_something_went_wrong_try_again), Toast.LENGTH_LONG).show();
                } else {
                    Log.i(TAG, "onResponse: " + response.body().toString());
                    // The raw Callback yields an Object body, hence the cast; a body of another
                    // type would throw ClassCastException here.
                    ResponseSubmitRating responseSubmitRating = (ResponseSubmitRating) response.body();
                    if (response.isSuccessful()) {
                        if (responseSubmitRating != null) {
                            switch (responseSubmitRating.getSuccess()) {
                                case 1:
                                    Toast.makeText(activity, responseSubmitRating.getMessage(), Toast.LENGTH_LONG).show();
                                    // This path always reports a court rating, needs a non-null
                                    // listener, and is the only path that dismisses the dialog.
                                    mOnRateSubmittedListener.onCourtRateSubmitted();
                                    dismiss();
                                    break;
                                case 0:
                                    Toast.makeText(activity, activity.getString(R.string.msg_something_went_wrong_try_again), Toast.LENGTH_LONG).show();
                                    break;
                            }
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.msg_something_went_wrong_try_again), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.msg_something_went_wrong_try_again), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a failed call the progress dialog is closed and the throwable's message is
                // toasted, while the rating dialog stays open for another try.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds, for example, {"CourtId":"12","UserId":"7","IsLike":1,"Rating":4} for court id 12, a
     * stored user id of 7, a like and four stars. UserId is sent as a string and IsLike as 1 or 0.
     * A JSONException is only printed, so a partly filled object can be returned.
     */
    JSONObject setParameterSubmitRates() {
        JSONObject jsnObj = new JSONObject();
        try {
            jsnObj.put("CourtId", mCourtId);
            jsnObj.put("UserId", "" + MyPrefrences.getInstance(activity).getUerData(activity).getUserID());
            if (mIsLike) {
                jsnObj.put("IsLike", 1);
            } else {
                jsnObj.put("IsLike", 0);
            }
            jsnObj.put("Rating", mRate);
            Log.i(TAG, "setParameterSubmitRates: JsonObject = " + jsnObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsnObj;
    }
}
