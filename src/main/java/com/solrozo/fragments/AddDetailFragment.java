/*
 * Lets the user attach a text description to an existing signal. The fragment is built by
 * newInstance and binds its views and click handlers through ButterKnife. When the add button is
 * pressed, it checks for non-empty text and calls webCallSignalUpdate, which reads the SendSignal
 * from its arguments, posts the description, user id and signal id as JSON to signalUpdate, and
 * reports the server's answer in a gray message. A success whose message does not mention "1 mile"
 * marks HomeActivity.isCourtDescriptionAdded and closes the screen.
 */
package com.solrozo.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.SendSignal;
import com.solrozo.Web.Response.ResponseSendSignal;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.MessageUtilDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AddDetailFragment extends Fragment {

 HomeActivity mActivity;
    public final String TAG = getClass().getName();
    View root;
    @BindView(R.id.edt_desc)
    EditTextMedium edtDescription;
    APIInterface apiInterface;
    SendSignal sendSignal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a HomeActivity; any other activity makes this cast throw.
        mActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_add_description, container, false);

        // Consume clicks so they don't reach views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Fills edtDescription and attaches the img_close and btn_add_desc click handlers through
        // AddDetailFragment_ViewBinding.
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.img_close)
    public void onClose(View view) {
       mActivity.closeKeyboard();
        mActivity.onBackPressed();
    }

    @OnClick(R.id.btn_add_desc)
    public void onAddDescription(View view) {
        // Only an empty field is rejected; text made only of spaces has a length above zero and is
        // sent.
        if (edtDescription.getText().toString().length() == 0) {
            MessageUtilDialog.showMessageGray(root, mActivity, "Please add description.", 0);
            return;
        }
        webCallSignalUpdate();
    }

    public static AddDetailFragment newInstance(HomeActivity mActivity, String groupId) {
        AddDetailFragment signalForGroup = new AddDetailFragment();
        Bundle bundle = new Bundle();
        // This variant stores only "group_id". webCallSignalUpdate reads "update_signal_data", so
        // with these arguments it finds no signal and returns without a request.
        bundle.putString("group_id", groupId);
        signalForGroup.setArguments(bundle);
        return signalForGroup;
    }

    public static AddDetailFragment newInstance(HomeActivity mActivity, SendSignal detailData) {
        AddDetailFragment signalForGroup = new AddDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_signal_data", detailData);
        signalForGroup.setArguments(bundle);
        return signalForGroup;
    }

    public void webCallSignalUpdate() {
        // This must be read before setParametersAddDescription runs, since that method takes the
        // signal id from this field.
        sendSignal = (SendSignal) getArguments().getSerializable("update_signal_data");
        if (sendSignal == null) {
            return;
        }
        if (WebUtils.isNetworkAvailable(mActivity) == false) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The progress dialog shown here is dismissed first thing in both callbacks.
        MyUtils.showDialog(mActivity);
        Call callSignalUpdate = apiInterface.signalUpdate(RequestBody.create(MediaType.parse("application/json"), setParametersAddDescription().toString()));
        callSignalUpdate.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                MyUtils.dismissDialog();
                // The reply can arrive after the fragment has left its activity. Stopping here
                // keeps the code below from using a detached fragment's context and views.
                if (!isAdded()) return;
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }

                // A successful reply without a body is treated like a missing response; an
                // unsuccessful one falls through to the error branch below.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseSendSignal responseSignalUpdate = (ResponseSendSignal) response.body();
                if (response.isSuccessful()) {
                    if (responseSignalUpdate != null) {
                        // Success codes other than 0 and 1 show nothing and leave the screen open.
                        switch (responseSignalUpdate.getSuccess()) {
                            case 0: {
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                            }
                            break;
                            case 1: {
                                // A message mentioning "1 mile" is shown, but the screen stays
                                // open and the flag is not set. Any other message counts as a
                                // completed update.
                                if (responseSignalUpdate.getMessage().contains("1 mile")) {
                                    MessageUtilDialog.showMessageGray(root, getContext(), responseSignalUpdate.getMessage(), 0);
                                } else {
                                    MessageUtilDialog.showMessageGray(root, getContext(), responseSignalUpdate.getMessage(), 0);
                                    mActivity.isCourtDescriptionAdded = true;
                                    mActivity.onBackPressed();
                                }
                            }
                            break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    // For an unsuccessful HTTP status, WebUtils.readErrorMessages supplies the
                    // text shown.
                    String errorMsg = WebUtils.readErrorMessages(response, getContext());
                    MessageUtilDialog.showMessageGray(root, getContext(), errorMsg, 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a network or conversion failure, the throwable's message is shown as is.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);

            }
        });
    }

    JSONObject setParametersAddDescription() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each value is prefixed with "" so it is stored as a JSON string; a signal id of 42,
            // for example, is sent as "42" rather than the number 42.
            jsonObject.put("SignalDescription", "" + edtDescription.getText().toString());
            jsonObject.put("UserId", "" + MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
            jsonObject.put("SignalId", "" + sendSignal.getSignalID());
            Log.i(TAG, "setParametersSearchCourts: JasonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
