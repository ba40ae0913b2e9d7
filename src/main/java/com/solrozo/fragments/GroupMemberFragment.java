/*
 * Shows a group's admin, its member list and, only when the current user created the group, a pair
 * of tabs that switch between members and pending join requests. The group detail arrives
 * serialized in the arguments. onCreateView inflates and binds the views and sets up both lists,
 * then onViewCreated reads the detail, fills the header and lists and picks which section is
 * visible. Accepting or rejecting a request in the request adapter posts to the server; on success
 * the group is fetched again and setList rebuilds the adapters from the refreshed detail. Each
 * network call shows a progress dialog and dismisses it in both callbacks.
 */
package com.solrozo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.Response.group.ResponseGroupDetail;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.MemberAdapter;
import com.solrozo.adapter.RequestedFriendAdapter;
import com.solrozo.interfaces.OnAcceptRejectFriendRequest;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupMemberFragment extends Fragment {
    public final String TAG = getClass().getName();
    View root;
    /**
     * Set in onCreate and used as the context for dialogs, adapters and colors, so nothing that
     * reads it may run before onCreate.
     */
    HomeActivity mActivity;
    @BindView(R.id.img_circluar_group_admin)
    CircleImageView imgGroupAdmin;
    @BindView(R.id.rv_member)
    RecyclerView rvMembers;
    @BindView(R.id.rv_requested)
    RecyclerView rvRequestList;
    LinearLayoutManager mLayoutManagerFeeds;
    LinearLayoutManager mLayoutManagerRequest;
    APIInterface apiInterface;
    @BindView(R.id.root_friends)
    RelativeLayout rlFriend;
    @BindView(R.id.txt_friends)
    TextViewBold txtFriends;
    @BindView(R.id.root_request)
    RelativeLayout rlRequest;
    @BindView(R.id.txt_request)
    TextViewBold txtRequest;
    @BindView(R.id.root_friend_request)
    LinearLayout llRootMemberRequest;
    @BindView(R.id.txt_member)
    TextViewMedium txtMember;
    @BindView(R.id.txt_group_admin_name)
    TextViewMedium txtGroupAdminName;

    /**
     * Current group detail: first read from the arguments in onViewCreated, then replaced by the
     * first entry of each successful refresh, and read by setParameterGetGroup for the group id it
     * sends.
     */
    GroupDetail groupDetail;
    /**
     * Stores only the detail, under the "group_detail" key that onViewCreated reads back; the
     * activity parameter is not put into the bundle.
     */
    public static GroupMemberFragment newInstance(HomeActivity activity, GroupDetail groupDetail) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_detail", groupDetail);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is checked at run time, so hosting this fragment in any activity that is not a
        // HomeActivity throws ClassCastException here.
        mActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_group_members, container, false);
        // Consume clicks so they don't reach views beneath this fragment
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Binding must come before initView, which uses the bound RecyclerViews; binding also
        // attaches the tab and back click handlers.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are absent when the fragment was built without newInstance; groupDetail then
        // keeps its current value.
        if (getArguments() != null) {
            groupDetail = (GroupDetail) getArguments().getSerializable("group_detail");

            // The header and both lists are filled only when an admin model is present, so a
            // detail without one leaves them empty.
            if (groupDetail != null && groupDetail.getGroupAdminModel() != null) {
                MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getGroupAdminModel().getProfilePic()), imgGroupAdmin);
                txtGroupAdminName.setText(groupDetail.getGroupAdminModel().getFirstName() + " " + groupDetail.getGroupAdminModel().getLastName());
                setList(groupDetail);
            }
        }
        // Only the creator gets the tab section; anyone else sees the plain member label instead.
        // Example: createdBy equal to the stored user's ID hides txtMember and shows the tabs; any
        // other value does the reverse.
        if (groupDetail.getCreatedBy().equals(MyUtils.getUserData(mActivity).getUserID())) {
            txtMember.setVisibility(View.GONE);
            llRootMemberRequest.setVisibility(View.VISIBLE);
        } else {
            txtMember.setVisibility(View.VISIBLE);
            llRootMemberRequest.setVisibility(View.GONE);

        }
    }

    /**
     * Gives both lists vertical linear layouts and the same divider decoration, and loads the
     * user's picture into img_user, which is looked up directly rather than bound.
     */
    void initView() {

        // Fixed size tells RecyclerView that adapter changes don't change its own dimensions, so
        // it can skip a layout pass of its parent.
        rvRequestList.setHasFixedSize(true);
        mLayoutManagerRequest = new LinearLayoutManager(getActivity());
        rvRequestList.setLayoutManager(mLayoutManagerRequest);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvRequestList.addItemDecoration(dividerItemDecoration);


        rvMembers.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvMembers.setLayoutManager(mLayoutManagerFeeds);
        rvMembers.addItemDecoration(dividerItemDecoration);

        // The cast requires img_user to be a CircleImageView in the layout; any other type throws
        // ClassCastException.
        MyUtils.loadProfilePic((CircleImageView) root.findViewById(R.id.img_user), mActivity);
    }

    /**
     * The request list gets a fresh adapter whenever it is present, so an empty one empties the
     * Requests tab. A non-empty member list gets a fresh adapter; a null or empty one leaves
     * whatever adapter the view already had.
     */
    void setList(GroupDetail groupDetail) {
        if (groupDetail.getAlGroupRequestList() != null) {
            // Accept and reject taps from this adapter go to onAcceptRejectFriendRequest, which
            // sends them to the server.
            RequestedFriendAdapter adapter = new RequestedFriendAdapter(mActivity, null, groupDetail.getAlGroupRequestList(), onAcceptRejectFriendRequest);
            rvRequestList.setAdapter(adapter);
        }
        if (groupDetail.getAlGroupMemberList() != null && groupDetail.getAlGroupMemberList().size() > 0) {
            MemberAdapter adapter = new MemberAdapter(mActivity, groupDetail.getAlGroupMemberList());
            rvMembers.setAdapter(adapter);
        }
    }

    /**
     * Selected tab gets white text on the blue fill, the other gets primary-colored text on white,
     * and only the member list stays visible; onRequestsClicked mirrors this for the request list.
     */
    @OnClick(R.id.root_friends)
    public void onFriendsClicked(View view) {
        txtFriends.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txtRequest.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        rlFriend.setBackgroundResource(R.drawable.square_filled_blue_bg);
        rlRequest.setBackgroundResource(R.drawable.square_filled_white_bg);
        rvRequestList.setVisibility(View.GONE);
        rvMembers.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.root_request)
    public void onRequestsClicked(View view) {
        txtFriends.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txtRequest.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        rlRequest.setBackgroundResource(R.drawable.square_filled_blue_bg);
        rlFriend.setBackgroundResource(R.drawable.square_filled_white_bg);
        rvRequestList.setVisibility(View.VISIBLE);
        rvMembers.setVisibility(View.GONE);

    }

    /**
     * Hands off to the host activity's back handling, the same path a system back press takes.
     */
    @OnClick({R.id.ing_back})
    public void onBack() {
        mActivity.onBackPressed();
    }

    /**
     * Maps adapter actions to the server call: accept sends IsAccepted true, reject sends false,
     * and cancel does nothing here.
     */
    OnAcceptRejectFriendRequest onAcceptRejectFriendRequest = new OnAcceptRejectFriendRequest() {
        @Override
        public void onCancelFriendRequest(String requestId, int position) {

        }

        @Override
        public void onAcceptFriendRequest(String requestId, int position) {
            webCallRejectMemberRequest(true, requestId, position);
        }

        @Override
        public void onRejectFriendRequest(String requestId, int position) {
            webCallRejectMemberRequest(false, requestId, position);
        }
    };

    /**
     * Offline, shows a no-internet message and sends nothing. Otherwise posts GroupJoinRequestId
     * and IsAccepted as a JSON body. Success code 1 shows the server message and refreshes the
     * group, so the handled request drops out of the list; code 0 shows the message in gray; other
     * codes show nothing.
     */
    void webCallRejectMemberRequest(boolean accepted, String requestId, int groupId) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        // Only a hint to the runtime, which may ignore it; nothing here depends on it.
        System.gc();
        // A new service proxy is created from APIClient's client on every call.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseStatus> call = apiInterface.acceptRejectGroupMember(RequestBody.create(MediaType.parse("application/json"), setParameterAcceptReject(accepted, requestId).toString()));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                // The dialog is dismissed before the isAdded check so it never stays up after the
                // fragment detached meanwhile; the check then keeps UI and getContext calls off a
                // detached fragment, where getContext returns null.
                MyUtils.dismissDialog();
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    ResponseStatus model = response.body();

                    // A null body falls through with no message shown.
                    if (model != null) {
                        switch (model.getSuccess()) {

                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, model.getMessage(), 0);
                                break;
                            case 1:
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, model.getMessage(), 0);
                                webCallGetGroupDetail();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Non-2xx responses show the error text WebUtils reads from the response.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded()) return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Builds the accept/reject body; a JSONException is only printed, so the caller may receive a
     * partly filled object.
     */
    JSONObject setParameterAcceptReject(boolean accepted, String requestId)  {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupJoinRequestId",requestId);
            jsonObject.put("IsAccepted",accepted);
            }catch (JSONException e){
                e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Refetches the group by id. On code 1 with a non-empty list, the first entry replaces
     * groupDetail and setList rebuilds the adapters; the header and section visibility set in
     * onViewCreated are not redone. A null or empty list shows "No data found."; code 0 shows the
     * server message; other codes do nothing.
     */
    void webCallGetGroupDetail() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        MyUtils.showDialog(mActivity);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<ResponseGroupDetail> call = apiInterface.GetGroup(RequestBody.create(MediaType.parse("application/json"), setParameterGetGroup().toString()));
        call.enqueue(new Callback<ResponseGroupDetail>() {
            @Override
            public void onResponse(Call<ResponseGroupDetail> call, Response<ResponseGroupDetail> response) {
                MyUtils.dismissDialog();
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    ResponseGroupDetail model = response.body();
                    switch (model.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), model.getMessage(), 0);
                            break;
                        case 1:
                            if (model.getGroupDetail() != null && model.getGroupDetail().size() > 0) {
                                groupDetail = model.getGroupDetail().get(0);
                                setList(groupDetail);
                            } else {
                                MessageUtilDialog.showMessageGray(root, getContext(), "No data found.", 0);
                            }
                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseGroupDetail> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded()) return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }


    /**
     * Sends the id of the detail currently held, which after a refresh is the refreshed one; with
     * no arguments the body is an empty JSON object.
     */
    JSONObject setParameterGetGroup() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (getArguments() != null) {
                jsonObject.put("GroupId", groupDetail.getGroupId());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
