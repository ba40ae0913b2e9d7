/*
 * Shows a form for creating a court from a CourtData passed in the fragment arguments, and sends
 * it to the server when the add button is pressed. newInstance stores the court under
 * "court_data", and onCreateView inflates the layout, binds the views and fills the name and
 * address labels from that court. Each toggle handler flips its own boolean and swaps the on/off
 * background to match. The add button calls webCallCreateCourt, which turns courtData and the
 * indoor/outdoor flags into JSON in setParametersCreateCourts, posts it, and on success replaces
 * this screen with the detail screen for the id the server returns.
 */
package com.solrozo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseCourtDetails;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewMedium;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCourtFragment extends Fragment {
    public final String TAG = getClass().getName();
    /**
     * Set only when the arguments contain "court_data"; setParametersCreateCourts dereferences it,
     * so an add click needs it to be present.
     */
    CourtData courtData;
    /**
     * Assigned in onCreate by casting the host, so hosting this fragment in any activity other
     * than HomeActivity throws ClassCastException there.
     */
    HomeActivity mActivity;
    View root;
    @BindView(R.id.txt_court_name)
    TextViewMedium txtCourtName;
    @BindView(R.id.txt_court_address)
    TextViewMedium txtCourtAddress;
    @BindView(R.id.tb_indoor)
    ImageView imgIndoor;
    @BindView(R.id.tb_outdoor)
    ImageView imgOutdoor;
    @BindView(R.id.tb_free)
    ImageView imgFree;
    @BindView(R.id.tb_single_dollor)
    ImageView img$;
    @BindView(R.id.tb_double_dollor)
    ImageView img$$;
    @BindView(R.id.tb_active_now)
    ImageView imgActiveNow;
    @BindView(R.id.tb_very_active)
    ImageView imgVeryActive;
    @BindView(R.id.tb_less_active)
    ImageView imgLessActive;
    /**
     * Each flag mirrors the background of its toggle image; outdoor starts true to match the "on"
     * image set in onCreateView.
     */
    boolean isIndoorCourts = false;
    boolean isOutdoorCourts = true;
    boolean isFree = false;
    boolean is$ = false;
    boolean is$$ = false;
    boolean isActiveNow = false;
    boolean isVeryActive = false;
    boolean isLessActive = false;
    APIInterface apiInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_create_court, container, false);

        // A listener makes the root clickable, so taps on empty parts of the form stop here
        // instead of reaching views behind it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //disable touch propagation
            }
        });
        // Binding must happen after inflation and before any bound field is touched, as the next
        // line does.
        ButterKnife.bind(this, root);
        // Outdoor starts switched on every time the view is created, as its flag does.
        imgOutdoor.setBackgroundResource(R.mipmap.on);
        if (getArguments() != null && getArguments().containsKey("court_data")) {
            courtData = (CourtData) getArguments().getSerializable("court_data");
            // Concatenating with "" turns a null name or address into the text "null" rather than
            // throwing.
            txtCourtName.setText("" + courtData.getCourtName());
            txtCourtAddress.setText("" + courtData.getAddress1());
        }
        return root;
    }

    @OnClick(R.id.txt_cancel)
    public void onBack(View view) {
        mActivity.onBackPressed();
    }

    /**
     * Same two-state toggle as the other handlers: if on, show "off" and clear the flag; otherwise
     * show "on" and set it. Flags are not restored from saved state, so after re-creation they
     * start from their declared defaults again.
     */
    @OnClick(R.id.tb_indoor)
    public void onIndoor(View view) {
        if (isIndoorCourts) {
            imgIndoor.setBackgroundResource(R.mipmap.off);
            isIndoorCourts = false;
        } else {
            imgIndoor.setBackgroundResource(R.mipmap.on);
            isIndoorCourts = true;
        }

    }

    @OnClick(R.id.tb_outdoor)
    public void onOutdoor(View view) {
        if (isOutdoorCourts) {
            imgOutdoor.setBackgroundResource(R.mipmap.off);
            isOutdoorCourts = false;
        } else {
            imgOutdoor.setBackgroundResource(R.mipmap.on);
            isOutdoorCourts = true;
        }

    }

    @OnClick(R.id.tb_free)
    public void onFree(View view) {
        if (isFree) {
            imgFree.setBackgroundResource(R.mipmap.off);
            isFree = false;
        } else {
            imgFree.setBackgroundResource(R.mipmap.on);
            isFree = true;
        }

    }

    @OnClick(R.id.tb_single_dollor)
    public void on$(View view) {
        if (is$) {
            img$.setBackgroundResource(R.mipmap.off);
            is$ = false;
        } else {
            img$.setBackgroundResource(R.mipmap.on);
            is$ = true;
        }

    }

    @OnClick(R.id.tb_double_dollor)
    public void on$$(View view) {
        if (is$$) {
            img$$.setBackgroundResource(R.mipmap.off);
            is$$ = false;
        } else {
            img$$.setBackgroundResource(R.mipmap.on);
            is$$ = true;
        }

    }

    @OnClick(R.id.tb_active_now)
    public void onActivNow(View view) {
        if (isActiveNow) {
            imgActiveNow.setBackgroundResource(R.mipmap.off);
            isActiveNow = false;
        } else {
            imgActiveNow.setBackgroundResource(R.mipmap.on);
            isActiveNow = true;
        }

    }

    @OnClick(R.id.tb_very_active)
    public void onVeryActive(View view) {
        if (isVeryActive) {
            imgVeryActive.setBackgroundResource(R.mipmap.off);
            isVeryActive = false;
        } else {
            imgVeryActive.setBackgroundResource(R.mipmap.on);
            isVeryActive = true;
        }
    }

    @OnClick(R.id.tb_less_active)
    public void onLessActive(View view) {
        if (isLessActive) {
            imgLessActive.setBackgroundResource(R.mipmap.off);
            isLessActive = false;
        } else {
            imgLessActive.setBackgroundResource(R.mipmap.on);
            isLessActive = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @OnClick(R.id.btn_add_court)
    public void onAddClick(View view) {
        webCallCreateCourt();
    }

    /**
     * Without a network it shows a message and returns before any dialog opens. Otherwise it shows
     * a progress dialog, which both callbacks dismiss first thing, so it closes even when the
     * fragment has already gone.
     */
    public void webCallCreateCourt() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The body is the JSON text from setParametersCreateCourts, sent with an application/json
        // media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), setParametersCreateCourts().toString());
        Call<ResponseCourtDetails> apiResponseCall = apiInterface.AddUpdateCourt(requestBody);
        apiResponseCall.enqueue(new Callback<ResponseCourtDetails>() {
            @Override
            public void onResponse(Call<ResponseCourtDetails> call, Response<ResponseCourtDetails> response) {
                MyUtils.dismissDialog();
                // Once the fragment is detached, getContext() and the views are no longer usable,
                // so the result is dropped.
                if (!isAdded())
                    return;
                System.gc();
                if (response == null) {

                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_unable_to_create_court), 0);
                    return;
                }
                // A successful response with no body is reported as a failure; unsuccessful
                // responses go on to the error-body branch below.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_unable_to_create_court), 0);
                    return;
                }
                Log.i(getClass().getName(), "onResponse: " + response.body());
                ResponseCourtDetails parsedResponse = response.body();
                if (response.isSuccessful()) {
                    if (parsedResponse != null) {
                        // Only 0 and 1 are handled; any other success value shows nothing and
                        // leaves this screen open.
                        switch (parsedResponse.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                break;
                            case 1:
                                // Runs the activity's back handling twice before the detail
                                // fragment for the new court id is added.
                                mActivity.onBackPressed();
                                mActivity.onBackPressed();
                                CourtDetailFragment fragment = CourtDetailFragment.newInstance(mActivity, parsedResponse.getCourtData().getCourtId());
                                // If addFragment throws, the error is only logged and the keyboard
                                // is not closed.
                                try {
                                    FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
                                    mActivity.closeKeyboard();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    // Error responses show the message that WebUtils extracts from the response.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }


            @Override
            public void onFailure(Call<ResponseCourtDetails> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                Log.i(getClass().getName(), "onFailure: ERROR = " + t.getMessage());
                // The message shown is the throwable's own text, which may be null.
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the create request from courtData, the toggle flags and the stored user. Values
     * prefixed with "" become strings, so a null getter yields "null". A JSONException is only
     * logged, and the object built so far is still returned.
     */
    JSONObject setParametersCreateCourts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("City", "" + courtData.getCity());
            jsonObject.put("StateName", "" + courtData.getStateName());
            jsonObject.put("CourtName", "" + courtData.getCourtName());
            // Indoor takes priority: with both flags on, CourtType is "Indoor"; with both off, the
            // key is left out.
            if (isIndoorCourts) {
                jsonObject.put("CourtType", "Indoor");
            } else if (isOutdoorCourts) {
                jsonObject.put("CourtType", "Outdoor");
            }
            jsonObject.put("CourtTypeId", "");
            jsonObject.put("CourtDescription", "" + courtData.getCourtDescription());
            jsonObject.put("Address1", "" + courtData.getAddress1());
            jsonObject.put("Address2", "");
            jsonObject.put("CountyName", "" + courtData.getCountyName());
            jsonObject.put("Zip", "" + courtData.getZip());
            jsonObject.put("OpeningTime", "");
            jsonObject.put("ClosingTime", "");
            jsonObject.put("IsActive", true);
            // org.json's put with a null value removes the key, so GeoFenceObject and
            // CourtMapImage are absent from the sent JSON.
            jsonObject.put("GeoFenceObject", null);
            jsonObject.put("Latitude", courtData.getLatitude());
            jsonObject.put("Longitude", courtData.getLongitude());
            jsonObject.put("CourtMapImage", null);
            jsonObject.put("GooglePlaceId", courtData.getGoogleID());
            // UserId comes from the user data stored in preferences.
            jsonObject.put("UserId", "" + MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(getClass().getName(), "setParametersCreateCourts: JsonObject = " + jsonObject.toString());
        return jsonObject;
    }

    /**
     * Puts the court in the arguments under the key onCreateView reads back, so it is kept with
     * the fragment's arguments.
     */
    public static CreateCourtFragment newInstance(HomeActivity activity, CourtData courtData) {
        CreateCourtFragment fragment = new CreateCourtFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("court_data", courtData);
        fragment.setArguments(bundle);
        return fragment;
    }


}
