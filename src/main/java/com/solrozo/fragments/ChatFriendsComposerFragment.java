/*
 * Shows the signed-in user's friends in a list for starting one-to-one chats, and lets the user
 * filter that list from a search box. The friend list comes from a server call that posts the user
 * id as JSON. Each successful load replaces the list adapter and passes the list to the listener
 * set through setOnFriendsLoadListener. The list is fetched again when the view is created, when
 * the host activity reports a new chat friend, and when a friend-add notification arrives. If the
 * chat connection is not up when the view is created, the fragment asks the host activity to bind
 * its service.
 */
package com.solrozo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.Response.Friends.ResponseSearchUser;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.ChatAdapter;
import com.solrozo.interfaces.OnNewFriendAddedOnChat;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.xmpp.MyXMPP;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by HomeActivity. onCreate casts the host activity, so any other host throws
 * ClassCastException.
 */
public class ChatFriendsComposerFragment extends BaseFragment{
    @BindView(R.id.rv_one_to_one_chat)
    RecyclerView rvOneTwoOneChat;
    View root;
    /**
     * Set in onCreate. Used as the Context for dialogs, messages, preferences and the network
     * check.
     */
    HomeActivity mActivity;
    /**
     * Stays null until the first successful load. After that, each successful load replaces it
     * with a new adapter. The search watcher checks for null, so text typed before the first load
     * filters nothing.
     */
    ChatAdapter chatAdapter;
    LinearLayoutManager mLayoutManagerFeeds;
    /**
     * Built again from APIClient on every webCallGetMyFriends call.
     */
    APIInterface apiInterface;

    /**
     * Gets each loaded friend list before the adapter is built. The success branch calls it
     * without a null check, so it must be set before a response with data arrives.
     */
    HoopersFragment.OnFriendsLoad onFriendsLoadListener;

    @BindView(R.id.root_options)
    LinearLayout rootOptions;

    @BindView(R.id.edt_search)
    EditText edtSearch;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because every message dialog in this class is anchored to it.
        root = inflater.inflate(R.layout.fragment_one_to_one_chat, container, false);
        // Consumes clicks on the root so they are not passed to views beneath
        root.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
             }
         });
        // Binding must run before initView, because initView uses the bound RecyclerView and
        // EditText right away.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    public void setOnFriendsLoadListener(HoopersFragment.OnFriendsLoad onFriendsLoadListener) {
        this.onFriendsLoadListener = onFriendsLoadListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the activity trigger a reload when a friend is added. onDestroy clears the callback
        // so the activity stops calling into this fragment.
        mActivity.setOnNewFriendAddedOnChat(new OnNewFriendAddedOnChat() {
            @Override
            public void onNewFriendAddedOnChat() {
                ChatFriendsComposerFragment.this.webCallGetMyFriends();
            }
        });
        webCallGetMyFriends();
        // MyXMPP.connected is a static flag. The service is bound only when it reports no
        // connection.
        if (!MyXMPP.connected) {
            mActivity.doBindService();
        }
    }

    /**
     * Sets up a vertical list with dividers, starts a load, and wires the search box. The search
     * box filters while the user types, and the keyboard's search key only hides the keyboard.
     */
    void initView() {
        rvOneTwoOneChat.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvOneTwoOneChat.setLayoutManager(mLayoutManagerFeeds);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvOneTwoOneChat.addItemDecoration(decoration);
        webCallGetMyFriends();

        edtSearch.setHint("Search friends");
        // Each text change sends the full current text to the adapter's filter. Appending "" turns
        // the CharSequence into a String.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (chatAdapter != null) {
                    chatAdapter.getFilter().filter(s + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the IME search action. Any other action returns false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mActivity != null) {
                        mActivity.closeKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's callback from the activity. Otherwise a later friend-added event
        // would reload into a destroyed fragment.
        if (mActivity != null) {
            mActivity.setOnNewFriendAddedOnChat(null);
        }
    }

    @Override
    public void onNotificationArrive(Intent intent) {

        // A reload happens only when the notification title equals the friend-add type, compared
        // without regard to case.
        String title = MyUtils.getNotificationTitle(intent);

        if (title.equalsIgnoreCase(Constants.Notification.NOTIFICATION_TYPE_FRIEND_ADD)) {
            webCallGetMyFriends();
        }
    }


    /**
     * When offline, shows a message and sends nothing. When online, shows a progress dialog and
     * posts {"UserId": id} to the friend list endpoint. Every callback path dismisses the dialog.
     */
    void webCallGetMyFriends() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
        } else {
            System.gc();
            apiInterface = APIClient.getClient().create(APIInterface.class);
            MyUtils.showDialog(mActivity);
            apiInterface.getMyFriendList(
                    RequestBody.create(MediaType.parse("application/json"), setParameterGetRequestedUsers().toString())
            ).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // If the fragment has been detached, the dialog is dismissed and the response
                    // is dropped, so no detached views are touched.
                    if (!isAdded()) {
                        MyUtils.dismissDialog();
                        return;
                    }

                    if (response.isSuccessful()) {
                        ResponseSearchUser resp = (ResponseSearchUser) response.body();
                        if (resp != null) {
                            // Success 0 shows the server's message. Success 1 with a non-null list
                            // loads it. Any other value, or a null body, only dismisses the
                            // dialog.
                            switch (resp.getSuccess()) {
                                case 0:
                                    MessageUtilDialog.showMessageGray(root, mActivity, resp.getMessage(), Toast.LENGTH_SHORT);
                                    break;
                                case 1:
                                    if (resp.getAlUserData() != null) {
                                        onFriendsLoadListener.onFriendsLoad(resp.getAlUserData());
                                        chatAdapter = new ChatAdapter(mActivity, resp.getAlUserData(), null);
                                        rvOneTwoOneChat.setAdapter(chatAdapter);
                                    }
                                    break;
                            }
                        }
                    } else {
                        // An HTTP error status empties the list and shows the error text read from
                        // the response body.
                        rvOneTwoOneChat.setAdapter(null);
                        MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                    }
                    System.gc();
                    MyUtils.dismissDialog();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // The dialog is dismissed before the attachment check, so it closes even when
                    // the fragment is gone.
                    MyUtils.dismissDialog();
                    if (!isAdded()) {
                        return;
                    }
                    MessageUtilDialog.showMessageGray(root, mActivity, getContext().getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            });

        }


    }

    /**
     * Builds the request body from the stored user data. If put throws, the exception is printed
     * and the object is returned without UserId.
     */
    JSONObject setParameterGetRequestedUsers() {
        JSONObject jsonParam = new JSONObject();
        UserData uerData = MyPrefrences.getInstance(mActivity).getUerData(mActivity);
        try {
            jsonParam.put("UserId", uerData.getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }


}
