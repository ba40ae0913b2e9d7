/*
 * Shows a one-to-one chat with a single receiver passed in through the fragment arguments. It
 * loads the stored history for the logged-in sender and that receiver, appends typed messages to
 * the list, and hands them to the XMPP connection held by the service. The order of creation
 * matters: onCreateView reads the sender and receiver and builds the views, and then onViewCreated
 * fills the static chatlist and chatAdapter, which any other class can reach. Sending runs on a
 * background thread and posts list updates back to the UI thread.
 */
package com.solrozo.xmpp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.comments.BaseActivity;
import com.solrozo.fragments.BaseFragment;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;
import com.solrozo.xmpp.ChatAdapter;
import com.solrozo.xmpp.CommonMethods;
import com.solrozo.xmpp.Model.ChatMessage;
import com.solrozo.xmpp.MyXMPP;
import com.solrozo.xmpp.service.MyService;

import java.util.ArrayList;
import java.util.Random;

public class ChatsFragment extends  BaseFragment implements View.OnClickListener{
    private String sender = "";
    /**
     * Static, so it is shared by every instance, and each onCreateView overwrites it with that
     * fragment's receiver.
     */
    public  static UserData mReceiverData;
    ListView msgListView;

    public String TAG = getClass().getName();

    private EditText msg_edittext;
    public static ArrayList<ChatMessage> chatlist;
    public static ChatAdapter chatAdapter;
    private Random random;
    HomeActivity activity;

    /**
     * Stores the receiver under the "RECEIVER" key, which onCreateView reads back through
     * getArguments.
     */
    public static ChatsFragment newInstance(UserData data) {


        ChatsFragment f = new ChatsFragment();
        Bundle bdl = new Bundle();
        bdl.putSerializable("RECEIVER", data);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The bottom bar is hidden only when the host is a HomeActivity.
        if(getActivity() instanceof  HomeActivity) {
            activity = (HomeActivity) getActivity();
            activity.hideBottomBar();
        }

        // Binds the service only while MyXMPP reports no connection. Any exception, including a
        // failed cast to BaseActivity, is swallowed, so attaching still completes.
        try {
            if(!MyXMPP.connected){
                ((BaseActivity)getActivity()).doBindService();
            }
        }
        catch (Exception ex){

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle b) {
        View rootView = inflater.inflate(R.layout.chat_layout, root, false);
        random = new Random();

        sender= MyPrefrences.getInstance(getActivity()).getUerData(getActivity()).getUserID();

        mReceiverData = (UserData) getArguments().getSerializable("RECEIVER");

        msg_edittext = (EditText) rootView.findViewById(R.id.messageEditText);
        TextView textView_head=(TextView)rootView.findViewById(R.id.txt_header);
        msgListView = (ListView) rootView.findViewById(R.id.msgListView);

        View sendButton = rootView.findViewById(R.id.sendMessageButton);
        sendButton.setOnClickListener(this);
        View cancel=rootView.findViewById(R.id.txt_cancel);
        cancel.setOnClickListener(this);

        msgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        msgListView.setStackFromBottom(true);

        textView_head.setText(mReceiverData.getFirstName() + " " + mReceiverData.getLastName());
        // Starts empty; onViewCreated then replaces it with the stored history.
        chatlist = new ArrayList<>();
        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // History is selected by the pair of sender ID and receiver ID, and the adapter is built
        // over that same list.
        chatlist = MyUtils.getOnToOneChat(getActivity(), sender, mReceiverData.getUserID());
        chatAdapter = new ChatAdapter(getActivity(), mReceiverData, chatlist);
        msgListView.setAdapter(chatAdapter);
    }

    public void sendTextMessage(final String message) {
        // Only an empty string is skipped, so whitespace-only text is still sent.
        if (!message.equalsIgnoreCase("")) {

            final ChatMessage chatMessage = new ChatMessage(sender, mReceiverData.getUserID(), message, SystemClock.currentThreadTimeMillis() + "", true);

            chatMessage.setMsgID();

            chatMessage.body = message;
            chatMessage.chattingWith = this.mReceiverData.getUserID();
            // The display time comes from CommonMethods, separately from the timestamp passed to
            // the constructor.
            chatMessage.Time = CommonMethods.getCurrentTime();

            // This method is called from the worker thread started in onClick, so view changes are
            // posted to the UI thread. The null check covers an adapter that onDestroyView has
            // already cleared.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    msg_edittext.setText("");
                    if (chatAdapter != null) {
                        chatAdapter.add(chatMessage);
                        chatAdapter.notifyDataSetChanged();
                    }

                }
            });
            // The message is added to the list above regardless of the host, but it goes out
            // through the static MyService.xmpp connection only when the host is a BaseActivity.
            if (getActivity() instanceof BaseActivity) {

                BaseActivity baseActivity = (BaseActivity) getActivity();

                baseActivity.getmService();

                MyService.xmpp.sendMessage(chatMessage);
            }


        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sendMessageButton:
                // The text is read on the UI thread before the worker starts, so the worker only
                // uses this captured string.
                final String message = msg_edittext.getEditableText().toString();
                Thread thread = new Thread(new Runnable() {
                    public void run() {

                        sendTextMessage(message);

                    }
                });
                thread.start();


                break;
            case R.id.txt_cancel:
                getActivity().onBackPressed();
                break;
        }

    }

    @Override
    public void onNotificationArrive(Intent data) {

        // Only new-message notifications from the current receiver are matched, and a match is
        // only logged; the list is not changed here.
        String notificationTitle = MyUtils.getNotificationTitle(data);

        if (notificationTitle.equalsIgnoreCase(Constants.Notification.NOTIFICATION_TYPE_NEW_MESSAGE)) {

            String senderID = MyUtils.getNotificationDataForKey(data, Constants.Notification.NOTIFICATION_NEW_MESSAGE_SENDER_ID);

            if (senderID.equalsIgnoreCase(mReceiverData.getUserID())) {
                Log.i(TAG, "onNotificationArrive: For sender = " + sender);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static adapter only if this fragment's list still shows it, so an adapter
        // built by a newer chat fragment is not dropped.
        if (msgListView != null && msgListView.getAdapter() == chatAdapter) {
            chatAdapter = null;
        }
    }

    /**
     * Empty override without a super call, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
