/*
 * Shows pending requests in a RecyclerView, either friend requests or requests to join a group,
 * and the constructor picks the mode from which list is non-null. Each bound row loads the avatar
 * and full name and opens the profile screen through MyUtils when the name or avatar is tapped.
 * Accept, reject and cancel taps go to the OnAcceptRejectFriendRequest callback with an id and the
 * row position. The caller owns the lists, and after changing one it calls notifyDataChange or
 * clearAllRequestedFriends so the rows are rebuilt.
 */
package com.solrozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.Friends.RequestedFriend;
import com.solrozo.Web.Model.UserData;
import com.solrozo.interfaces.OnAcceptRejectFriendRequest;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RequestedFriendAdapter extends RecyclerView.Adapter<RequestedFriendAdapter.DataObjectHolder> {
    Context mContext;
    /**
     * Friend requests, both received and sent; binding and counting read it only when LIST_TYPE is
     * FRIEND_LIST.
     */
    ArrayList<RequestedFriend> mAlRequestdFriend;
    /**
     * Users asking to join a group; binding and counting read it only when LIST_TYPE is
     * GROUP_LIST.
     */
    ArrayList<UserData> mAlRequestedGroupMember;
    /**
     * May be null; each accept, reject and cancel handler checks it first, so those taps then do
     * nothing. Name and avatar taps do not use it.
     */
    OnAcceptRejectFriendRequest mOnAcceptRejectFriendRequest;
    /**
     * Chooses which list drives onBindViewHolder and getItemCount; the constructor is the only
     * shown code that sets it.
     */
    int LIST_TYPE;
    final int FRIEND_LIST = 0, GROUP_LIST = 1;


    public RequestedFriendAdapter(Context context,
                                  ArrayList<RequestedFriend> alRequestedFriend,
                                  ArrayList<UserData> alRequestedGroupMember,
                                  OnAcceptRejectFriendRequest onAcceptRejectFriendRequest) {
        this.mContext = context;
        this.mOnAcceptRejectFriendRequest = onAcceptRejectFriendRequest;
        this.mAlRequestdFriend = alRequestedFriend;
        this.mAlRequestedGroupMember = alRequestedGroupMember;
        // The friend list wins when both lists are passed. When neither is passed, LIST_TYPE keeps
        // the int default 0, which equals FRIEND_LIST.
        if (mAlRequestdFriend != null) {

            LIST_TYPE = FRIEND_LIST;
        } else if (mAlRequestedGroupMember != null) {
            LIST_TYPE = GROUP_LIST;
        }
    }

    /**
     * One row layout, row_requested_friend, serves both modes; binding toggles which buttons are
     * visible.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout root, root_accept_reject;
        CircleImageView imgUser;

        TextViewMedium txtUserName, txtAccept, txtReject, txt_cancel_request;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            root_accept_reject = (LinearLayout) itemView.findViewById(R.id.root_accept_reject);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txt_cancel_request = (TextViewMedium) itemView.findViewById(R.id.txt_cancel_request);
            txtUserName = (TextViewMedium) itemView.findViewById(R.id.txt_user_name);
            txtAccept = (TextViewMedium) itemView.findViewById(R.id.txt_accept);
            txtReject = (TextViewMedium) itemView.findViewById(R.id.txt_reject);

        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_requested_friend, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        switch (LIST_TYPE) {
            case FRIEND_LIST:
                MyUtils.loadImageFromUrl(MyUtils.addWebHost(mAlRequestdFriend.get(position).getFriendProfilePic()), holder.imgUser);
                holder.txtUserName.setText(mAlRequestdFriend.get(position).getFriendFirstName() + " " + mAlRequestdFriend.get(position).getFriendLastName());
                // A request that was not received is one this user sent, so the accept/reject pair
                // is hidden with INVISIBLE, which keeps its space, and a cancel button is shown.
                // Both branches set both visibilities because a recycled holder may have shown the
                // other kind of row.
                if (!mAlRequestdFriend.get(position).isRequestReceived()) {
                    holder.root_accept_reject.setVisibility(View.INVISIBLE);
                    holder.txt_cancel_request.setVisibility(View.VISIBLE);
                    holder.txt_cancel_request.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel passes the friend's user id, while accept and reject below
                            // pass the friend request id.
                            if (mOnAcceptRejectFriendRequest != null)
                                mOnAcceptRejectFriendRequest.onCancelFriendRequest(mAlRequestdFriend.get(position).getFriendId(), position);
                        }
                    });
                } else {
                    holder.root_accept_reject.setVisibility(View.VISIBLE);
                    holder.txt_cancel_request.setVisibility(View.GONE);
                    holder.txtAccept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnAcceptRejectFriendRequest != null)
                                mOnAcceptRejectFriendRequest.onAcceptFriendRequest(mAlRequestdFriend.get(position).getFriendRequestId(), position);
                        }
                    });
                    holder.txtReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnAcceptRejectFriendRequest != null)
                                mOnAcceptRejectFriendRequest.onRejectFriendRequest(mAlRequestdFriend.get(position).getFriendRequestId(), position);
                        }
                    });
                }

                // The name and the avatar both open the friend's profile by friend id.
                holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.getProfileView(mContext, mAlRequestdFriend.get(position).getFriendId(), null);
                    }
                });


                holder.imgUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.getProfileView(mContext, mAlRequestdFriend.get(position).getFriendId(), null);
                    }
                });

                break;

            // Group join requests are always incoming here, so accept/reject is always shown and
            // cancel hidden. The same friend-request callback methods receive the group join
            // request id instead.
            case GROUP_LIST:
                MyUtils.loadImageFromUrl(MyUtils.addWebHost(mAlRequestedGroupMember.get(position).getProfilePic()), holder.imgUser);
                holder.txtUserName.setText(mAlRequestedGroupMember.get(position).getFirstName() + " " + mAlRequestedGroupMember.get(position).getLastName());
                holder.root_accept_reject.setVisibility(View.VISIBLE);
                holder.txt_cancel_request.setVisibility(View.GONE);
                holder.txtAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAcceptRejectFriendRequest != null)
                            mOnAcceptRejectFriendRequest.onAcceptFriendRequest(mAlRequestedGroupMember.get(position).getGroupJoinRequestId(), position);
                    }
                });
                holder.txtReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAcceptRejectFriendRequest != null)
                            mOnAcceptRejectFriendRequest.onRejectFriendRequest(
                                    mAlRequestedGroupMember.get(position).getGroupJoinRequestId(), position);
                    }
                });
                // In group mode the profile opened is the requesting user's, looked up by user id.
                holder.txtUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.getProfileView(mContext, mAlRequestedGroupMember.get(position).getUserID(), null);
                    }
                });

                holder.imgUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyUtils.getProfileView(mContext, mAlRequestedGroupMember.get(position).getUserID(), null);
                    }
                });
                break;
        }
    }

    /**
     * Counts whichever list LIST_TYPE selects. The final return 0 is reached only for a LIST_TYPE
     * other than the two constants, which the constructor does not set.
     */
    @Override
    public int getItemCount() {
        switch (LIST_TYPE) {
            case FRIEND_LIST:
                return mAlRequestdFriend.size();
            case GROUP_LIST:
                return mAlRequestedGroupMember.size();

        }
        return 0;
    }


    /**
     * Empties the group member list in place and refreshes the rows. The list is the same object
     * the caller passed in, so the caller's copy is emptied too. Nothing happens when no group
     * list was given.
     */
    public void clearAllRequestedFriends() {
        if (mAlRequestedGroupMember != null) {
            mAlRequestedGroupMember.clear();
            notifyDataChange();
        }

    }

    /**
     * Lets callers that changed a backing list rebuild every row.
     */
    public void notifyDataChange() {
        notifyDataSetChanged();
    }

}
