/*
 * Shows one group's details, up to six member avatars and its feed list, and lets the user join,
 * leave or delete the group, open a new post, and like or unlike feeds. The "group_id" argument
 * keys every request body. onViewCreated starts the detail request, and its response callback then
 * starts both the membership check and the feed load. The admin flag set from the detail response
 * and the membership flag set by the check together decide the join/leave button and the option
 * label. The activity holds onAddDiscussion from onCreate to onDestroy, so a finished post reloads
 * the feed.
 */
package com.solrozo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.Response.group.ResponseAllGroupFeeds;
import com.solrozo.Web.Response.group.ResponseGroupDetail;
import com.solrozo.Web.Response.group.ResponseIsGroupMember;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.GroupFeedAdapter;
import com.solrozo.fragments.hoopers.Group.AddPostFragment;
import com.solrozo.interfaces.OnAddDiscussion;
import com.solrozo.interfaces.OnBottomMenuItemClick;
import com.solrozo.interfaces.OnLikeUnlikeListener;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.EventGroupOptions;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.ui_components.TextViewSemiBold;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by HomeActivity: onCreate casts the activity without a check, so any other host
 * throws ClassCastException.
 */
public class GroupDetailAndFeedsFragment extends Fragment {

    /**
     * The six avatar slots are filled in order by showMemberImages. Slots past the member count
     * are not touched and keep their layout visibility.
     */
    @BindView(R.id.img_frnd_one)
    CircleImageView imageFriendOne;

    @BindView(R.id.img_frnd_two)
    CircleImageView imageFriendTwo;

    @BindView(R.id.img_frnd_three)
    CircleImageView imageFriendThree;

    @BindView(R.id.img_frnd_four)
    CircleImageView imageFriendFour;

    @BindView(R.id.img_frnd_five)
    CircleImageView imageFriendFive;
    @BindView(R.id.img_frnd_six)
    CircleImageView imageFriendSix;
    @BindView(R.id.txtGroupName)
    TextViewSemiBold txtGroupName;

    @BindView(R.id.txt_group_descp)
    TextViewMedium txtGroupDescp;

    /**
     * Its text is the member total from the detail response, and tapping it opens the member list
     * through onMemberCountClick.
     */
    @BindView(R.id.txt_members_count)
    TextViewBold txtMemberCounts;

    /**
     * Only changeJoinLeaveButton sets its label, background and visibility, and only after a
     * successful membership response.
     */
    @BindView(R.id.txt_join_leave)
    TextViewSemiBold txtJOinLeaveGroup;

    /**
     * Gaining focus opens AddPostFragment instead of typing here, so posts are written on that
     * screen.
     */
    @BindView(R.id.edi_post)
    EditTextMedium edtPost;

    @BindView(R.id.rv_feeds)
    RecyclerView rvFeeds;

    /**
     * Visibility comes from the optional "is_public_group" argument, and a tap posts the options
     * event through onOptionClick.
     */
    @BindView(R.id.rl_options)
    RelativeLayout rlOption;

    /**
     * Shown for the admin or a member and hidden otherwise, by changeJoinLeaveButton.
     */
    @BindView(R.id.root_discussion)
    LinearLayout llDiscussion;

    /**
     * Loads the map URL from the detail response exactly as received.
     */
    @BindView(R.id.web_map)
    WebView mapWebView;

    @BindView(R.id.image_group)
    ImageView image_group;


    /**
     * Set in onCreate. Every web call uses it for the network check, the progress dialog and error
     * strings.
     */
    HomeActivity mActivity;
    /**
     * Holds the runtime class name.
     */
    public final String TAG = getClass().getName();

    View root;
    /**
     * Stays null until a detail response with a non-empty list arrives. onMemberCountClick checks
     * for null, and showMemberImages relies on it being set.
     */
    GroupDetail groupDetail;
    /**
     * Both are instance fields declared final with constant initializers, so Java treats them as
     * constants, and that is what lets them serve as switch case labels.
     */
    final int JOIN_GROUP = 0;
    final int LEAVE_GROUP = 1;
    /**
     * isAdmin is set true only when the group's creator id equals the current user id, and nothing
     * here sets it back to false. Each membership response overwrites isMyGroup. Admin takes
     * precedence over member in both onOptionClick and changeJoinLeaveButton.
     */
    boolean isAdmin = false, isMyGroup = false;

