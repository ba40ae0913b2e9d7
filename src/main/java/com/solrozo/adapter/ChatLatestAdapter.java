/*
 * RecyclerView adapter for recent chat messages, one row per ChatMessage, showing the sender's
 * name, message body, time and picture in the row_chat layout. Tapping a row builds a UserData for
 * the other party of that conversation and opens a ChatsFragment for it through FragmentHandler.
 */
package com.solrozo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.xmpp.Fragment.ChatsFragment;
import com.solrozo.xmpp.Model.ChatMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatLatestAdapter extends RecyclerView.Adapter<ChatLatestAdapter.DataObjectHolder> {
    ArrayList<ChatMessage> mAlChat;
    Activity mActivity;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        CircleImageView imgUser;
        TextViewMedium txtUserName, txtMessage;
        TextViewMedium txtTime;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_root);
            imgUser = itemView.findViewById(R.id.img_user);
            txtMessage = itemView.findViewById(R.id.txt_message);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
            txtTime = itemView.findViewById(R.id.txtTime);
        }

    }

    public ChatLatestAdapter(Activity mActivity, ArrayList<ChatMessage> mAlChat) {
        this.mActivity = mActivity;
        this.mAlChat = mAlChat;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        DataObjectHolder holder = new DataObjectHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        holder.txtUserName.setText(mAlChat.get(position).getSenderFirstName() + " " + mAlChat.get(position).getSenderLastName());
        // Visibility is set on every bind instead of relying on the initial state of the row_chat
        // layout.
        holder.txtMessage.setVisibility(View.VISIBLE);
        holder.txtMessage.setText("" + mAlChat.get(position).getBody());


        holder.txtTime.setVisibility(View.VISIBLE);
        holder.txtTime.setText("" + mAlChat.get(position).getTime());

        // The image URL must not be null, since isEmpty is called on it; an empty URL shows the
        // bundled placeholder image.
        if (!mAlChat.get(position).getSenderProfileImageUrl().isEmpty()) {
            MyUtils.loadProfilePicSocialOrNormal(mAlChat.get(position).getSenderProfileImageUrl(), mActivity, holder.imgUser);
        } else {
            holder.imgUser.setImageResource(R.mipmap.user_dummy);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserData userData = new UserData();
                // For a message the user sent, the chat partner is the receiver, so getReceiver
                // supplies the ID; otherwise the sender's ID is used. Name and picture come from
                // the sender fields in both branches.
                if (mAlChat.get(position).isMine) {
                    userData.setFirstName("" + mAlChat.get(position).getSenderFirstName());
                    userData.setLastName("" + mAlChat.get(position).getSenderLastName());
                    userData.setUserName("" + mAlChat.get(position).getSenderFirstName() + " " + mAlChat.get(position).getSenderLastName());
                    userData.setUserID("" + mAlChat.get(position).getReceiver());
                    userData.setProfilePic("" + mAlChat.get(position).getSenderProfileImageUrl());
                } else {
                    userData.setFirstName("" + mAlChat.get(position).getSenderFirstName());
                    userData.setLastName("" + mAlChat.get(position).getSenderLastName());
                    userData.setUserName("" + mAlChat.get(position).getSenderFirstName() + " " + mAlChat.get(position).getSenderLastName());
                    userData.setUserID("" + mAlChat.get(position).getSender());
                    userData.setProfilePic("" + mAlChat.get(position).getSenderProfileImageUrl());
                }

                ChatsFragment mFragment = ChatsFragment.newInstance(userData);
                try {
                    // When addFragment throws, the trace is printed and no screen opens.
                    FragmentHandler.getInstance().addFragment(mActivity, mFragment, mFragment.TAG);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlChat.size();
    }

    public ArrayList<ChatMessage> getmAlChat() {
        return mAlChat;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the rows to refresh.
     */
    public void setmAlChat(ArrayList<ChatMessage> mAlChat) {
        this.mAlChat = mAlChat;
    }
}
