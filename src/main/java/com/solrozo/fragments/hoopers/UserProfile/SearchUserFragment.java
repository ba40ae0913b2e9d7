/*
 * Lets a user search other users by user name and send a friend request to any user in the
 * results. Pressing the keyboard's search action posts the typed name as JSON. The returned users
 * are shown in a list whose adapter reports taps through onListItemListeners. That callback posts
 * a second JSON request carrying the stored user's id and the tapped user's id. Both calls share
 * one loading dialog, which is shown before the request is queued and dismissed on every outcome,
 * and both ignore a response that arrives after the fragment is detached. The host activity must
 * be a HomeActivity, which provides keyboard closing and back navigation.
 */
package com.solrozo.fragments.hoopers.UserProfile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.solrozo.adapter.SearchFriendAdapter;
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

/**
 * Type : Fragment
 * This Fragment is used to search users by user name
 * and send them friend requests.
 */

public class SearchUserFragment extends Fragment {

    /**
     * getClass().getName() gives the fully qualified class name, so log lines carry the package as
     * well.
     */
    public String TAG = getClass().getName();
    @BindView(R.id.rv_friend_list)
    RecyclerView rvFriendList;

    /**
     * Replaced each time a search returns at least one user; a search with no users clears the
     * list on screen but leaves this field pointing at the previous adapter.
     */
    SearchFriendAdapter searchFriendAdapter;
    HomeActivity mActivity;
    LinearLayoutManager mLayoutManagerFeeds;
    @BindView(R.id.edSearch)
    EditText edtSearch;
    @BindView(R.id.txt_search)
    TextViewSemiBold txtSearch;
    @BindView(R.id.root_friend_request)
    LinearLayout llRootFriendRequest;

    /**
     * Recreated from APIClient before every request rather than once per fragment.
     */
    APIInterface apiInterface;
    View root;

    /**
     * Handed to each new SearchFriendAdapter, which passes back the tapped user and its row index;
     * webCallSendFriendRequest needs both, the id for the request and the index to mark the row
     * afterwards.
     */
    OnListItemListeners onListItemListeners = new OnListItemListeners() {
        @Override
        public void onSendFriendRequest(UserData mData, int pos) {
            webCallSendFriendRequest(mData, pos);
        }
    };

    public SearchUserFragment() {
        // Required empty public constructor
    }

    //newInstance constructor for creating fragment
    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // HomeActivity, because later calls rely on its closeKeyboard and onBackPressed.
        mActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment_friend_list layout also holds a friend request section and a search label,
        // which initView hides for this screen.
        root = inflater.inflate(R.layout.fragment_friend_list, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing handler stop background events
            }
        });
        // Binding must come before initView, which reads the bound fields and would otherwise hit
        // null views.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }


    /**
     * Initialize the view
     */

    void initView() {
        rvFriendList.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvFriendList.setLayoutManager(mLayoutManagerFeeds);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        rvFriendList.addItemDecoration(dividerItemDecoration);
        // The request section and the search label stay hidden for the fragment's whole life,
        // because nothing in this class shows them again.
        llRootFriendRequest.setVisibility(View.GONE);
        txtSearch.setVisibility(View.GONE);
    }

    @OnClick(R.id.edSearch)
    public void onSerachClick(View v) {
        // The editor listener is attached only when the field is clicked, so the search key starts
        // a search only after at least one click on the field; each later click replaces the
        // listener with an identical one.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false, so the text field still handles it by
                // default.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.i(TAG, "onEditorAction: " + edtSearch.getText().toString());
                    mActivity.closeKeyboard();
                    webCallSearchFriends();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.txt_cancel)
    public void onCancelClicked(View view) {
        mActivity.onBackPressed();
    }

    /**
     * webcall for SearchUser API using retrofit 2
     */

    void webCallSearchFriends() {
        // Without a network the request is never built and the dialog is never shown, so there is
        // nothing to dismiss.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The body is the JSON from setParameterSearchUser, for example {"UserName":"sam"} when
        // the field holds "sam".
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), setParameterSearchUser().toString());
        apiInterface.SearchUser(body).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // The result is dropped once the fragment is detached, because root and the views
                // would no longer belong to a visible screen, but the shared dialog is still
                // dismissed.
                if (!isAdded()) {
                    MyUtils.dismissDialog();
                    return;
                }

                // return all responce as simple response object set by you
                if (response.isSuccessful()) {
                    ResponseSearchUser mResp = (ResponseSearchUser) response.body();
                    if (mResp != null) {
                        // success 0 shows the server's message and 1 fills the list; any other
                        // value changes nothing on screen apart from closing the dialog.
                        switch (mResp.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, mActivity, mResp.getMessage(), 0);
                                break;
                            case 1:
                                // A null or empty result clears whatever list the previous search
                                // produced on screen.
                                if (mResp.getAlUserData() != null && mResp.getAlUserData().size() > 0) {
                                    searchFriendAdapter = new SearchFriendAdapter(mActivity, mResp.getAlUserData(), onListItemListeners);
                                    rvFriendList.setAdapter(searchFriendAdapter);
                                } else {
                                    rvFriendList.setAdapter(null);
                                }
                                break;
                        }
                    }
                } else {
                    // set reponce if server error
                    MessageUtilDialog.showMessageGray(root, mActivity, WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
                MyUtils.dismissDialog();
            }

            // Covers transport failures such as timeouts or no reply; the server's own message is
            // not available here, so a fixed string is shown.
            @Override
            public void onFailure(Call call, Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * set parameter for user search
     * return json object for param
     */

    JSONObject setParameterSearchUser() {
        // Holds only the current field text under "UserName", and an empty field gives
        // {"UserName":""}.
        JSONObject parameter = new JSONObject();
        MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            parameter.put("UserName", edtSearch.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter;
    }

    /**
     * webcall for Send FriendRequest API using retrofit 2
     */
    void webCallSendFriendRequest(UserData mData, int pos) {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        String mId = mData.getUserID();
        final SearchFriendAdapter requestAdapter = searchFriendAdapter;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), setParameterSendFriendRequest(mId).toString());
        apiInterface.sendFriendRequest(body).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (!isAdded()) {
                    MyUtils.dismissDialog();
                    return;
                }

                // return all responce as simple response object set by you
                if (response.isSuccessful()) {
                    ResponseStatus mResp = (ResponseStatus) response.body();
                    if (mResp != null) {
                        // As in the search call, only 0 and 1 are handled; 1 marks the row as
                        // requested before the message is shown.
                        switch (mResp.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), mResp.getMessage(), 0);
                                break;
                            case 1:
                                // pos indexes the adapter that was current when the request
                                // was sent. A search that finishes in between does not affect
                                // it.
                                requestAdapter.setRequestedAt(pos);
                                MessageUtilDialog.showMessageGray(root, getContext(), mResp.getMessage(), 0);
                                break;
                        }
                    }
                } else {
                    // set reponce if server error
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
                System.gc();
                MyUtils.dismissDialog();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.server_error), 0);
            }
        });
    }

    /**
     * set parameter for friend request
     */
    JSONObject setParameterSendFriendRequest(String friendId) {
        JSONObject parameter = new JSONObject();
        // UserId comes from the logged-in user stored in MyPrefrences and FriendId from the tapped
        // row, giving for example {"UserId":"<own id>","FriendId":"<row id>"}.
        UserData mData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            parameter.put("UserId", mData.getUserID());
            parameter.put("FriendId", friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameter;
    }

}
