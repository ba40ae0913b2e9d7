/*
 * Shows a comment thread in a sticky-header grid. Each top-level comment in the response is one
 * section: the comment itself is the section's header and its replies are the items under it. The
 * grid library asks for section and item counts, creates holders from two layouts, and binds them
 * by section and item index straight from the response object the adapter keeps. Tapping a
 * header's reply text hands that top-level comment to the interactor passed to the constructor.
 */
package com.solrozo.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.solrozo.R;
import com.solrozo.explore.comments.CommentsResponseBean;
import com.solrozo.explore.mediaDetail.CommentsItem;
import com.solrozo.resource.MyUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentAdapter extends StickyHeaderGridAdapter {

    /**
     * Every count and bind call reads this object, so any change to its lists changes what the
     * grid reports.
     */
    private CommentsResponseBean responseBean;
    /**
     * Receives the top-level comment whose reply link was tapped.
     */
    private ReplyCommentInteractor commentInteractor;
    private ArrayList<String> following;

    private Context context;
    public CommentAdapter(Context context,CommentsResponseBean responseBean, ReplyCommentInteractor commentInteractor) {
        this.context = context;
        this.responseBean = responseBean;
        this.commentInteractor = commentInteractor;
        this.following = following;
    }

    @Override
    public int getSectionCount() {
        return responseBean.getData().size();
    }

    @Override
    public int getSectionItemCount(int section) {
        // Each section's reply list must be non-null; an empty list gives a header with no items
        // under it.
        return responseBean.getData().get(section).getReplies().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_item, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, final int section) {
        MyHeaderViewHolder headerViewHolder = (MyHeaderViewHolder) holder;

            headerViewHolder.userName.setText(responseBean.getData().get(section).getFirstName());
        headerViewHolder.userMessage.setText(responseBean.getData().get(section).getCommentText());
        setImage(MyUtils.addWebHost(responseBean.getData().get(section).getProfilePic()),R.mipmap.user_dummy, headerViewHolder.userImage);
        // The listener captures the section index at bind time, so the comment passed on is the
        // one at that index when the tap happens.
        headerViewHolder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentInteractor.OnReplyComment(responseBean.getData().get(section));
            }
        });

        // String concatenation turns the value into text, so setText shows it as characters rather
        // than treating it as a resource id.
        headerViewHolder.time.setText(responseBean.getData().get(section).getDateDifference() + "");
    }

    private long convertDateStringToLong(String inputDateString) {

        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");

        try {
            inputDateFormat.parse(inputDateString).getTime();

        } catch (ParseException err) {
            err.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder holder, int section, int item) {
        MyItemViewHolder itemViewHolder = (MyItemViewHolder) holder;
        itemViewHolder.userName.setText(responseBean.getData().get(section).getReplies().get(item).getFirstName());
        itemViewHolder.userMessage.setText(responseBean.getData().get(section).getReplies().get(item).getCommentText());
        // Replies are found by both indices: section picks the parent comment, item picks the
        // reply inside its list.
        setImage(MyUtils.addWebHost(responseBean.getData().get(section).getReplies().get(item).getProfilePic()),R.mipmap.user_dummy, itemViewHolder.userImage);
        itemViewHolder.time.setText(responseBean.getData().get(section).getReplies().get(item).getDateDifference() + "");
    }

    /**
     * Static so both holders share it; Picasso scales the image to 600 by 600 pixels, crops the
     * centre to fill the view, and shows the placeholder resource until the load ends.
     */
    public static void setImage(String imageUrl, int placeHolder, ImageView view){
        Picasso.get().load(imageUrl).resize(600, 600).centerCrop().placeholder(placeHolder).into(view);
    }

    /**
     * Callback for the reply action; its argument is always a section's top-level comment, never a
     * reply.
     */
    public interface ReplyCommentInteractor{
        void OnReplyComment(CommentsItem item);
    }


    public static class MyItemViewHolder extends ItemViewHolder {
        TextView userName, userMessage, time;
        ImageView userImage;


        MyItemViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name_tv);
            userMessage = itemView.findViewById(R.id.user_msg_tv);
            time = itemView.findViewById(R.id.user_time_tv);
            userImage = itemView.findViewById(R.id.user_imagev);
        }
    }

    /**
     * Uses the same view ids as the item holder plus the reply text, so both layouts must define
     * these ids.
     */
    public static class MyHeaderViewHolder extends HeaderViewHolder {
        TextView userName, userMessage, time, replyText;
        ImageView userImage;
        MyHeaderViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name_tv);
            userMessage = itemView.findViewById(R.id.user_msg_tv);
            replyText = itemView.findViewById(R.id.reply_tv);
            time = itemView.findViewById(R.id.user_time_tv);
            userImage = itemView.findViewById(R.id.user_imagev);
        }
    }

}
