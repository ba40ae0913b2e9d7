/*
 * Shows user search results as rows with an avatar, the full name, the username and a button that
 * sends a friend request through OnListItemListeners. After the caller's request succeeds it calls
 * setRequestedAt, which flags that user and rebinds, so the button becomes a plain "requested"
 * label. Tapping the name or avatar opens that user's profile through MyUtils.
 */
package com.solrozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.interfaces.OnListItemListeners;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SearchFriendAdapter extends RecyclerView.Adapter<SearchFriendAdapter.DataObjectHolder> {
    Context mContext;
    /**
     * Held by reference, so the requested flag set by setRequestedAt changes the caller's UserData
     * objects too.
     */
    ArrayList<UserData> mAlUserData;
    /**
     * Called without a null check when the add button is tapped.
     */
    OnListItemListeners mOnListItemListeners;

    public SearchFriendAdapter(Context context, ArrayList<UserData> alUserData, OnListItemListeners onListItemListeners) {
        this.mContext = context;
        this.mOnListItemListeners = onListItemListeners;
        this.mAlUserData = alUserData;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        CircleImageView imgUser;
        TextViewMedium txtUserName, txtTime, txt_option;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txtUserName = (TextViewMedium) itemView.findViewById(R.id.txt_user_name);
            txtTime = (TextViewMedium) itemView.findViewById(R.id.txt_time);
            txt_option = (TextViewMedium) itemView.findViewById(R.id.txt_option);

        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_members, viewGroup, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // TextUtils.isEmpty is true for both null and an empty string, and either case shows the
        // bundled placeholder instead of attempting a load.
        if (TextUtils.isEmpty(mAlUserData.get(position).getProfilePic())) {
            holder.imgUser.setImageResource(R.mipmap.user_dummy);
        } else {
            MyUtils.loadProfilePicSocialOrNormal(mAlUserData.get(position).getProfilePic(), mContext, holder.imgUser);

        }
        holder.txtUserName.setText(mAlUserData.get(position).getFirstName() + " " + mAlUserData.get(position).getLastName());
        // The username appears in the view named txtTime; the empty-string concatenation turns the
        // value into a String for setText.
        holder.txtTime.setText("" + mAlUserData.get(position).getUserName());

        // Both branches set the text, background and listener because a recycled holder may still
        // carry another row's add icon or listener. A background resource of 0 removes the icon,
        // and a null listener makes the "requested" label ignore taps.
        if (mAlUserData.get(position).isRequested()) {
            holder.txt_option.setText("requested");
            holder.txt_option.setBackgroundResource(0);
            holder.txt_option.setOnClickListener(null);
        } else {
            holder.txt_option.setText("");
            holder.txt_option.setBackgroundResource(R.mipmap.add_user);
            // The position captured at bind time is passed to the callback so the caller can hand
            // it back to setRequestedAt.
            holder.txt_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //send friend request
                    mOnListItemListeners.onSendFriendRequest(mAlUserData.get(position), position);

                }
            });
        }
        // The name and the avatar both open the same profile by user id.
        holder.txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.getProfileView(mContext, mAlUserData.get(position).getUserID(), null);
            }
        });

        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.getProfileView(mContext, mAlUserData.get(position).getUserID(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mAlUserData.size();
    }


    //set requested at that position
    public void setRequestedAt(int position) {
        // The position must be inside the list, or get throws IndexOutOfBoundsException.
        // notifyDataSetChanged rebinds every row, not just this one.
        mAlUserData.get(position).setRequested(true);
        notifyDataSetChanged();
    }
}
