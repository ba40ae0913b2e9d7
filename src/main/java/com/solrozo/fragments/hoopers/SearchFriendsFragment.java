/*
 * Lets the user look up other users by name and send friend requests to the results. onCreate
 * records whether the host is a HomeActivity or a PlayerProfileActivity, and onCreateView
 * inflates, binds and hides the parts of the layout that are not used here. Tapping the search
 * field installs a keyboard listener. Its search action closes the keyboard and posts the field's
 * text as JSON through Retrofit. A successful reply fills the list with a SearchFriendAdapter
 * whose item listener calls webCallSendFriendRequest, which posts the user's own id and the chosen
 * user's id and marks that row as requested on success. Both calls show a progress dialog and
 * ignore replies once the fragment is detached.
 */
package com.solrozo.fragments.hoopers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Friends.ResponseSearchUser;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.adapter.SearchFriendAdapter;
import com.solrozo.fragments.BaseFragment;
import com.solrozo.interfaces.OnListItemListeners;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewSemiBold;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFriendsFragment extends BaseFragment {
    public String TAG = this.getClass().getName();
    View root;
    @BindView(R.id.rv_friend_list)
    RecyclerView rvFriendList;
    /**
     * Replaced on each successful non-empty search; webCallSendFriendRequest reads it to mark
     * rows.
     */
    SearchFriendAdapter searchFriendAdapter;

    @BindView(R.id.edSearch)
    EditText edtSearch;
    @BindView(R.id.txt_search)
    TextViewSemiBold txtSearch;
    @BindView(R.id.txt_suggest_friends)
    TextViewSemiBold txtSuggested;

    @BindView(R.id.root_friend_request)
    LinearLayout llRootFriendRequest;

    /**
     * Recreated from APIClient at the start of each web call.
     */
    APIInterface apiInterface;
    LinearLayoutManager mLayoutManagerFeeds;

    /**
     * After onCreate only one of these two is set, matching the host activity.
     */
    HomeActivity homeActivity;
    PlayerProfileActivity playerProfileActivity;
    Activity mActivity;

    public static SearchFriendsFragment newInstance() {
        return new SearchFriendsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Any host that is not a HomeActivity is cast to PlayerProfileActivity, which throws
        // ClassCastException for other activity types.
        if (mActivity instanceof HomeActivity) {
            homeActivity = ((HomeActivity) mActivity);
        } else {
            playerProfileActivity = (PlayerProfileActivity) mActivity;
        }

    }

    @Override
    public void onNotificationArrive(Intent intent) {
        // Notifications delivered through BaseFragment are only logged here.
        Log.i(TAG, "onNotificationArrive: ");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_friend_list, container, false);
        // Setting a listener makes the root clickable, so taps on its empty areas do not reach
        // views behind this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    void initView() {
        rvFriendList.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvFriendList.setLayoutManager(mLayoutManagerFeeds);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvFriendList.addItemDecoration(dividerItemDecoration);
        // The request section and the search and suggestion labels are hidden, so only the result
        // list and the search field show.
        llRootFriendRequest.setVisibility(View.GONE);
        txtSearch.setVisibility(View.GONE);
        txtSuggested.setVisibility(View.GONE);
    }


    /**
     * The keyboard listener is installed only when the field is tapped, so until the first tap the
     * search action starts no search; later taps replace it with an identical listener.
     */
    @OnClick(R.id.edSearch)
     public void onSerachClick(View view) {

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView txtSrch, int actionId, KeyEvent event) {
                // Run the search when the keyboard's search action is pressed
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.i(TAG, "onEditorAction: " + edtSearch.getText().toString());
                    // Whichever activity was recorded in onCreate closes the keyboard; if neither
                    // is set, the search still runs.
                    if (homeActivity != null) {
                        homeActivity.closeKeyboard();
                    } else if (playerProfileActivity != null) {
                        playerProfileActivity.closeKeyboard();
                    }
                    webCallSearchFriends();
                    // Returning true consumes the search action, while other actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick(R.id.txt_cancel)
     public void onCancelClicked(View view) {
        // Cancel behaves like the back button of the host activity.
        mActivity.onBackPressed();
    }

    void webCallSearchFriends() {
        // Without a network, a message is shown and neither a dialog nor a request is started.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, "" + mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The dialog is dismissed in both onResponse and onFailure.
        MyUtils.showDialog(mActivity);

        // The JSON text from setParameterSearchUser becomes the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), setParameterSearchUser().toString());
        Call<ResponseSearchUser> call1 = apiInterface.SearchFriends(body);

        call1.enqueue(new Callback<ResponseSearchUser>() {
            @Override
            public void onResponse(Call<ResponseSearchUser> call, Response<ResponseSearchUser> response) {
                MyUtils.dismissDialog();
                // The dialog is dismissed first, then the reply is dropped if the fragment is no
                // longer attached, since its views may be gone.
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    ResponseSearchUser responseSearchUser = response.body();
                    // A null body shows nothing, and a success code other than 0 or 1 matches no
                    // case and also shows nothing.
                    if (responseSearchUser != null)
                        switch (responseSearchUser.getSuccess()) {
                            case 0:
                                // Code 0 shows the server's message and leaves the current list as
                                // it is.
                                MessageUtilDialog.showMessageGray(root, mActivity, responseSearchUser.getMessage(),
                                        0);
                                break;
                            case 1:
//                                success

                                if (responseSearchUser.getAlUserData() != null && responseSearchUser.getAlUserData().size() > 0) {
                                    // A non-empty list replaces the adapter. An empty or
                                    // missing list clears earlier results from the screen.
                                    searchFriendAdapter = new SearchFriendAdapter(mActivity, responseSearchUser.getAlUserData(), onListItemListeners);
                                    rvFriendList.setAdapter(searchFriendAdapter);
                                } else {
                                    rvFriendList.setAdapter(null);
                                }

                                break;
                        }


                } else {
                    // For an HTTP error status, the message comes from WebUtils.readErrorMessages.
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, SearchFriendsFragment.this.getContext()),
                            0);
                }

                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseSearchUser> call, Throwable t) {
                // Network and conversion failures show the generic server error text.
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, "" + mActivity.getString(R.string.server_error), 0);
            }

        });
    }

    /**
     * Builds the search body from the field's current text, for example typing sam gives
     * {"UserName":"sam"}.
     */
    JSONObject setParameterSearchUser() {
        JSONObject parameter = new JSONObject();
        MyPrefrences preferenceHelper = MyPrefrences.getInstance(mActivity);
        UserData userData = preferenceHelper.getUerData(mActivity);

        try {
            parameter.put("UserName", edtSearch.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter;
    }

    /**
     * pos is the row the adapter reported; userData is the user the request is sent to.
     */
    void webCallSendFriendRequest(UserData userData, final int pos) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, "" + mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);

        // The adapter is captured now because a search that finishes before this reply reassigns
        // searchFriendAdapter.
        final SearchFriendAdapter requestAdapter = searchFriendAdapter;
        // The chosen user's id goes in as the friend id; the user's own id is read from
        // preferences in setParameterSendFriendRequest.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), setParameterSendFriendRequest(userData.getUserID()).toString());
        Call<ResponseStatus> call1 = apiInterface.sendFriendRequest(body);

        call1.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                MyUtils.dismissDialog();
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ResponseStatus responseStatus = response.body();
                    // Codes other than 0 and 1 match no case and change nothing.
                    switch (responseStatus.getSuccess()) {
                        case 0:
                            MessageUtilDialog.showMessageGray(root, getContext(), responseStatus.getMessage(), 0);
                            break;
                        // pos indexes the adapter that was current when the request was sent.
                        case 1:
                            //success
                            requestAdapter.setRequestedAt(pos);
                            // The server's message is shown on success as well as on code 0.
                            MessageUtilDialog.showMessageGray(root, getContext(), responseStatus.getMessage(), 0);
                            break;
                    }

                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, SearchFriendsFragment.this.getContext()),
                            0);
                }
                System.gc();
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
            }

        });
    }

    /**
     * Produces {"UserId": own id, "FriendId": friendUserId}, with the own id taken from the user
     * data saved in MyPrefrences.
     */
    JSONObject setParameterSendFriendRequest(String friendUserId) {
        JSONObject parameter = new JSONObject();
        MyPrefrences preferenceHelper = MyPrefrences.getInstance(mActivity);
        UserData userData = preferenceHelper.getUerData(mActivity);

        try {
            parameter.put("UserId", userData.getUserID());
            parameter.put("FriendId", friendUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter;
    }

    /**
     * Passed to every SearchFriendAdapter made by a search, so a row's send action reaches
     * webCallSendFriendRequest with that row's user and position.
     */
    OnListItemListeners onListItemListeners = new OnListItemListeners() {
        @Override
        public void onSendFriendRequest(UserData userData, int pos) {
            webCallSendFriendRequest(userData, pos);
        }
    };

}