    /**
     * Replaced by a new adapter each time the feed response carries a non-empty list. Like results
     * are applied to whichever adapter is current.
     */
    GroupFeedAdapter groupFeedAdapter;
    LinearLayoutManager mLayoutManagerFeeds;


    /**
     * Rebuilt from APIClient at the start of each web call.
     */
    APIInterface apiInterface;

    /**
     * Stores only the group id. Without "is_public_group", onViewCreated leaves the options view
     * at its layout visibility.
     */
    public static GroupDetailAndFeedsFragment newInstance(HomeActivity mActivity, String groupId) {
        GroupDetailAndFeedsFragment groupDetailAndFeedsFragmentFragment = new GroupDetailAndFeedsFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("group_id", groupId);
        groupDetailAndFeedsFragmentFragment.setArguments(mBundle);

        return groupDetailAndFeedsFragmentFragment;
    }
    /**
     * With isPublic true the options view is shown, and with false it is hidden.
     */
    public static GroupDetailAndFeedsFragment newInstance(HomeActivity mActivity, String groupId,boolean isPublic) {
        GroupDetailAndFeedsFragment groupDetailAndFeedsFragmentFragment = new GroupDetailAndFeedsFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("group_id", groupId);
        mBundle.putBoolean("is_public_group",isPublic);
        groupDetailAndFeedsFragmentFragment.setArguments(mBundle);

        return groupDetailAndFeedsFragmentFragment;
    }

    /**
     * Registering here pairs with clearing in onDestroy, so the activity calls back to reload
     * feeds only while this fragment exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
        mActivity.setOnAddDiscussion(onAddDiscussion);

    }

    @Override
    public void onDestroy() {
        // Cleared before super so no later post-added callback reaches a destroyed fragment.
        mActivity.setOnAddDiscussion(null);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragemnt_group_feeds, container, false);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views behind the fragment.
            }
        });

        // Bound fields are null until bind runs, and initView uses rvFeeds, so bind must come
        // first.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Options visibility is only changed when the key is present, so the first newInstance
        // variant leaves it alone.
        if (getArguments() != null && getArguments().containsKey("is_public_group")) {
                if (getArguments().getBoolean("is_public_group")) {
                    rlOption.setVisibility(View.VISIBLE);
                }else {
                    rlOption.setVisibility(View.GONE);
                }
        }
        // Only gaining focus (b true) opens the post screen, and losing focus does nothing.
        edtPost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b)onDiscussionClick(view);
            }
        });
        // Requests start here, after binding, because their callbacks write into bound views and
        // root.
        getAllData();
    }

    /**
     * Starts only the detail request. Membership and feeds are chained from its callback. It also
     * runs again after a successful join.
     */
    void getAllData() {
        webCallGetGroupDetail();
    }


    /**
     * Sets up a vertical list with dividers. The adapter is attached later, when feeds arrive.
     */
    void initView() {
        rvFeeds.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvFeeds.setLayoutManager(mLayoutManagerFeeds);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvFeeds.addItemDecoration(dividerItemDecoration);
    }

