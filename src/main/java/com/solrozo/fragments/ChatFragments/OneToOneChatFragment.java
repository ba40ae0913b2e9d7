/*
 * Lists the latest one-to-one conversations stored in the local LatestChatDb, filling in sender
 * names and pictures from a friend list when one has been supplied. A refresh can come from three
 * places: a broadcast with action "ME" that the activity receives, the OnLatestChatRefresh
 * listener handed to HomeActivity, and setFriends. Each refresh rereads the whole table, copies
 * friend details into matching rows, and then either creates the adapter or swaps its data. The
 * search bar is hidden and the compose icon is made invisible. onDestroy unregisters both the
 * listener and the receiver.
 */
package com.solrozo.fragments.ChatFragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.ChatLatestAdapter;
import com.solrozo.fragments.hoopers.MyFriendListFragment;
import com.solrozo.interfaces.OnLatestChatRefresh;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.sqlite.LatestChatDb;
import com.solrozo.xmpp.Model.ChatMessage;

import java.util.ArrayList;

public class OneToOneChatFragment extends Fragment {

    /**
     * This and the other bound views are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rv_one_to_one_chat)
    RecyclerView rvOneTwoOneChat;
    View root;

    @BindView(R.id.root_search)
    LinearLayout llSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_compose)
    ImageView imgCompose;
    LinearLayoutManager mLayoutManagerFeeds;

    HomeActivity mActivity;
    /**
     * Created lazily; null means no rows have been shown yet, and refreshLatestChatView uses that
     * to decide between creating and updating.
     */
    com.solrozo.adapter.ChatLatestAdapter chatAdapter;


    /**
     * Stays null until setFriends is called, and until then rows carry no sender names or
     * pictures.
     */
    public ArrayList<UserData> alFriends;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
        // The receiver is registered on the activity here, before any view exists, and removed
        // only in onDestroy.
        setUpLatestchtUpdaterReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_one_to_one_chat, container, false);
        ButterKnife.bind(this, root);
        // A click listener makes root clickable, so taps on empty space are consumed instead of
        // reaching views behind the fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initView();
        return root;
    }

    private BroadcastReceiver uiThreadMessageReceiver;
    // Refreshes the latest chat list whenever a "ME" broadcast arrives
    private void setUpLatestchtUpdaterReceiver() {
        uiThreadMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshLatestChatView();
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ME");
        // Only intents with exactly the action "ME" reach this receiver.
        mActivity.registerReceiver(uiThreadMessageReceiver, filter);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The refresh listener is handed over only once the view exists.
        mActivity.setOnLatestChatRefresh(onLatestChatRefresh);
        llSearch.setVisibility(View.GONE);
        try{
            // The first load shows rows without friend names, and any exception is logged, leaving
            // the list empty.
            ArrayList<ChatMessage> chatMessages = new LatestChatDb(getContext()).getAllData();
            if (chatMessages != null && chatMessages.size() > 0) {

                chatAdapter = new ChatLatestAdapter(mActivity, chatMessages);
                rvOneTwoOneChat.setAdapter(chatAdapter);

            }
        }catch(Exception e){
            Log.i("MyUtils", "setChatInDB: "+e.getLocalizedMessage());
        }


    }

    /**
     * Matches each message's getChattingWith against every friend's user ID, ignoring case, so
     * "u12" matches "U12"; if two friends share an ID, the later one wins. The cost is messages
     * times friends.
     */
    public void addSenderNameAndImageUrl(ArrayList<ChatMessage> chatMessages) {
        if (chatMessages != null && alFriends != null) {
            for (int i = 0; i < chatMessages.size(); i++) {
                for (int j = 0; j < alFriends.size(); j++) {
                    if (chatMessages.get(i).getChattingWith().equalsIgnoreCase(alFriends.get(j).getUserID())) {
                        chatMessages.get(i).setSenderFirstName(alFriends.get(j).getFirstName());
                        chatMessages.get(i).setSenderLastName(alFriends.get(j).getLastName());
                        chatMessages.get(i).setSenderProfileImageUrl(alFriends.get(j).getProfilePic());
                    }
                }
            }
        }
    }

    /**
     * Stores the list and redraws at once, so the rows pick up the new names.
     */
    public void setFriends(ArrayList<UserData> alFriends) {
        this.alFriends = alFriends;
        refreshLatestChatView();
    }

    public void refreshLatestChatView() {

        try {
            // When the fragment is detached, the refresh is skipped.
            if (!isAdded()) {
                return;

            }
        LatestChatDb latestChatDb;
        ArrayList<ChatMessage> chatMessagesFromDb;
            Log.i(getClass().getName(), "refreshLatestChatView: CALLED");
        if (mActivity != null) {
        latestChatDb = new LatestChatDb(mActivity);
        chatMessagesFromDb = latestChatDb.getAllData();
        // An empty table leaves the current rows untouched instead of clearing them.
        if (chatMessagesFromDb != null && chatMessagesFromDb.size() > 0) {
            addSenderNameAndImageUrl(chatMessagesFromDb);
                if (chatAdapter == null) {
            chatAdapter = new ChatLatestAdapter(mActivity, chatMessagesFromDb);
            rvOneTwoOneChat.setAdapter(chatAdapter);
                    } else {
            // The adapter gets the reread list and the whole list is redrawn.
            chatAdapter.setmAlChat(chatMessagesFromDb);
                        chatAdapter.notifyDataSetChanged();

        }}
                    }
        } catch (Exception e) {

        }
    }

    /**
     * HomeActivity calls this to force a reread of the local chat table.
     */
    OnLatestChatRefresh onLatestChatRefresh = new OnLatestChatRefresh() {
        @Override
        public void onLatestChatRefresh() {

            refreshLatestChatView();

        }
    };
    void initView() {
        imgCompose.setVisibility(View.INVISIBLE);
        // setHasFixedSize tells RecyclerView that content changes never change its own size.
        rvOneTwoOneChat.setHasFixedSize(true);
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvOneTwoOneChat.setLayoutManager(mLayoutManagerFeeds);
        // Draws a vertical divider between conversations.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvOneTwoOneChat.addItemDecoration(dividerItemDecoration);

    }

    /**
     * Opens MyFriendListFragment over the activity and hides the keyboard and bottom bar.
     */
    @OnClick(R.id.img_compose)
    public void onCalenderClick(View v) {
        MyFriendListFragment myFriendListFragment = MyFriendListFragment.newInstance();

        try {
            // If addFragment throws IllegalAccessException, the keyboard and bottom bar are left
            // unchanged.
            FragmentHandler.getInstance().addFragment(mActivity, myFriendListFragment, myFriendListFragment.TAG);
            mActivity.closeKeyboard();
            mActivity.hideBottomBar();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the activity's reference to the listener and removes the receiver registered in
        // onCreate.
        if (mActivity != null) {
            mActivity.setOnLatestChatRefresh(null);
            if(uiThreadMessageReceiver!=null)
                mActivity.unregisterReceiver(uiThreadMessageReceiver);
        }
    }
}
