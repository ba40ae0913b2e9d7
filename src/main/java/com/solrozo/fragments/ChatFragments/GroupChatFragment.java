/*
 * Shows the signed-in user's chat groups in a two-column grid, fetched from the web API with the
 * user ID and the home map's current coordinates. In onCreate the fragment registers a listener
 * with HomeActivity so that creating a new group reloads the list, and onDestroy clears it again.
 * onViewCreated starts the first load. The response callback reports errors as gray messages,
 * passes the first public group to a listener taken from the fragment arguments, and sets a fresh
 * adapter. Tapping "create group" opens CreateGroupFragment over the activity.
 */
package com.solrozo.fragments.ChatFragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.Web.Response.group.ResponseGroupList;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.GroupChatAdapter;
import com.solrozo.fragments.CreateGroupFragment;
import com.solrozo.interfaces.OnCreateNewGroupListner;
import com.solrozo.interfaces.OnPublicGroupGetListener;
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

public class GroupChatFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so it is still null during onCreate.
     */
    @BindView(R.id.rv_group_chat)
    RecyclerView rvGroupChat;
    /**
     * Besides holding the inflated layout, this is the anchor view for every MessageUtilDialog
     * message shown here.
     */
    View root;

    LinearLayoutManager mLayoutManagerFeeds;

    /**
     * Set in onCreate by a cast, so hosting this fragment in any activity other than HomeActivity
     * throws ClassCastException there.
     */
    HomeActivity mActivity;
    /**
     * Rebuilt on every request rather than kept from the previous one.
     */
    APIInterface apiInterface;

    /**
     * HomeActivity calls this after a group is created, which reloads the whole list from the
     * server.
     */
    OnCreateNewGroupListner onCreateNewGroupListner = new OnCreateNewGroupListner() {
        @Override
        public void onCreateNewgroup() {
            webCallGetUserGroups();
        }
    };


    /**
     * The listener is stored under "public_group_listener", the key the response handler reads
     * back, and putSerializable requires it to be Serializable; a fragment built with the plain
     * constructor has no arguments, so the public-group callback is skipped.
     */
    public static GroupChatFragment getInstance(OnPublicGroupGetListener onPublicGroupGetListener){
        GroupChatFragment groupChatFragment = new GroupChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("public_group_listener", onPublicGroupGetListener);
        groupChatFragment.setArguments(args);
        return groupChatFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
        // mActivity must be assigned first, because the listener is registered on it.
        mActivity.setOnCreateNewGroupListner(onCreateNewGroupListner);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         root = inflater.inflate(R.layout.fragment_group_chat, container, false);
        ButterKnife.bind(this, root);
        // initView needs rvGroupChat, so it must run after bind.
        initView();
        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load runs here, once root and rvGroupChat exist for messages and the adapter.
        webCallGetUserGroups();

    }



    void initView() {
        // Two columns, so five groups fill three rows with the last cell empty.
        rvGroupChat.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @OnClick(R.id.txt_create_group)
    public void onCreateGroup(View v) {
        CreateGroupFragment createGroupFragment = CreateGroupFragment.newInstance(mActivity);

        try {
            // addFragment declares IllegalAccessException; if it throws, the keyboard and bottom
            // bar are left unchanged because the next two calls are skipped.
            FragmentHandler.getInstance().addFragment(mActivity, createGroupFragment, createGroupFragment.TAG);
            mActivity.closeKeyboard();
            mActivity.hideBottomBar();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    void webCallGetUserGroups() {
        // When offline, only the message is shown and no progress dialog is opened, so there is
        // nothing to dismiss.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Every path of the callback below dismisses this dialog.
        MyUtils.showDialog(mActivity);

        // The JSON from setParameterGetUserGroups is sent as an application/json body.
        apiInterface.GetUsersGroups(RequestBody.create(MediaType.parse("application/json"), setParameterGetUserGroups().toString())).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Once the fragment is detached, only the dialog is closed, and views and
                // arguments are not touched.
                if(!isAdded()) {
                    MyUtils.dismissDialog();
                    return;
                 }
                if (response.isSuccessful()) {
                    ResponseGroupList responseGroupList = (ResponseGroupList) response.body();
                    // 0 shows the server's message and 1 fills the grid; any other value shows
                    // nothing, but the dialog is still dismissed.
                    switch (responseGroupList.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, mActivity, responseGroupList.getMessage(), 0);
                            break;
                        case 1:
                            // A null or empty list breaks out of the switch, so an adapter from an
                            // earlier load stays on screen.
                            if (responseGroupList.getAlGroups() == null || responseGroupList.getAlGroups().size() <= 0) {
                                MessageUtilDialog.showMessageGray(root, mActivity, "You have no group.", 0);
                                break;
                            }

                            // Hand the first public group to the listener passed in the arguments
                            for (int ix =0; ix< responseGroupList.getAlGroups().size(); ix++){
                                // The match ignores case, so for types [Private, PUBLIC, Public]
                                // the group at index 1 is the one handed on.
                                if(responseGroupList.getAlGroups().get(ix).getGroupType().equalsIgnoreCase("Public")){
                                    if(getArguments()!=null && getArguments().containsKey("public_group_listener")){
                                        GroupDetail groupDetail = responseGroupList.getAlGroups().get(ix);
                                        OnPublicGroupGetListener onPublicGroupGetListener = (OnPublicGroupGetListener) getArguments().getSerializable("public_group_listener");
                                        onPublicGroupGetListener.onPublicGroupGet(groupDetail);
                                    }
                                    // The loop stops at the first public group even when no
                                    // listener was supplied.
                                    break;
                                }
                            }

                            // A new adapter is created on each successful load and replaces the
                            // previous one.
                            GroupChatAdapter groupChatAdapter = new GroupChatAdapter(mActivity, mActivity, responseGroupList.getAlGroups());
                            rvGroupChat.setAdapter(groupChatAdapter);

                            break;
                    }
                } else {
                    // Non-2xx responses show whatever text WebUtils.readErrorMessages extracts.
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, mActivity), 0);
                }
                System.gc();
                MyUtils.dismissDialog();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyUtils.dismissDialog();
                // Transport failures get one generic server-error message.
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
            }
        });
    }


    /**
     * Builds the request body from UserId plus the latitude and longitude in
     * homeMapFragment.mCurrentLatLng; a JSONException is only printed, and whatever keys were
     * added before it are still returned.
     */
    JSONObject setParameterGetUserGroups() {
        JSONObject jsonObject = new JSONObject();
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            jsonObject.put("UserId", userData.getUserID());
            jsonObject.put("Latitude", mActivity.homeMapFragment.mCurrentLatLng.latitude);
            jsonObject.put("Longitude", mActivity.homeMapFragment.mCurrentLatLng.longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super keeps HomeActivity from calling back into a destroyed
        // fragment.
        mActivity.setOnCreateNewGroupListner(null);
        super.onDestroy();
    }
}
