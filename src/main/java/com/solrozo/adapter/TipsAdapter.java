/*
 * Shows court tips in rows of row_tips, each with the author's name, the tip text and a profile
 * picture. Tapping a row opens the author's profile through MyUtils.getProfileView, using the
 * createdBy value of the tip at the bound position. Pictures are loaded through MyUtils. When a
 * tip has none, any pending Picasso load is cancelled and the image cleared, so recycled rows show
 * no earlier picture.
 */
package com.solrozo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.CourtTipsModel;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.DataObjectHolder> {
    HomeActivity activity;
    ArrayList<CourtTipsModel> alSearchedData;
    boolean isPastEvents;
    public boolean showSearchedEvents;

    /**
     * The tip list is kept by reference, so later changes to it appear in rows bound afterwards.
     */
    public TipsAdapter(HomeActivity activity, boolean showSearchedEvents, ArrayList<CourtTipsModel> alSearchedData) {
        this.activity = activity;
        this.showSearchedEvents = showSearchedEvents;
        this.alSearchedData = alSearchedData;
        this.isPastEvents = isPastEvents;
    }

    /**
     * Row views are looked up once when the row is created and reused on each bind.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        CircleImageView img;
        TextViewMedium txtUserName, txtTips;

        public DataObjectHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.llRoot);
            img = (CircleImageView) itemView.findViewById(R.id.img_user);
            txtUserName = (TextViewMedium) itemView.findViewById(R.id.txt_user_name);
            txtTips = (TextViewMedium) itemView.findViewById(R.id.txt_tips);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tips, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        holder.txtUserName.setText(alSearchedData.get(position).getUserName());
        // A null or empty tip clears the text view.
        if (alSearchedData.get(position).getCourtTip() != null && alSearchedData.get(position).getCourtTip().length() > 0) {
            holder.txtTips.setText(alSearchedData.get(position).getCourtTip());
        } else {
            holder.txtTips.setText("");
        }
        // MyUtils turns the profile picture path into a full URL before loading; a null or empty
        // path clears the image instead.
        if (alSearchedData.get(position).getProfilePic() != null && alSearchedData.get(position).getProfilePic().length() > 0) {
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(alSearchedData.get(position).getProfilePic()), holder.img);
        } else {
            // Cancelling first stops a load started for an earlier tip in this recycled row from
            // landing after the clear.
            Picasso.get().cancelRequest(holder.img);
            holder.img.setImageDrawable(null);
        }
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the tip's author. The position is captured at bind time.
                MyUtils.getProfileView(activity, alSearchedData.get(position).getCreatedBy(), null);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list and the list size otherwise; showSearchedEvents does not
        // change the result, since both branches compute the same value.
        if (showSearchedEvents) {
            if (alSearchedData == null) {
                return 0;
            } else {
                return alSearchedData.size();
            }
        } else {
            if (alSearchedData == null) {
                return 0;
            } else {
                return alSearchedData.size();
            }
        }

    }


}
