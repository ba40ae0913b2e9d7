/*
 * Lists groups from mAlGroups, showing each group's image, type, name and member count. Tapping a
 * row opens that group's detail screen by passing its group id and the HomeActivity to
 * MyUtils.goToGroupDetail. The position is captured at bind time, so changes to the list need a
 * data refresh before clicks match again.
 */
package com.solrozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import java.util.ArrayList;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.DataObjectHolder> {

    Context mContext;
    ArrayList<GroupDetail> mAlGroups;
    HomeActivity mActivity;

    public GroupChatAdapter(HomeActivity activity, Context context, ArrayList<GroupDetail> groupChats) {
        this.mContext = context;
        this.mAlGroups = groupChats;
        this.mActivity = activity;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gropu_chat, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is looked up by the bound position when tapped, not when bound.
                MyUtils.goToGroupDetail(mActivity,mAlGroups.get(position).getGroupId());
            }
        });
        // The stored image path goes through MyUtils.addWebHost before loading, so the URL is
        // built from the path the model holds.
        MyUtils.loadImageFromUrl(MyUtils.addWebHost(mAlGroups.get(position).getGroupImageUrl()), holder.imgUser);
        // The type is padded with two spaces on each side.
        holder.txt_group_type.setText("  "+mAlGroups.get(position).getGroupType()+"  ");
        holder.txt_group_name.setText(mAlGroups.get(position).getGroupName());
        // The label is built by MyUtils.add_S_IfRequired from the total member count and the word
        // " Member".
        holder.txt_member_counts.setText(MyUtils.add_S_IfRequired(mAlGroups.get(position).getTotalMembers(),
                " Member"));
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list must be non-null whenever the adapter is attached.
        return mAlGroups.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView imgUser;
        TextViewMedium txt_group_type, txt_group_name, txt_member_counts;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root_rt);
            imgUser = (ImageView) itemView.findViewById(R.id.img_group);
            txt_group_type = (TextViewMedium) itemView.findViewById(R.id.txt_group_type);
            txt_member_counts = (TextViewMedium) itemView.findViewById(R.id.txt_member_counts);
            txt_group_name = (TextViewMedium) itemView.findViewById(R.id.txt_group_name);
        }
    }
}
