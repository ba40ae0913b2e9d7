/*
 * RecyclerView adapter listing users by name, city and profile picture, with a name filter. It
 * holds the full list and the list currently shown; the filter builds a new shown list on each
 * query and rebinds the rows. Tapping a row opens a ChatsFragment for that user through
 * FragmentHandler.
 */
package com.solrozo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.UserData;
import com.solrozo.interfaces.OnUnFriendListener;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.xmpp.Fragment.ChatsFragment;

import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.DataObjectHolder> implements Filterable {
    /**
     * Unfiltered source list, the input to every filter pass.
     */
    ArrayList<UserData> mAlRequestdFriend;
    /**
     * List actually displayed; getItemCount and onBindViewHolder read only this one.
     */
    ArrayList<UserData> mAlRequestdFriendFiltered;
    Activity mActivity;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        CircleImageView imgUser;
        TextViewMedium txtUserName, txtMessage;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_root);
            imgUser = itemView.findViewById(R.id.img_user);
            txtMessage = itemView.findViewById(R.id.txt_message);
            txtUserName = itemView.findViewById(R.id.txt_user_name);
        }
    }

    public ChatAdapter(Activity mActivity, ArrayList<UserData> mAlRequestdFriend, OnUnFriendListener onUnFriendListener) {
        this.mActivity = mActivity;
        this.mAlRequestdFriend = mAlRequestdFriend;
        // Both fields start as the same list object, so the caller's changes to it show up until a
        // filter result replaces the displayed list.
        this.mAlRequestdFriendFiltered = mAlRequestdFriend;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        DataObjectHolder holder = new DataObjectHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Any row whose last name is missing still gets a separating space.
        holder.txtUserName.setText(mAlRequestdFriendFiltered.get(position).getFirstName() + " " + mAlRequestdFriendFiltered.get(position).getLastName());

        //Only for now set here from the address
        if (!TextUtils.isEmpty(mAlRequestdFriendFiltered.get(position).getCity()))
            holder.txtMessage.setText(mAlRequestdFriendFiltered.get(position).getCity());
        else
            holder.txtMessage.setText("");

        // City and picture are written when present; otherwise those views in the recycled
        // row are cleared.
        if (!mAlRequestdFriendFiltered.get(position).getProfilePic().isEmpty()) {
            String strUrl = MyUtils.addWebHost(mAlRequestdFriendFiltered.get(position).getProfilePic());
            MyUtils.loadImageFromUrl(strUrl, holder.imgUser);
        } else {
            // Cancels any image load still pending for this recycled view, so an earlier row's
            // picture cannot arrive after the view is cleared.
            Picasso.get().cancelRequest(holder.imgUser);
            holder.imgUser.setImageDrawable(null);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is read at click time with the position captured at bind;
                // publishResults calls notifyDataSetChanged, which rebinds rows so the two stay in
                // step.
                ChatsFragment mFragment = ChatsFragment.newInstance(mAlRequestdFriendFiltered.get(position));
                try {
                    FragmentHandler.getInstance().addFragment(mActivity, mFragment, mFragment.TAG);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlRequestdFriendFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on first or last name, so "an"
                // keeps both "Anna" and a last name of "Brant".
                String charString = constraint.toString();
                ArrayList<UserData> resultList;
                if (charString.isEmpty()) {
                    // An empty query returns the original list object, not a copy, which restores
                    // the unfiltered view.
                    resultList = mAlRequestdFriend;
                } else {
                    ArrayList<UserData> filteredList = new ArrayList<>();
                    for (UserData list : mAlRequestdFriend) {
                        if (list.getFirstName().toLowerCase().contains(charString.toLowerCase()) || list.getLastName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(list);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList<UserData>.
                mAlRequestdFriendFiltered = (ArrayList<UserData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
