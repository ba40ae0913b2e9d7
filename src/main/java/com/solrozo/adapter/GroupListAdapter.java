/*
 * Shows groups as rows of the row_gropu_list layout, each with an image, type label, name and
 * member count. A bind reads the GroupDetail at the row's position. Tapping a row passes that
 * group's id, together with the HomeActivity given to the constructor, to MyUtils.goToGroupDetail.
 */
package com.solrozo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.group.GroupDetail;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.DataObjectHolder> {

    Context mContext;
    /**
     * Held by reference; getItemCount reads its size, so it must not be null.
     */
    ArrayList<GroupDetail> mAlGroups;
    HomeActivity mActivity;
    String globleGroup;

    public GroupListAdapter(HomeActivity activity, Context mContext, ArrayList<GroupDetail> mAlGroups) {
        this.mContext = mContext;
        this.mAlGroups = mAlGroups;
        this.mActivity = activity;
        this.globleGroup = globleGroup;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gropu_list, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // The group image goes through the same loader used for user profile pictures, with this
        // adapter's activity as the context.
        MyUtils.loadProfilePicSocialOrNormal(mAlGroups.get(position).getGroupImageUrl(), mActivity, holder.imgUser);

        // Two spaces pad each side of the type text inside its label, so a type of Public shows as
        // "  Public  ".
        holder.txt_group_type.setText("  " + mAlGroups.get(position).getGroupType() + "  ");
        holder.txt_group_name.setText(mAlGroups.get(position).getGroupName());

        // The count and the singular word " Member" go to add_S_IfRequired, which builds the text
        // that is shown.
        holder.txt_member_counts.setText(
                MyUtils.add_S_IfRequired(mAlGroups.get(position).getTotalMembers(), " Member")

        );
        // A new listener is set on every bind, so a recycled row opens the group it currently
        // shows.
        holder.rootRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.goToGroupDetail(mActivity, mAlGroups.get(position).getGroupId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlGroups.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {

         RelativeLayout rootRL;
         CircleImageView imgUser;
        TextViewMedium txt_group_type;
        TextViewMedium txt_member_counts;
        TextViewMedium txt_group_name;

        public DataObjectHolder(View itemView) {
            super(itemView);

            rootRL = (RelativeLayout) itemView.findViewById(R.id.rootRL);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txt_group_type = (TextViewMedium) itemView.findViewById(R.id.txt_group_type);
            // The member-count field is bound to the view with id txt_total_members.
            txt_member_counts = (TextViewMedium) itemView.findViewById(R.id.txt_total_members);
            txt_group_name = (TextViewMedium) itemView.findViewById(R.id.txt_group_name);
        }
    }
}
