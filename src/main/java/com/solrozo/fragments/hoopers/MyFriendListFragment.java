/*
 * Shows the signed-in user's friends and friend requests as two tabs, and lets the user remove a
 * friend, accept, reject or cancel a request, or send one. Each list is loaded by its own
 * asynchronous Retrofit call whose JSON body carries the stored user's id, and each reply fills a
 * RecyclerView with a fresh adapter. The adapters report row actions through the listener fields,
 * and each listener starts the matching web call. A successful change calls getAllData, so both
 * lists are fetched again instead of being edited in place. getAllData also runs on every onResume
 * and whenever the host activity calls the refresh listener, and matching push notifications
 * reload part of the data. The request list kept in alRequestedFriend is shared with the accept
 * path, which reads the new friend's id from it by row position.
 */
package com.solrozo.fragments.hoopers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.Friends.RequestedFriend;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Friends.ResponseRequestedFriend;
import com.solrozo.Web.Response.Friends.ResponseSearchUser;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.adapter.FriendListAdapter;
import com.solrozo.adapter.RequestedFriendAdapter;
import com.solrozo.adapter.SearchFriendAdapter;
import com.solrozo.comments.BaseActivity;
import com.solrozo.fragments.BaseFragment;
import com.solrozo.interfaces.OnAcceptRejectFriendRequest;
import com.solrozo.interfaces.OnListItemListeners;
import com.solrozo.interfaces.OnRequestFriendRefreshView;
import com.solrozo.interfaces.OnUnFriendListener;
import com.solrozo.interfaces.comet.OnCometsAddRemoveFriends;
import com.solrozo.resource.Constants;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseFragment and overrides its onNotificationArrive hook at the end; the host must be a
 * BaseActivity and, as onCreate requires, either a HomeActivity or a PlayerProfileActivity.
 */
public class MyFriendListFragment extends BaseFragment {
    /**
     * Holds the runtime class name, so a subclass would report its own name; it is an instance
     * field, not a constant.
     */
    public String TAG = getClass().getName();
    @BindView(R.id.edSearch)
    EditText edtSearch;
    @BindView(R.id.root_search)
    LinearLayout rootSearch;
    @BindView(R.id.rv_friend_list)
    RecyclerView rvFriendList;
    @BindView(R.id.rv_requested_list)
    RecyclerView rvRequestList;
    @BindView(R.id.rv_suggested_list)
    RecyclerView rvSuggestedList;
    @BindView(R.id.nested_Scroll_friends_suggested)
    NestedScrollView nestedScrollView;
    @BindView(R.id.txt_friends)
    TextViewBold txtFriends;
    @BindView(R.id.txt_request)
    TextViewBold txtRequest;
    @BindView(R.id.root_friends)
    RelativeLayout rlFriend;
    @BindView(R.id.root_request)
    RelativeLayout rlRequest;
    @BindView(R.id.txt_header)
    TextViewBold txtHeader;

    /**
     * Each list gets its own layout manager, because a RecyclerView's layout manager can be
     * attached to only one RecyclerView; the divider decoration, by contrast, is shared.
     */
    LinearLayoutManager mLayoutManagerFeeds, mLayoutManagerSuggested, mLayoutManagerRequest;
    /**
     * Kept after onCreateView because every message shown in the web-call callbacks is anchored on
     * this view.
     */
    View root;
    /**
     * Set in onCreate before any view exists, then used as the context for network checks,
     * dialogs, adapters and stored user data in every call below.
     */
    BaseActivity mActivity;
    /**
     * Rebuilt from APIClient at the start of each web call; no call depends on a value left here
     * by an earlier one.
     */
    APIInterface apiInterface;
    RequestedFriendAdapter requestedFriendAdapter;
    /**
     * Holds the last request list received; webCallRejectFriendRequest reads a row from it by
     * position, so an accept depends on webCallGetRequestedUsers having filled it first. It stays
     * null until the first successful requests reply that carries a list.
     */
    ArrayList<RequestedFriend> alRequestedFriend;
    /**
     * Registered with the host activity in onCreate; when the activity calls it, both lists reload
     * exactly as they do on resume.
     */
    OnRequestFriendRefreshView onRequestFriendRefreshView = new OnRequestFriendRefreshView() {
        @Override
        public void onFriendUpdateView() {
            getAllData();
        }
    };

