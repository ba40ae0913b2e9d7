package com.solrozo.comments;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrozo.R;
import com.solrozo.Web.Model.group.CommentModel;
import com.solrozo.resource.MyUtils;

import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a group feed item for an ExpandableListView. Each top-level comment is a group, and
 * its replies, including replies to replies at any depth, are that group's children in reading
 * order. Every row offers Reply; the user's own rows also offer Edit and Delete. The choices go to
 * the CommentOptionListener, which is the context when it implements the interface.
 */
public class CommentListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final CommentOptionListener mListener;
    private final String mUserId;
    /**
     * The caller's list, kept by reference: a caller that changes it calls notifyDataSetChanged,
     * which rebuilds the reply lists.
     */
    private List<CommentModel> mComments;
    /**
     * For each group, its replies flattened depth first. Rebuilt by notifyDataSetChanged.
     */
    private final List<List<CommentModel>> mReplies = new ArrayList<>();

    /**
     * Receives the option chosen on a comment row, with the comment's id and the comment itself.
     */
    public interface CommentOptionListener {
        void delete(String commentID, CommentModel commentModel);

        void replyTo(String commentId, CommentModel commentModel);

        void edit(String commentID, CommentModel commentModel);
    }

    /**
     * @param context      used for the rows; its CommentOptionListener, if any, gets the choices
     * @param comments     the top-level comments
     * @param loggedUserId the signed-in user's id, which decides the rows that offer Edit and
     *                     Delete
     */
    public CommentListAdapter(Context context, List<CommentModel> comments, String loggedUserId) {
        mContext = context;
        mListener = context instanceof CommentOptionListener ? (CommentOptionListener) context : null;
        mUserId = loggedUserId;
        mComments = comments == null ? new ArrayList<CommentModel>() : comments;
        buildReplies();
    }

    /**
     * Shows a new set of comments in place of the current ones.
     */
    public void setNewData(List<CommentModel> comments) {
        mComments = comments == null ? new ArrayList<CommentModel>() : comments;
        notifyDataSetChanged();
    }

    /**
     * Where the comment with the given id sits: {group position, child position}, the child
     * position being -1 for a top-level comment. An unknown id gives {0, -1}.
     */
    public int[] getPositions(String commentId) {
        for (int group = 0; group < mComments.size(); group++) {
            if (TextUtils.equals(mComments.get(group).getGroupFeedCommentId(), commentId)) {
                return new int[]{group, -1};
            }
            List<CommentModel> replies = mReplies.get(group);
            for (int child = 0; child < replies.size(); child++) {
                if (TextUtils.equals(replies.get(child).getGroupFeedCommentId(), commentId)) {
                    return new int[]{group, child};
                }
            }
        }
        return new int[]{0, -1};
    }

    @Override
    public void notifyDataSetChanged() {
        buildReplies();
        super.notifyDataSetChanged();
    }

    private void buildReplies() {
        mReplies.clear();
        for (CommentModel comment : mComments) {
            List<CommentModel> flat = new ArrayList<>();
            addReplies(comment.getReplies(), flat);
            mReplies.add(flat);
        }
    }

    /**
     * Appends each reply followed by its own replies. Any level may have a null list.
     */
    private void addReplies(List<CommentModel> replies, List<CommentModel> out) {
        if (replies == null) {
            return;
        }
        for (CommentModel reply : replies) {
            out.add(reply);
            addReplies(reply.getReplies(), out);
        }
    }

    @Override
    public int getGroupCount() {
        return mComments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mReplies.get(groupPosition).size();
    }

    @Override
    public CommentModel getGroup(int groupPosition) {
        return mComments.get(groupPosition);
    }

    @Override
    public CommentModel getChild(int groupPosition, int childPosition) {
        return mReplies.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RowHolder holder = convertView == null ? new RowHolder(mContext, false) : (RowHolder) convertView.getTag();
        CommentModel comment = getGroup(groupPosition);
        holder.bind(comment);
        // Collapsed groups tell how many replies a tap on them shows.
        int replies = getChildrenCount(groupPosition);
        if (!isExpanded && replies > 0) {
            holder.txtReplies.setVisibility(View.VISIBLE);
            holder.txtReplies.setText(replies == 1 ? "View 1 reply" : "View " + replies + " replies");
        } else {
            holder.txtReplies.setVisibility(View.GONE);
        }
        return holder.root;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RowHolder holder = convertView == null ? new RowHolder(mContext, true) : (RowHolder) convertView.getTag();
        holder.bind(getChild(groupPosition, childPosition));
        holder.txtReplies.setVisibility(View.GONE);
        return holder.root;
    }

    /**
     * One comment row, built in code: the author's picture, then name, text, date and the option
     * links below each other.
     */
    private class RowHolder {
        final LinearLayout root;
        final CircleImageView imgUser;
        final TextView txtName;
        final TextView txtComment;
        final TextView txtDate;
        final TextView txtReply;
        final TextView txtEdit;
        final TextView txtDelete;
        final TextView txtReplies;

        RowHolder(Context context, boolean isReply) {
            int pad = dp(8);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setPadding(isReply ? dp(56) : pad, pad, pad, pad);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            imgUser = new CircleImageView(context);
            int size = dp(isReply ? 32 : 40);
            root.addView(imgUser, new LinearLayout.LayoutParams(size, size));

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(pad, 0, 0, 0);
            root.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            txtName = new TextView(context);
            txtName.setTypeface(Typeface.DEFAULT_BOLD);
            body.addView(txtName);
            txtComment = new TextView(context);
            body.addView(txtComment);

            LinearLayout options = new LinearLayout(context);
            options.setOrientation(LinearLayout.HORIZONTAL);
            options.setGravity(Gravity.CENTER_VERTICAL);
            body.addView(options);
            txtDate = new TextView(context);
            txtDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            options.addView(txtDate);
            txtReply = option(context, "Reply", options);
            txtEdit = option(context, "Edit", options);
            txtDelete = option(context, "Delete", options);

            txtReplies = new TextView(context);
            txtReplies.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtReplies.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            body.addView(txtReplies);

            root.setTag(this);
        }

        private TextView option(Context context, String text, LinearLayout parent) {
            TextView option = new TextView(context);
            option.setText(text);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            option.setTypeface(Typeface.DEFAULT_BOLD);
            option.setPadding(dp(12), dp(4), 0, dp(4));
            parent.addView(option);
            return option;
        }

        void bind(final CommentModel comment) {
            if (!TextUtils.isEmpty(comment.getUserImage())) {
                MyUtils.loadProfilePicSocialOrNormal(comment.getUserImage(), mContext, imgUser);
            } else {
                Picasso.get().cancelRequest(imgUser);
                imgUser.setImageDrawable(null);
            }
            txtName.setText(comment.getUserName());
            txtComment.setText(comment.getComment());
            txtDate.setText(comment.getCommentDate() == null ? "" : comment.getCommentDate());

            // Listeners are set on every bind, because recycled rows show other comments.
            txtReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.replyTo(comment.getGroupFeedCommentId(), comment);
                    }
                }
            });
            boolean mine = mUserId != null && comment.isMine(mUserId);
            txtEdit.setVisibility(mine ? View.VISIBLE : View.GONE);
            txtDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
            txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.edit(comment.getGroupFeedCommentId(), comment);
                    }
                }
            });
            txtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.delete(comment.getGroupFeedCommentId(), comment);
                    }
                }
            });
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
