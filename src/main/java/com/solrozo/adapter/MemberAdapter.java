/*
 * Lists group members as rows of the row_members layout, each with the member's full name and
 * profile picture. A bind reads the UserData at the row's position. It loads the picture through
 * MyUtils when one is set, or otherwise cancels any pending load and clears the avatar, and it
 * always hides the option label.
 */
package com.solrozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.DataObjectHolder> {

    Context mContext;
    /**
     * Held by reference and must not be null, since getItemCount reads its size.
     */
    ArrayList<UserData> mAlGroupMembers;

    public MemberAdapter(Context context, ArrayList<UserData> alGroupMembers) {
        this.mContext = context;
        this.mAlGroupMembers = alGroupMembers;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_members, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // First and last name are joined by one space. A null part prints as "null" through string
        // concatenation.
        holder.txtUserName.setText(mAlGroupMembers.get(position).getFirstName() + " " + mAlGroupMembers.get(position).getLastName());
        if (!TextUtils.isEmpty(mAlGroupMembers.get(position).getProfilePic())) {
            // This adapter passes its stored context, not an activity, to the profile-picture
            // loader.
            MyUtils.loadProfilePicSocialOrNormal(mAlGroupMembers.get(position).getProfilePic(), mContext, holder.imgUser);
        } else {
            // The pending Picasso request is cancelled before the avatar is cleared, so an image
            // started for a previous member cannot appear on this reused row.
            Picasso.get().cancelRequest(holder.imgUser);
            holder.imgUser.setImageDrawable(null);
        }
        // INVISIBLE hides the option label but keeps the space it takes in the row layout.
        holder.txt_option.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mAlGroupMembers.size();
    }

    /**
     * Only root, imgUser, txtUserName and txt_option are looked up. The other fields stay null,
     * and onBindViewHolder never touches them.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        CircleImageView imgUser;
        TextViewMedium txtUserName, txtFeedDesc, txt_like_count, txt_comment_count, txt_option;
        TextViewBold txtCourtName;
        LinearLayout root, root_like, root_like_below, root_comment_below;
        ImageView imgCourt, imgDot;


        public DataObjectHolder(View itemView) {
            super(itemView);

            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txtUserName = (TextViewMedium) itemView.findViewById(R.id.txt_user_name);
            txt_option = (TextViewMedium) itemView.findViewById(R.id.txt_option);

        }
    }
}
