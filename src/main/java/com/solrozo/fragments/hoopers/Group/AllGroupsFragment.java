/*
 * Builds a white screen in code, a header over a RecyclerView, and once the view exists posts the
 * user's id to GetAllGroups to fill the list. Groups in the reply are compared with the "group_id"
 * argument that newInstance stores, and the rest go to a GroupListAdapter bound to the host
 * activity. Missing network, an empty or failed reply and HTTP errors each end in a gray message
 * over the root view. The host is cast in onCreate, so view building and the web call both depend
 * on it being set first; onDestroy puts the host's bottom bar back.
 */
package com.solrozo.fragments.hoopers.Group;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.Web.Response.group.ResponseGroupList;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.GroupListAdapter;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists every group on the server (groups/Get without a group id), one row each; a tap opens the
 * group's detail. The user's public group, already shown on the Hoopers card that opens this
 * screen, is left out. It must be hosted by HomeActivity.
 */
public class AllGroupsFragment extends Fragment {

    /**
     * Full class name of the runtime class, used as the log tag when the request fails.
     */
    public final String TAG = getClass().getName();
    View root;
    RecyclerView rvGroups;
    HomeActivity mActivity;
    APIInterface apiInterface;

    /**
     * @param publicGroupId id of the user's public group, left out of the list; may be null when
     *                      the Hoopers card has not loaded it yet
     */
    public static AllGroupsFragment newInstance(String publicGroupId) {
        AllGroupsFragment fragment = new AllGroupsFragment();
        Bundle args = new Bundle();
        // The id goes into the arguments bundle, which the framework keeps when it recreates the
        // fragment; a null id is stored as is and later turns the filter off.
        args.putString("group_id", publicGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GroupListAdapter navigates through HomeActivity, so no other host works.
        mActivity = (HomeActivity) getActivity();
    }

    /**
     * The screen is built in code: a header with a back link and the title over the group list.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Converts 12 dp to pixels for the screen's density, e.g. 24 px at density 2.0; both
        // header texts use this padding on all sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Every view here takes the activity as its context, so mActivity must already be set by
        // onCreate.
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Consume clicks so they don't reach the views underneath
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LinearLayout header = new LinearLayout(mActivity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView txtBack = new TextView(mActivity);
        txtBack.setText("Back");
        txtBack.setTextColor(Color.WHITE);
        txtBack.setPadding(pad, pad, pad, pad);
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed first, then the back press goes to the host as if the
                // system back key had been pressed.
                mActivity.closeKeyboard();
                mActivity.onBackPressed();
            }
        });
        header.addView(txtBack);
        TextView txtTitle = new TextView(mActivity);
        txtTitle.setText("All Groups");
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setPadding(pad, pad, pad, pad);
        header.addView(txtTitle);
        layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        rvGroups = new RecyclerView(mActivity);
        rvGroups.setLayoutManager(new LinearLayoutManager(mActivity));
        rvGroups.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        // Height 0 with weight 1 gives the list all the height left below the header.
        layout.addView(rvGroups, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Kept so the messages from the web call have a view to appear over.
        root = layout;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request runs each time the view is created, so a view rebuilt after a return from
        // the back stack loads the list again.
        webCallGetAllGroups();
    }

    void webCallGetAllGroups() {
        // Without a network no request is made and the list stays without an adapter.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The dialog shown here is dismissed at the start of both callbacks, even when the
        // fragment is no longer added.
        MyUtils.showDialog(mActivity);
        // The body is the text of the JSON object from setParameterGetAllGroups, sent as
        // application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), setParameterGetAllGroups().toString());
        apiInterface.GetAllGroups(requestBody).enqueue(new Callback<ResponseGroupList>() {
            @Override
            public void onResponse(Call<ResponseGroupList> call, Response<ResponseGroupList> response) {
                MyUtils.dismissDialog();
                // The views may be gone when the user left before the reply came.
                if (!isAdded()) {
                    return;
                }
                // body() is null for an HTTP error reply, so it is read here but checked only on
                // the successful branch.
                ResponseGroupList responseGroupList = response.body();
                if (response.isSuccessful()) {
                    if (responseGroupList == null) {
                        MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
                        return;
                    }
                    // Only success values 0 and 1 are handled; any other value leaves the list as
                    // it is and shows nothing.
                    switch (responseGroupList.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
                            break;
                        case 1:
                            ArrayList<GroupDetail> groups = new ArrayList<>();
                            // Read again from the arguments here rather than cached, so it matches
                            // what newInstance stored.
                            String publicGroupId = getArguments() != null ? getArguments().getString("group_id") : null;
                            if (responseGroupList.getAlGroups() != null) {
                                for (GroupDetail groupDetail : responseGroupList.getAlGroups()) {
                                    // Ids are compared as strings: with "7" as the public id, only
                                    // groups whose getGroupId() equals "7" are dropped, and a
                                    // group with a null id is kept.
                                    if (publicGroupId == null || !publicGroupId.equals(groupDetail.getGroupId())) {
                                        groups.add(groupDetail);
                                    }
                                }
                            }
                            // The message is shown and an adapter with the empty list is still set
                            // below it.
                            if (groups.isEmpty()) {
                                MessageUtilDialog.showMessageGray(root, mActivity, "No groups found.", 0);
                            }
                            rvGroups.setAdapter(new GroupListAdapter(mActivity, mActivity, groups));
                            break;
                    }
                } else {
                    // A non-2xx reply shows whatever error text WebUtils.readErrorMessages takes
                    // from the response.
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, mActivity), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseGroupList> call, Throwable t) {
                // Called for network or parsing failures; the message is logged, and the user sees
                // an error only while the fragment is added.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                if (isAdded()) {
                    MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
                }
            }
        });
    }

    /**
     * No GroupId, so the server answers with all groups rather than one.
     */
    JSONObject setParameterGetAllGroups() {
        JSONObject jsonObject = new JSONObject();
        try {
            // UserId is the only key; if put throws, the trace is printed and the object is sent
            // without it.
            jsonObject.put("UserId", MyPrefrences.getInstance(mActivity).getUerData(mActivity).getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // HomeActivity brings the bottom bar back only for the fragments it knows by name, so this
        // screen does it itself when it goes.
        if (mActivity != null) {
            mActivity.showBottomBar();
        }
    }
}
