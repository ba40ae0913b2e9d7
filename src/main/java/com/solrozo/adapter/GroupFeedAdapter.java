/*
 * Binds a list of group feed posts into rows of the row_feeds layout, with the header mode fixed
 * by mFeedType when the adapter is built. Each bind reads the post at the row's position and fills
 * the name, avatar, text, like and comment counts, the first media image and a relative time. Like
 * state comes from whether the signed-in user's id, read through MyUtils.getUserData, is in the
 * post's liker id list. Both heart icons report taps to the OnLikeUnlikeListener, and
 * changeLikeStatus then edits that list and redraws. Both comment areas open CommentsActivity with
 * the post id under the FEED_ID extra.
 */
package com.solrozo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.choota.dev.ctimeago.TimeAgo;
import com.solrozo.R;
import com.solrozo.Web.Model.group.GroupFeedMediaModel;
import com.solrozo.Web.Response.group.GroupFeedDetails;
import com.solrozo.comments.CommentsActivity;
import com.solrozo.interfaces.OnLikeUnlikeListener;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GroupFeedAdapter extends RecyclerView.Adapter<GroupFeedAdapter.DataObjectHolder> {

    Context mContext;

    /**
     * Held by reference, not copied. changeLikeStatus edits the liker lists inside it in place,
     * and getItemCount reads its size, so it must not be null.
     */
    ArrayList<GroupFeedDetails> mAlGroupFeeds;
    /**
     * Used for image loading, the current-user lookup, the TimeAgo locale and starting
     * CommentsActivity.
     */
    Activity mActivity;
    /**
     * May be null; the heart click handlers then do nothing.
     */
    OnLikeUnlikeListener mOnLikeUnlikeListener;
    /**
     * Picks the header branch in onBindViewHolder. A value other than 10 or 11 matches no case, so
     * the name, avatar and icon rows are left as they were.
     */
    int mFeedType;

    // type=10 means for group object to display group name and a placeholder pic
    // type=11 means for group feed object to display user name and user pic

    public GroupFeedAdapter(Activity activity,int type, ArrayList<GroupFeedDetails> alGroupFeeds, OnLikeUnlikeListener onLikeUnlikeListener) {
        this.mAlGroupFeeds = alGroupFeeds;
        this.mActivity = activity;
        this.mOnLikeUnlikeListener = onLikeUnlikeListener;
        this.mFeedType=type;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Every row uses this one layout whatever viewType is, since the adapter does not override
        // getItemViewType.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_feeds, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // type=10 means for group object to display group name and a placeholder pic
        // type=11 means for group feed object to display user name and user pic

        switch (mFeedType){
            case 10:{
                // Group mode shows the group name in the user-name view and hides both icon
                // containers.
                holder.txtUserName.setText(mAlGroupFeeds.get(position).getGroupName());
                // Border color 0 is fully transparent in Android's ARGB color ints, so the
                // placeholder set as background shows with no ring.
                holder.imgUser.setBorderColor(0);
                holder.imgUser.setBackgroundResource(R.mipmap.user_dummy);
                holder.root_rl_large_icon.setVisibility(View.GONE);
                holder.root_rl_small_icons.setVisibility(View.GONE);

            }break;
            case 11:{
                // Poster mode joins the first and last name with one space. A null part is printed
                // as "null" by string concatenation.
                holder.txtUserName.setText(mAlGroupFeeds.get(position).getFirstName() + " " + mAlGroupFeeds.get(position).getLastName());
                if (!TextUtils.isEmpty(mAlGroupFeeds.get(position).getProfilePic())) {
                    MyUtils.loadProfilePicSocialOrNormal(mAlGroupFeeds.get(position).getProfilePic(), mActivity, holder.imgUser);
                } else {
                    // The pending Picasso load for this recycled ImageView is cancelled before the
                    // drawable is cleared, so an image started for an earlier row cannot land here
                    // later.
                    Picasso.get().cancelRequest(holder.imgUser);
                    holder.imgUser.setImageDrawable(null);
                }
                holder.root_rl_small_icons.setVisibility(View.VISIBLE);
                holder.root_rl_large_icon.setVisibility(View.VISIBLE);
            }break;
        }



        holder.txtFeedDesc.setText(mAlGroupFeeds.get(position).getFeedText());

        // The like count is the number of liker ids, so three ids show "3". With a null list the
        // count shows 0.
        if (mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds() != null) {
            holder.txt_like_count.setText(mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds().size() + "");
        } else {
            holder.txt_like_count.setText("0");
        }
        // Appending "" turns the count into text, because TextView.setText with an int would be
        // read as a resource id. The like count above is converted the same way.
        holder.txt_comment_count.setText(mAlGroupFeeds.get(position).getGroupFeedCommentCount() + "");



        /**Image will come from List of object*/
        Log.i(getClass().getName(), "onBindViewHolder: " + MyUtils.getUserData(mActivity).getUserID());
        // Only the first media entry is shown; a post with three media items displays index 0
        // only. The stored URL goes through MyUtils.addWebHost before loading.
        if (mAlGroupFeeds.get(position).getAlGroupFeedMedia() != null && mAlGroupFeeds.get(position).getAlGroupFeedMedia().size() > 0) {
            GroupFeedMediaModel objGroupMedia = mAlGroupFeeds.get(position).getAlGroupFeedMedia().get(0);
            MyUtils.loadImageFromUrl(MyUtils.addWebHost(objGroupMedia.getGroupFeedMediaUrl()), holder.imageMedia);
            holder.imageMedia.setVisibility(View.VISIBLE);
        } else {
            // GONE collapses the image area for a post with a null or empty media list.
            holder.imageMedia.setVisibility(View.GONE);
        }


        // createdAt is parsed with a 12-hour clock and an English AM/PM marker, using the default
        // time zone. If parsing fails, the text is set to an empty string. INVISIBLE, not
        // GONE, keeps the row height steady when there is no date.
        if (mAlGroupFeeds.get(position).getCreatedAt() != null && mAlGroupFeeds.get(position).getCreatedAt().length() > 0) {
            holder.txtTime.setVisibility(View.VISIBLE);
            TimeAgo timeAgo = new TimeAgo().locale(mActivity);
            String userConvertedDate = "";
            try {
                // The pattern reads an hour from 01 to 12 plus the marker, so a time part of
                // 02:05:09 PM parses as 14:05:09.
                userConvertedDate = timeAgo.getTimeAgo(new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH).parse(mAlGroupFeeds.get(position).getCreatedAt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.txtTime.setText(userConvertedDate);
        } else {
            holder.txtTime.setVisibility(View.INVISIBLE);
        }



        /**handling click of top like icon*/
        if (isLike(position)) {
            // The top heart is red when isLike finds the current user among the likers, and white
            // otherwise, including for a null or empty list.
            holder.img_like.setBackgroundResource(R.mipmap.heart_red);
        } else {
            holder.img_like.setBackgroundResource(R.mipmap.heard_white);
        }

        holder.img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLikeUnlikeListener != null) {
                    // The listener receives the desired new state, the negation of the current
                    // one, so tapping a liked post reports false. The adapter's own list is not
                    // changed here.
                    mOnLikeUnlikeListener.onLikeUnlike(mAlGroupFeeds.get(position).getGroupFeedId(), !isLike(position), position);
                }
            }
        });
        /**handling click of top like icon end*/



        /**handling click of bottom like icon*/

        if (mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds() != null) {
            // This is the same test as isLike written inline, so the bottom heart always matches
            // the top one.
            if (mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds().contains(MyUtils.getUserData(mActivity).getUserID())) {
                holder.img_like_small.setBackgroundResource(R.mipmap.heart_red);
            } else {
                holder.img_like_small.setBackgroundResource(R.mipmap.heard_white);
            }
        } else {
            holder.img_like_small.setBackgroundResource(R.mipmap.heard_white);
        }
        holder.img_like_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLikeUnlikeListener != null) {
                    // Sends the same arguments as the top heart, so either icon toggles the same
                    // post.
                    mOnLikeUnlikeListener.onLikeUnlike(mAlGroupFeeds.get(position).getGroupFeedId(), !isLike(position), position);
                }
            }
        });
        /**handling click of bottom like icon end*/


        holder.root_commment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent objIntent = new Intent(mActivity, CommentsActivity.class);
                // The receiving screen has to read the post id under this same FEED_ID key.
                objIntent.putExtra("FEED_ID", mAlGroupFeeds.get(position).getGroupFeedId());
                mActivity.startActivity(objIntent);
            }
        });

        holder.root_commment_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent objIntent = new Intent(mActivity, CommentsActivity.class);
                objIntent.putExtra("FEED_ID", mAlGroupFeeds.get(position).getGroupFeedId());
                mActivity.startActivity(objIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so items the caller adds or removes show up once the
        // adapter is notified.
        return mAlGroupFeeds.size();
    }


    /**
     * Returns true only when the liker list is non-null, non-empty and contains the current user's
     * id. contains compares with equals, so the id must be of the same type as the list's entries.
     */
    boolean isLike(int position) {
        if (mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds() != null && mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds().size() > 0) {
            if (mAlGroupFeeds.get(position).getAlGroupFeedLikesUserIds().contains(MyUtils.getUserData(mActivity).getUserID()))
                return true;
        }
        return false;
    }


    /**
     * Toggles the current user's like in place. The state to set comes from isLike(pos), not from
     * the isLike argument: if the id is present it is removed, otherwise it is added. A null liker
     * list is left alone and nothing is redrawn. notifyDataSetChanged rebinds every row, which
     * refreshes both hearts and the count.
     */
    public void changeLikeStatus(boolean isLike, int pos) {


        if (mAlGroupFeeds.get(pos).getAlGroupFeedLikesUserIds() != null) {
            if (isLike(pos)) {
                // Example: with likers [5, 9] and current user 9, the list becomes [5], and the
                // rebind shows 1 and white hearts.
                mAlGroupFeeds.get(pos).getAlGroupFeedLikesUserIds().remove(MyUtils.getUserData(mActivity).getUserID());
                notifyDataSetChanged();
            } else {
                // Example: with likers [5] and current user 9, the list becomes [5, 9], and the
                // rebind shows 2 and red hearts.
                mAlGroupFeeds.get(pos).getAlGroupFeedLikesUserIds().add(MyUtils.getUserData(mActivity).getUserID());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses them instead of
     * searching the view tree again.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        CircleImageView imgUser;
        TextViewMedium txtUserName;
        TextViewMedium txtTime;
        TextViewMedium txtFeedDesc;
        ImageView img_like;
        TextViewMedium txt_like_count;
        TextViewMedium txt_comment_count;
        LinearLayout root_like;
        LinearLayout root_like_below;
        LinearLayout root_comment_below;

        ImageView img_like_small;
        ImageView imgDot;
        ImageView imageMedia;
        LinearLayout root_commment;
        LinearLayout root_commment_below;
        RelativeLayout root_rl_small_icons;
        LinearLayout root_rl_large_icon;

        public DataObjectHolder(View itemView) {
            super(itemView);

            root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txtUserName = (TextViewMedium) itemView.findViewById(R.id.txt_user_name);
            txtTime = (TextViewMedium) itemView.findViewById(R.id.txt_time);
            txtFeedDesc = (TextViewMedium) itemView.findViewById(R.id.txt_feed_desc);
            img_like = (ImageView) itemView.findViewById(R.id.img_like);
            txt_like_count = (TextViewMedium) itemView.findViewById(R.id.txt_like_count);
            txt_comment_count = (TextViewMedium) itemView.findViewById(R.id.txt_comment_count);
            root_like = (LinearLayout) itemView.findViewById(R.id.root_like);
            root_like_below = (LinearLayout) itemView.findViewById(R.id.root_like_below);
            root_comment_below = (LinearLayout) itemView.findViewById(R.id.root_comment_below);
            img_like_small = (ImageView) itemView.findViewById(R.id.img_like_small);
            imgDot = (ImageView) itemView.findViewById(R.id.img_dot);
            imageMedia = (ImageView) itemView.findViewById(R.id.img_image);


            root_commment = (LinearLayout) itemView.findViewById(R.id.root_commment);
            // This reads the same id as root_comment_below above, so both fields refer to one
            // view.
            root_commment_below = (LinearLayout) itemView.findViewById(R.id.root_comment_below);

            // Group mode hides these two containers and poster mode shows them.
            root_rl_small_icons = (RelativeLayout) itemView.findViewById(R.id.root_rl_small_icons);
            root_rl_large_icon = (LinearLayout) itemView.findViewById(R.id.root_rl_large_icon);

        }
    }
}
