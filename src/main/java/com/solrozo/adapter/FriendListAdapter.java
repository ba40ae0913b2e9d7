/*
 * Shows friend rows with full name, city, profile photo and an Unfriend action, built from
 * mFriendsData by position. Tapping the name or photo opens that user's profile through
 * MyUtils.getProfileView. Unfriend is handed to the OnUnFriendListener with the user id and
 * position, and the adapter does not remove the row itself. After changing the list, the owner
 * calls notifyDataChange so the rows rebind.
 */
package com.solrozo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.interfaces.OnUnFriendListener;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.DataObjectHolder> {

    Activity mActivity;
    ArrayList<UserData> mFriendsData;
    OnUnFriendListener mOnUnFriendListener;

    public FriendListAdapter(Activity activity, ArrayList<UserData> mFriendsData, OnUnFriendListener mOnUnFriendListener) {
        this.mActivity = activity;
        this.mOnUnFriendListener = mOnUnFriendListener;
        this.mFriendsData = mFriendsData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_unfriend, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // First and last name are joined with one space.
        holder.txtUserName.setText(mFriendsData.get(position).getFirstName() + " " + mFriendsData.get(position).getLastName());
        if (!TextUtils.isEmpty(mFriendsData.get(position).getCity())) {
            holder.txt_user_location.setText("" + mFriendsData.get(position).getCity());
        } else {
            // An empty city is cleared explicitly because a recycled row would otherwise keep the
            // previous user's city.
            holder.txt_user_location.setText("");
        }
        // Super users cannot be unfriended
        if (!MyUtils.isSuperUser(mFriendsData.get(position).getEmail())) {
            holder.txt_cancel_request.setVisibility(View.VISIBLE);
            holder.txt_cancel_request.setText("Unfriend");
        } else {
            holder.txt_cancel_request.setText("");
            holder.txt_cancel_request.setVisibility(View.GONE);
        }

        // The position is captured at bind time. When the list changes, notifyDataChange must run
        // so clicks use current indices. The listener is attached even to hidden actions, but a
        // GONE view cannot be tapped.
        holder.txt_cancel_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUnFriendListener != null) {
                    mOnUnFriendListener.onUnfriend(mFriendsData.get(position).getUserID(), position);
                }
            }
        });
        // Without a picture, any pending Picasso load for this recycled view is cancelled so it
        // cannot fill the image later, and the image is cleared.
        if (!mFriendsData.get(position).getProfilePic().isEmpty()) {
            MyUtils.loadProfilePicSocialOrNormal(mFriendsData.get(position).getProfilePic(), mActivity, holder.imgUser);
        } else {
            Picasso.get().cancelRequest(holder.imgUser);
            holder.imgUser.setImageDrawable(null);
        }

        holder.txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.getProfileView(mActivity, mFriendsData.get(position).getUserID(), null);
            }
        });
        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.getProfileView(mActivity, mFriendsData.get(position).getUserID(), null);
            }
        });

        // The chat icon from the shared row layout is always hidden in this list.
        holder.img_chat.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        if (mFriendsData == null) {
            return 0;
        }
        return mFriendsData.size();
    }

    /**
     * Calls notifyDataSetChanged, which rebinds every row rather than animating single changes.
     */
    public void notifyDataChange() {
        notifyDataSetChanged();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        CircleImageView imgUser;
        TextViewMedium txtUserName;
        TextViewMedium txt_user_location;
        LinearLayout root;
        TextViewMedium txt_cancel_request;
        ImageView img_chat;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            txt_cancel_request = (TextViewMedium) itemView.findViewById(R.id.txt_cancel_request);
            txtUserName = (TextViewMedium) itemView.findViewById(R.id.txt_user_name);
            img_chat = (ImageView) itemView.findViewById(R.id.img_chat);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txt_user_location = (TextViewMedium) itemView.findViewById(R.id.txt_user_location);
        }
    }
}