    @OnClick(R.id.txt_members_count)
    public void onMemberCountClick(View view){

        // groupDetail stays null until the detail response has set it; until then there are no
        // members to show.
        if (groupDetail == null)
            return;
        // Passes the loaded detail to the member screen. The keyboard is closed only if adding the
        // fragment did not throw, and an IllegalAccessException is printed while this screen
        // stays.
        GroupMemberFragment groupMemberFragment = GroupMemberFragment.newInstance(mActivity,groupDetail);
        try {
            FragmentHandler.getInstance().addFragment(mActivity, groupMemberFragment, groupMemberFragment.TAG);
            mActivity.closeKeyboard();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.rl_options)
    public void onOptionClick(View view){
        // These label strings must match the case strings in onBottomMenuItemClick exactly, or the
        // chosen item does nothing. Before the membership response arrives, a non-admin gets "Join
        // Group" because isMyGroup starts false.
        if(isAdmin){
            EventBus.getDefault().post(new EventGroupOptions("Delete Group",  "", getActivity(), onBottomMenuItemClick));
        }else if(isMyGroup){
            EventBus.getDefault().post(new EventGroupOptions("Leave Group", "", getActivity(), onBottomMenuItemClick));
        }else{
            EventBus.getDefault().post(new EventGroupOptions("Join Group", "", getActivity(), onBottomMenuItemClick));
        }
    }
    @OnClick(R.id.back)
    public void onBackClicked(View view){
        mActivity.onBackPressed();
    }

    @OnClick({R.id.root_discussion, R.id.txt_discussion})
    public void onDiscussionClick(View view) {
        // The group id comes from the arguments, so this works before the detail has loaded. The
        // focus listener can trigger this as soon as the view exists.
        AddPostFragment addPostFragment = AddPostFragment.newInstance(mActivity, getArguments().getString("group_id"));
        try {
            FragmentHandler.getInstance().addFragment(mActivity, addPostFragment, addPostFragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * The activity invokes this after a discussion is added. It reloads the feed, which swaps in a
     * new adapter when the list is non-empty.
     */
    OnAddDiscussion onAddDiscussion = new OnAddDiscussion() {
        @Override
        public void onAddDiscussion() {
            webCallGetAllFeeds();
        }
    };
    /**
     * Maps the option label back to a web call. Labels other than the three cases are ignored.
     */
    OnBottomMenuItemClick onBottomMenuItemClick = new OnBottomMenuItemClick() {
        @Override
        public void onBottomMenuItemClick(String value) {
            switch (value){
                case "Join Group":
                    webCallJoinLeaveGroup(JOIN_GROUP);
                    break;
                case "Leave Group":
                    webCallJoinLeaveGroup(LEAVE_GROUP);
                    break;
                case "Delete Group":
                    webCallDeleteGroup();
                    break;
            }
        }
    };
    /**************************Web Calls*****************************************************/
    /**
    *   Get Group Detail Web Call.
    * */
    void webCallGetGroupDetail() {
        // Offline, this returns before the callback, so the membership check and feed load chained
        // from it never start either.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet),Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        // Dismissed as the first step of onResponse and of onFailure.
        MyUtils.showDialog(mActivity);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseGroupDetail> call = apiInterface.GetGroup(RequestBody.create(MediaType.parse("application/json"), setParameterGetGroup().toString()));
        call.enqueue(new Callback<ResponseGroupDetail>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGroupDetail> call, @NonNull Response<ResponseGroupDetail> response) {
                MyUtils.dismissDialog();
                // Dismissing before the isAdded check closes the dialog even when the fragment has
                // gone. Returning here also skips the chained calls, which would touch views and
                // context.
                if(!isAdded())return;
                if (response.isSuccessful()) {
                    ResponseGroupDetail responseGroupDetails = response.body();
                    // Success 0 shows the server message. Any other value matches no case and
                    // falls through to the chained calls with no message.
                    switch (responseGroupDetails.getSuccess()) {

                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), responseGroupDetails.getMessage(),Toast.LENGTH_SHORT);
                            break;

                        case 1:
                            // Only the first element of the detail list is used.
                            if (responseGroupDetails.getGroupDetail() != null && responseGroupDetails.getGroupDetail().size() > 0) {
                                mapWebView.loadUrl(responseGroupDetails.getGroupDetail().get(0).getGroupMapImageUrl());
                                txtGroupName.setText("" + responseGroupDetails.getGroupDetail().get(0).getGroupName());
                                txtGroupDescp.setText("" + responseGroupDetails.getGroupDetail().get(0).getGroupDescription());
                                txtMemberCounts.setText(MyUtils.add_S_IfRequired(responseGroupDetails.getGroupDetail().get(0).getTotalMembers(), "Member"));
                                // A null creator leaves isAdmin unchanged. For example, a creator
                                // "42" and a user id "42" set isAdmin, so the options label
                                // becomes "Delete Group" and the button reads "Delete".
                                if (responseGroupDetails.getGroupDetail().get(0).getCreatedBy() != null && responseGroupDetails.getGroupDetail().get(0).getCreatedBy().equals(MyUtils.getUserData(getActivity()).getUserID())) {
                                    isAdmin = true;
                                }
                                // Assigned after the views are filled and before showMemberImages,
                                // which reads it.
                                groupDetail = responseGroupDetails.getGroupDetail().get(0);
                                showMemberImages();
                            } else {
                                MessageUtilDialog.showMessageGray(root, getContext(), "No data found.",Toast.LENGTH_SHORT);
                            }
                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()),Toast.LENGTH_SHORT);
                }
                System.gc();
                // Runs after any HTTP response, including error statuses and the "No data found."
                // case, but not after onFailure. Because the admin decision above is made first,
                // changeJoinLeaveButton sees isAdmin when the membership result arrives. Both
                // calls are started without waiting for each other.
                webCallValidateGroupMember();
                webCallGetAllFeeds();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGroupDetail> call, @NonNull Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * reusable Json Builder used for GetGroup web call
     */
    JSONObject setParameterGetGroup() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Without arguments the body is an empty object. A null group id also leaves the key
            // out, because org.json put with a null value removes the mapping.
            if (getArguments() != null){
                jsonObject.put("GroupId", getArguments().getString("group_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    /**
     * Validate Group Member as join or leave.
     */
    void webCallValidateGroupMember() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet),Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseIsGroupMember> call = apiInterface.isGroupMember(RequestBody.create(MediaType.parse("application/json"), setParameterValidateGroupMember().toString()));
        call.enqueue(new Callback<ResponseIsGroupMember>() {
            @Override
            public void onResponse(@NonNull Call<ResponseIsGroupMember> call, @NonNull Response<ResponseIsGroupMember> response) {
                if (response.isSuccessful()) {
                    ResponseIsGroupMember responseValidateMember = response.body();
                    // Only success 1 changes state, and it reads the first entry of the data list.
                    // Other values leave isMyGroup and the button as they were.
                    if (responseValidateMember.getSuccess() == 1) {
                        isMyGroup = responseValidateMember.getmAlData().get(0).isMember();
                        changeJoinLeaveButton();
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()),Toast.LENGTH_SHORT);
                }
                System.gc();
                MyUtils.dismissDialog();
            }
            @Override
            public void onFailure(@NonNull Call<ResponseIsGroupMember> call, @NonNull Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Parameters For Group Member validations.
     */
    JSONObject setParameterValidateGroupMember() {
        JSONObject jsonObject = new JSONObject();
        UserData uerData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            if (getArguments() != null) {
                jsonObject.put("GroupId", getArguments().getString("group_id"));
                jsonObject.put("UserId", uerData.getUserID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Delete Group.
     */
    void webCallDeleteGroup() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet),Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The delete body is built by setParameterJoinGroup, which sends the group id and the
        // current user id.
        Call<ResponseStatus> call = apiInterface.deleteGroup(RequestBody.create(MediaType.parse("application/json"), setParameterJoinGroup().toString()));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(@NonNull Call<ResponseStatus> call, @NonNull Response<ResponseStatus> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP status alone pops this screen through the activity's back
                    // handling and then shows the deleted message. The body is not read.
                    mActivity.onBackPressed();
                    MessageUtilDialog.showMessagePrimaryColor(root, getContext(), mActivity.getString(R.string.msg_delete_group),Toast.LENGTH_SHORT);
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()),Toast.LENGTH_SHORT);
                }
                System.gc();
                MyUtils.dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseStatus> call, @NonNull Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Join, Leave group
     * @param joinLeave value for join or leave group.
     */
    void webCallJoinLeaveGroup(final int joinLeave) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet),Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseStatus> call = null;
        // Only JOIN_GROUP and LEAVE_GROUP are passed in, from onBottomMenuItemClick. Both
        // endpoints take the same body.
        switch (joinLeave) {
            case JOIN_GROUP:
                call = apiInterface.joinGroup(RequestBody.create(MediaType.parse("application/json"), setParameterJoinGroup().toString()));
                break;
            case LEAVE_GROUP:
                call = apiInterface.leaveGroup(RequestBody.create(MediaType.parse("application/json"), setParameterJoinGroup().toString()));
                break;
        }
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(@NonNull Call<ResponseStatus> call, @NonNull Response<ResponseStatus> response) {
                if (response.isSuccessful()) {
                    switch (joinLeave) {
                        case JOIN_GROUP:
                            MessageUtilDialog.showMessagePrimaryColor(root, getContext(), mActivity.getString(R.string.msg_join_group),Toast.LENGTH_SHORT);
                            // Re-fetching the detail repeats the membership check, so a member now
                            // gets "Leave" on the button and "Leave Group" in the options.
                            getAllData();
                            break;
                        case LEAVE_GROUP:
                            // Leaving pops this screen, because a non-member is shown the Join
                            // state instead.
                            mActivity.onBackPressed();
                            MessageUtilDialog.showMessagePrimaryColor(root, getContext(), mActivity.getString(R.string.msg_leave_group),Toast.LENGTH_SHORT);
                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()),Toast.LENGTH_SHORT);
                }
                System.gc();
                MyUtils.dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseStatus> call, @NonNull Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error),Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Parameter to Join Group.
     */
    JSONObject setParameterJoinGroup() {
        // Shared by the join, leave and delete calls. The user id comes from MyPrefrences.
        JSONObject jsonObject = new JSONObject();
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            if (getArguments() != null) {
                jsonObject.put("GroupId", getArguments().getString("group_id"));
                jsonObject.put("UserId", userData.getUserID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shows the group image and the images of up to six group members.
     */
    void showMemberImages() {
        int countMember = groupDetail.getAlGroupMemberList().size();
        // The group image loads before the zero check, so a group with no members still shows it.
        MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getGroupImageUrl()),image_group);
        if(countMember==0)return;
        // Each slot is filled independently. With 3 members, slots one to three become visible
        // with profile pictures and slots four to six are untouched. Members beyond the sixth are
        // not shown.
        if (countMember>=1) {
            imageFriendOne.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getAlGroupMemberList().get(0).getProfilePic()),imageFriendOne);
        }
        if (countMember>=2) {
            imageFriendTwo.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getAlGroupMemberList().get(1).getProfilePic()),imageFriendTwo);
        }
        if (countMember>=3) {
            imageFriendThree.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getAlGroupMemberList().get(2).getProfilePic()),imageFriendThree);
        }
        if (countMember>=4) {
            imageFriendFour.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getAlGroupMemberList().get(3).getProfilePic()),imageFriendFour);
        }
        if (countMember>=5) {
            imageFriendFive.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getAlGroupMemberList().get(4).getProfilePic()),imageFriendFive);
        }
        if (countMember>=6) {
            imageFriendSix.setVisibility(View.VISIBLE);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(groupDetail.getAlGroupMemberList().get(5).getProfilePic()),imageFriendSix);
        }

    }

    /**
     * WebCall Get All feeds.
     */
    void webCallGetAllFeeds() {
        // Called from the detail callback and from onAddDiscussion after a post.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet),Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        MyUtils.showDialog(mActivity);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseAllGroupFeeds> call = apiInterface.getAllFeeds(RequestBody.create(MediaType.parse("application/json"), setParameterGetAllFeeds().toString()));
        call.enqueue(new Callback<ResponseAllGroupFeeds>() {
            @Override
            public void onResponse(@NonNull Call<ResponseAllGroupFeeds> call, @NonNull Response<ResponseAllGroupFeeds> response) {
                if (response.isSuccessful()) {
                    ResponseAllGroupFeeds responseAllFeeds = response.body();
                    switch (responseAllFeeds.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), responseAllFeeds.getMessage(),Toast.LENGTH_SHORT);
                            break;
                        case 1:
                            // A null or empty list keeps the previous adapter and shows no
                            // message.
                            if (responseAllFeeds.getAlGroupFeed() != null && responseAllFeeds.getAlGroupFeed().size() > 0) {
                                groupFeedAdapter = new GroupFeedAdapter(mActivity, 11,responseAllFeeds.getAlGroupFeed(),onLikeUnlikeListener);
                                rvFeeds.setAdapter(groupFeedAdapter);
                            }
                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()),Toast.LENGTH_SHORT);
                }
                System.gc();
                MyUtils.dismissDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseAllGroupFeeds> call, @NonNull Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Parameters For Get All feeds
     */
    JSONObject setParameterGetAllFeeds() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (getArguments() != null) {
                jsonObject.put("GroupId", getArguments().getString("group_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     *  Interface Listener on like unlike.
     *
     */
    OnLikeUnlikeListener onLikeUnlikeListener = new OnLikeUnlikeListener() {
        @Override
        public void onLikeUnlike(String feedId, boolean isLike,int position) {
            webCallSetLikeUnlike(feedId, isLike,position);
        }
    };
    /**
     * WebCall SetLikeUnlike On Feeds.
     */
    void webCallSetLikeUnlike(final String groupFeedId, final boolean isLike, final int position) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet),Toast.LENGTH_SHORT);
            return;
        }
        System.gc();
        MyUtils.showDialog(mActivity);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ResponseStatus> call = apiInterface.setLikeUnLike(RequestBody.create(MediaType.parse("application/json"), setParameterSetLikeUnlike(isLike, groupFeedId).toString()));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(@NonNull Call<ResponseStatus> call, @NonNull Response<ResponseStatus> response) {
                if (response.isSuccessful()) {
                    ResponseStatus responseFeedsLikeUnlike = response.body();
                    switch (responseFeedsLikeUnlike.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), responseFeedsLikeUnlike.getMessage(),Toast.LENGTH_SHORT);
                            break;
                        case 1:
                            // The row changes only after the server confirms with success 1. The
                            // position is the one captured at tap time and is applied to the
                            // current adapter.
                            groupFeedAdapter.changeLikeStatus(isLike, position);
                            break;
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()),Toast.LENGTH_SHORT);
                }
                System.gc();
                MyUtils.dismissDialog();
            }
            @Override
            public void onFailure(@NonNull Call<ResponseStatus> call, @NonNull Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Parameters For Like unlike webcall
     */
    JSONObject setParameterSetLikeUnlike(final boolean isLike, final String groupFeedId) {
        // For example, liking feed "7" gives a body with GroupFeedId "7", the current user's
        // UserId and IsLike true. All three keys are added only when arguments exist.
        JSONObject jsonObject = new JSONObject();
        try {
            if (getArguments() != null) {
                jsonObject.put("GroupFeedId", groupFeedId);
                jsonObject.put("UserId", MyUtils.getUserData(mActivity).getUserID());
                jsonObject.put("IsLike", isLike);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //  Change logic after Member validation.
    void changeJoinLeaveButton() {
        // Admin is checked before member, so a creator who is also a member gets "Delete". Every
        // branch makes the button visible. Only non-members lose the discussion entry, which
        // matches the "Join" label shown to them.
        if (isAdmin) {
            llDiscussion.setVisibility(View.VISIBLE);
            txtJOinLeaveGroup.setText("  Delete  ");
            txtJOinLeaveGroup.setBackgroundResource(R.drawable.rounded_red_button);
            txtJOinLeaveGroup.setVisibility(View.VISIBLE);

        } else if (isMyGroup) {
            llDiscussion.setVisibility(View.VISIBLE);
            txtJOinLeaveGroup.setText("  Leave  ");
            txtJOinLeaveGroup.setBackgroundResource(R.drawable.rounded_red_button);
            txtJOinLeaveGroup.setVisibility(View.VISIBLE);
        } else {
            llDiscussion.setVisibility(View.GONE);
            txtJOinLeaveGroup.setText("Join");
            txtJOinLeaveGroup.setBackgroundResource(R.drawable.rounded_blue_button);
            txtJOinLeaveGroup.setVisibility(View.VISIBLE);
        }
    }
}