    /**
     * Sets no arguments; a caller that wants getAllData to read a notification bundle must put
     * that bundle into the arguments itself.
     */
    public static MyFriendListFragment newInstance() {
        return new MyFriendListFragment();
    }

    /**
     * Called by FriendListAdapter rows; the row position is ignored because removal ends in a full
     * reload, not a single-row update.
     */
    OnUnFriendListener onUnFriendListener = new OnUnFriendListener() {
        @Override
        public void onUnfriend(String friendId, int position) {
            webCallUnFriend(friendId);
        }
    };
    /**
     * Given to the suggested-friends adapter; only the tapped user's id is sent, and the index is
     * not used.
     */
    OnListItemListeners onSendFriendRequest = new OnListItemListeners() {
        @Override
        public void onSendFriendRequest(UserData mUserData, int index) {
            webCallSendFriendRequest(mUserData.getUserID());
        }
    };
    /**
     * Given to RequestedFriendAdapter. Accept and reject share one endpoint and differ only in the
     * IsAccepted flag, while cancel uses its own endpoint.
     */
    OnAcceptRejectFriendRequest onAcceptRejectFriendRequest = new OnAcceptRejectFriendRequest() {
        @Override
        public void onAcceptFriendRequest(String requestId, int pos) {
            // Both flags true is the only combination that also adds the friend on CometChat
            // before reloading.
            webCallRejectFriendRequest(true, true, requestId, pos);
        }

        @Override
        public void onRejectFriendRequest(String requestId, int pos) {
            // isFriendRequest stays true but IsAccepted is false, so a success reply goes straight
            // to the reload branch with no CometChat step.
            webCallRejectFriendRequest(true, false, requestId, pos);
        }

        @Override
        public void onCancelFriendRequest(String requestId, int pos) {
            // The id passed here is what the adapter reports as requestId;
            // setParameterCancelFriendRequest sends it under the FriendId key.
            webCallCancelFriendRequest(requestId, pos);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hosted by PlayerProfileActivity (the profile's friends link) or HomeActivity (Hoopers).
        // The activity keeps the listener so it can ask for a reload through getAllData.
        mActivity = (BaseActivity) getActivity();
        // Any host that is not a HomeActivity is cast to PlayerProfileActivity, so attaching this
        // fragment to any other activity type fails here.
        if (mActivity instanceof HomeActivity)
            ((HomeActivity) mActivity).setOnRequestFriendRefreshView(onRequestFriendRefreshView);
        else
            ((PlayerProfileActivity) mActivity).setOnRequestFriendRefreshView(onRequestFriendRefreshView);

    }

    /**
     * Inflates without attaching to container, because the fragment manager adds the returned view
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_friend_list, container, false);
        // Consume clicks so they don't reach the views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Binding has to come before initView, which dereferences the bound RecyclerViews and
        // header; the @OnClick handlers are wired by this same call.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, including the first, so coming back from another
        // screen always refetches both lists.
        getAllData();
    }

    /**
     * Starts the friends call and the requests call back to back without waiting; they run in
     * parallel and each reply fills only its own list, so the order in which they arrive doesn't
     * matter.
     */
    void getAllData() {
        webCallGetMyFriends();
        webCallGetRequestedUsers();

        // The notification bundle is removed once read, so only the first load after the
        // notification switches to the Requests tab.
        if (getArguments() != null && getArguments().containsKey(Constants.Notification.KEY_NOTIFICATION_BUNDLE)) {
            Bundle bundle = getArguments().getBundle(Constants.Notification.KEY_NOTIFICATION_BUNDLE);
            getArguments().remove(Constants.Notification.KEY_NOTIFICATION_BUNDLE);
            // The "type" entry picks the tab: a received request opens Requests, an added-friend
            // notice keeps the default Friends tab, and any other type changes nothing.
            switch (bundle.getString("type")) {
                case "friendaddedfriend":
                    break;
                case "friendrequestreceived":
                    // onRequestsClicked never reads its View argument, so passing null works here.
                    onRequestsClicked(null);
                    break;
            }
        }
    }

    /**
     * Configures the three lists once per view creation, right after binding; adapters are
     * attached later by the web-call replies.
     */
    void initView() {
        // Tells RecyclerView that changes in adapter content won't change the list's own size, so
        // it skips relayout of its parent on updates.
        rvFriendList.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvFriendList.setLayoutManager(mLayoutManagerFeeds);
        // One vertical divider instance is added to all three lists.
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvFriendList.addItemDecoration(itemDecoration);

        rvRequestList.setHasFixedSize(true);
        mLayoutManagerRequest = new LinearLayoutManager(getActivity());
        rvRequestList.setLayoutManager(mLayoutManagerRequest);
        rvRequestList.addItemDecoration(itemDecoration);

        rvSuggestedList.setHasFixedSize(true);
        mLayoutManagerSuggested = new LinearLayoutManager(getActivity());
        rvSuggestedList.setLayoutManager(mLayoutManagerSuggested);
        rvSuggestedList.addItemDecoration(itemDecoration);

        // The search row starts hidden, so onSearchClicked runs only if something makes
        // root_search visible again.
        rootSearch.setVisibility(View.GONE);
        // The header text also works as a back button through onCancel.
        txtHeader.setText("Friends");
    }

    @OnClick(R.id.root_search)
    public void onSearchClicked(View v) {
        // The keyboard is closed before SearchFriendsFragment is added on top through
        // FragmentHandler; if mActivity is null nothing happens, and an IllegalAccessException
        // from addFragment is only printed.
        SearchFriendsFragment searchFriends = SearchFriendsFragment.newInstance();
        try {
            if (mActivity != null) {
                mActivity.closeKeyboard();
                FragmentHandler.getInstance().addFragment(mActivity, searchFriends, searchFriends.TAG);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_header)
    public void onCancel(View view) {
        // Delegates to the host's back handling, so the result depends on that activity's back
        // stack.
        mActivity.onBackPressed();
    }

    /**
     * Styles the chosen tab as white text on blue and the other as blue on white, then shows the
     * nested scroll view and hides the request list; onRequestsClicked is its exact mirror, so a
     * change to one needs the matching change to the other.
     */
    @OnClick(R.id.txt_friends)
    public void onFriendsClicked(View view) {
        txtFriends.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        txtRequest.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        rlFriend.setBackgroundResource(R.drawable.square_filled_blue_bg);
        rlRequest.setBackgroundResource(R.drawable.square_filled_white_bg);
        rvRequestList.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Also called from getAllData with a null view when a friend-request notification opened the
     * fragment.
     */
    @OnClick(R.id.txt_request)
    public void onRequestsClicked(View view) {
        txtFriends.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        txtRequest.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        rlRequest.setBackgroundResource(R.drawable.square_filled_blue_bg);
        rlFriend.setBackgroundResource(R.drawable.square_filled_white_bg);
        rvRequestList.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
    }

    /**
     * Pattern shared by every web call below: check connectivity and show a no-internet message
     * without contacting the server, show the progress dialog, post a JSON body built by a
     * setParameter method, and handle the reply in Retrofit's callbacks on the main thread.
     */
    void webCallSendFriendRequest(String friendId) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The JSONObject's string form is sent as the raw body with the JSON media type.
        Call<ResponseStatus> call = apiInterface.sendFriendRequest(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterSendFriendRequest(friendId)).toString()
                ));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                // The dialog is dismissed before the isAdded check so it closes even when the
                // fragment was detached while the call ran.
                MyUtils.dismissDialog();
                // Once the fragment is detached, getContext returns null and the bound views are
                // stale, so the reply is dropped.
                if (!isAdded())
                    return;
                // Only the HTTP status is checked here; the body's success flag is never read, so
                // any 2xx reply leads to a reload.
                if (response.isSuccessful()) {
                    // A successful send reloads both lists.
                    getAllData();
                } else {
                    // readErrorMessages turns the error response into the text shown in the gray
                    // message.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                // The progress dialog was already closed at the top, on every reply path.
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                // onFailure covers cases with no usable reply, such as a network error or a body
                // that can't be parsed, and shows the generic server-error string.
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Builds {"UserId": stored user id, "FriendId": friendId}; a JSONException is only printed,
     * and the partly filled object is still returned and sent.
     */
    JSONObject setParameterSendFriendRequest(String friendId) {
        JSONObject jsonObject = new JSONObject();
        // The sender's id comes from the user data stored in MyPrefrences, not from any field of
        // this fragment.
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            jsonObject.put("UserId", userData.getUserID());
            jsonObject.put("FriendId", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    void webCallGetMyFriends() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The friends, suggested and requested calls all send the same body from
        // setParameterGetRequestedUsers, which holds only the user's id.
        Call<ResponseSearchUser> call = apiInterface.getMyFriendList(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterGetRequestedUsers()).toString()
                ));
        call.enqueue(new Callback<ResponseSearchUser>() {
            @Override
            public void onResponse(Call<ResponseSearchUser> call, Response<ResponseSearchUser> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResponseSearchUser responseSuggestedFriend = response.body();
                    if (responseSuggestedFriend != null) {
                        // A success flag of 0 shows the server's message and keeps the current
                        // list; 1 replaces the adapter; any other value, or a null body, leaves
                        // the list as it was with no message.
                        switch (responseSuggestedFriend.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, responseSuggestedFriend.getMessage(), 0);
                                break;
                            case 1:
                                // A null user list keeps the old adapter, so such a reply does not
                                // clear rows shown earlier.
                                if (responseSuggestedFriend.getAlUserData() != null) {
                                    // A new adapter is built on every reply instead of the old one
                                    // being updated, which is why no friends-adapter field is
                                    // kept.
                                    FriendListAdapter mFriendListAdapter = new FriendListAdapter(mActivity, responseSuggestedFriend.getAlUserData(), onUnFriendListener);
                                    rvFriendList.setAdapter(mFriendListAdapter);
                                }
                                break;
                        }
                    }
                } else {
                    // An HTTP error clears the friends list, whereas a success flag of 0 keeps it.
                    rvFriendList.setAdapter(null);
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseSearchUser> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Fills rvSuggestedList with SearchFriendAdapter rows whose send action goes through
     * onSendFriendRequest; the reply handling matches webCallGetMyFriends case for case.
     */
    void webCallGetSuggestedFriends() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseSearchUser> call = apiInterface.getMySuggestedFriendList(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterGetRequestedUsers()).toString()
                ));
        call.enqueue(new Callback<ResponseSearchUser>() {
            @Override
            public void onResponse(Call<ResponseSearchUser> call, Response<ResponseSearchUser> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResponseSearchUser responseSuggestedFriend = response.body();
                    if (responseSuggestedFriend != null) {
                        switch (responseSuggestedFriend.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, responseSuggestedFriend.getMessage(), 0);
                                break;
                            case 1:
                                if (responseSuggestedFriend.getAlUserData() != null) {
                                    SearchFriendAdapter mFriendAdapter = new SearchFriendAdapter(mActivity, responseSuggestedFriend.getAlUserData(), onSendFriendRequest);
                                    rvSuggestedList.setAdapter(mFriendAdapter);
                                }
                                break;
                        }
                    }
                } else {
                    // As with the friends list, an HTTP error empties the suggested list, while a
                    // success flag of 0 only shows the message.
                    rvSuggestedList.setAdapter(null);
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseSearchUser> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Removes a friend on the server first, and only after a success flag of 1 removes the
     * friendship on CometChat as well.
     */
    void webCallUnFriend(String frndId) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseStatus> call = apiInterface.removeFriend(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterRemoveFriend(frndId)).toString()
                ));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResponseStatus responseStatus = response.body();
                    if (responseStatus != null) {
                        switch (responseStatus.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, responseStatus.getMessage(), 0);
                                break;
                            case 1:
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, responseStatus.getMessage(), 0);
                                // false marks a removal. Both CometChat outcomes reload the lists,
                                // so a CometChat failure is not shown to the user.
                                MyUtils.webCallAddFriendOnCometChat(mActivity, false, frndId, new OnCometsAddRemoveFriends() {
                                    @Override
                                    public void onCometAdd_Remove_FriendsSuccessful(boolean isSuccess) {
                                        getAllData();
                                    }

                                    @Override
                                    public void onCometAdd_Remove_FriendsFailed(boolean isSuccess) {
                                        getAllData();
                                    }
                                });
                                break;
                        }
                    }
                } else {
                    // This call fills no list, so an HTTP error only shows the message and the
                    // lists keep their rows.
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Same body shape as setParameterSendFriendRequest: the stored UserId plus the friend's id.
     */
    JSONObject setParameterRemoveFriend(String frndId) {
        JSONObject jsonObject = new JSONObject();
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            jsonObject.put("UserId", userData.getUserID());
            jsonObject.put("FriendId", frndId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Loads the list shown on the Requests tab and records it in alRequestedFriend for the accept
     * path.
     */
    void webCallGetRequestedUsers() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseRequestedFriend> call = apiInterface.getRequestedFriends(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterGetRequestedUsers()).toString()
                ));
        call.enqueue(new Callback<ResponseRequestedFriend>() {
            @Override
            public void onResponse(Call<ResponseRequestedFriend> call, Response<ResponseRequestedFriend> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResponseRequestedFriend responseRequestedFriend = response.body();
                    if (responseRequestedFriend != null) {
                        switch (responseRequestedFriend.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, responseRequestedFriend.getMessage(), 0);
                                break;
                            case 1:
                                if (responseRequestedFriend.getAlRequestedFriendData() != null) {
                                    // The list is stored before the adapter is built from it, so
                                    // row positions from this adapter index the same list in
                                    // webCallRejectFriendRequest.
                                    alRequestedFriend = responseRequestedFriend.getAlRequestedFriendData();
                                    requestedFriendAdapter = new RequestedFriendAdapter(mActivity, alRequestedFriend, null, onAcceptRejectFriendRequest);
                                    rvRequestList.setAdapter(requestedFriendAdapter);
                                }
                                break;
                        }
                    }
                } else {
                    // An HTTP error clears rvRequestList, but alRequestedFriend still holds the
                    // previous list.
                    rvRequestList.setAdapter(null);
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseRequestedFriend> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Shared body for the three list calls: {"UserId": stored user id}.
     */
    JSONObject setParameterGetRequestedUsers() {
        JSONObject jsonObject = new JSONObject();
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            jsonObject.put("UserId", userData.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * pos is the request's row, whose friend is added on CometChat after an accept. On success the
     * lists reload instead of one row being edited.
     */
    void webCallRejectFriendRequest(boolean isFriendRequest, boolean IsAccepted, String frndRequestId, int pos) {
        // For an accept of the row at position 2, the call sends {"FriendRequestId": id,
        // "IsAccepted": true}; on a success flag of 1 it shows the message, adds
        // requestedFriends.get(2).getFriendId() on CometChat, and reloads both lists whatever
        // CometChat reports.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The list is captured when the call starts, so even if a reload replaces
        // alRequestedFriend before the reply arrives, pos still indexes the list the tapped row
        // came from.
        final ArrayList<RequestedFriend> requestedFriends = alRequestedFriend;
        Call<ResponseStatus> call = apiInterface.acceptRejectFriendRequest(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterAcceptReject(IsAccepted, frndRequestId)).toString()
                ));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResponseStatus requestStatus = response.body();
                    if (requestStatus != null) {
                        // A success flag of 0 shows the server's message and leaves both lists
                        // untouched; other values do nothing.
                        switch (requestStatus.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, requestStatus.getMessage(), 0);
                                break;
                            case 1:
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, requestStatus.getMessage(), 0);
                                if (isFriendRequest && IsAccepted) {
                                    // The id handed to the comet call is the new friend's user
                                    // id from the request's row. The lists reload only from inside
                                    // this callback, on both its success and failure paths.
                                    MyUtils.webCallAddFriendOnCometChat(mActivity, IsAccepted, requestedFriends.get(pos).getFriendId(), new OnCometsAddRemoveFriends() {
                                        @Override
                                        public void onCometAdd_Remove_FriendsSuccessful(boolean isSuccess) {
                                            getAllData();
                                        }

                                        @Override
                                        public void onCometAdd_Remove_FriendsFailed(boolean isSuccess) {
                                            getAllData();
                                        }
                                    });
                                } else {
                                    // Both callers shown here pass isFriendRequest as true, so
                                    // this branch is reached on a reject and reloads at once.
                                    getAllData();
                                }
                                break;
                        }
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Holds only the request id and the decision, for example FriendRequestId "7" with IsAccepted
     * false for a reject; no user id is sent.
     */
    JSONObject setParameterAcceptReject(boolean IsAccepted, String frndRequestId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FriendRequestId", frndRequestId);
            jsonObject.put("IsAccepted", IsAccepted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Cancels a request; a success flag of 1 shows the server's message and reloads both lists,
     * with no CometChat step.
     */
    void webCallCancelFriendRequest(String frndId, int pos) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        Call<ResponseStatus> call = apiInterface.CancelRequestedFriend(
                RequestBody.create(
                        (MediaType.parse("application/json")), (setParameterCancelFriendRequest(frndId)).toString()
                ));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResponseStatus requestStatus = response.body();
                    if (requestStatus != null) {
                        switch (requestStatus.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, requestStatus.getMessage(), 0);
                                break;
                            case 1:
                                MessageUtilDialog.showMessagePrimaryColor(root, mActivity, requestStatus.getMessage(), 0);
                                // Reloading both lists, not only the request list, keeps both tabs
                                // consistent after the change.
                                getAllData();
                                break;
                        }
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * Same two keys as the send and remove bodies, with frndId as the FriendId value.
     */
    JSONObject setParameterCancelFriendRequest(String frndId) {
        JSONObject jsonObject = new JSONObject();
        UserData userData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            jsonObject.put("FriendId", frndId);
            jsonObject.put("UserId", userData.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reacts to a notification by its title: a friend-add notice reloads both lists, a
     * friend-request notice reloads only the request list, and any other title is ignored. Unlike
     * getAllData, it never switches tabs.
     */
    @Override
    public void onNotificationArrive(Intent notification) {
        // getNotificationTitle is called again for each branch tested, so a friend-request notice
        // has its title read twice.
        if (MyUtils.getNotificationTitle(notification).equalsIgnoreCase(Constants.Notification.NOTIFICATION_TYPE_FRIEND_ADD)) {
            webCallGetRequestedUsers();
            webCallGetMyFriends();
        } else if (MyUtils.getNotificationTitle(notification).equalsIgnoreCase(Constants.Notification.NOTIFICATION_TYPE_FRIEND_REQUEST)) {
            webCallGetRequestedUsers();
        }
    }
}
