/*
 * Binds Signal records to rows of row_signal_list, labelling each as an active or past signal and
 * showing how long ago it started along with its optional description. The isActiveSignal flag is
 * set in the constructor and stays public so it can be changed later. It chooses the title and
 * which placeholder layout appears when a signal carries no user image. Relative time text comes
 * from a TimeAgo instance built once per adapter with the activity's locale.
 */
package com.solrozo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.choota.dev.ctimeago.TimeAgo;
import com.solrozo.R;
import com.solrozo.Web.Model.Signal;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public class SignalAdapter extends RecyclerView.Adapter<SignalAdapter.DataObjectHolder> {
    HomeActivity activity;
    ArrayList<Signal> alSearchedData;
    /**
     * Read on every bind, so changing it affects rows bound afterwards.
     */
    public boolean isActiveSignal = true;
    TimeAgo timeAgo;

    public SignalAdapter(HomeActivity activity, boolean isActiveSignal, ArrayList<Signal> alSearchedData) {
        this.activity = activity;
        this.isActiveSignal = isActiveSignal;
        this.alSearchedData = alSearchedData;
        // Built once and reused for every row rather than created per bind.
        timeAgo = new TimeAgo().locale(activity);
    }

    /**
     * Holds the row's views, looked up once when the row is created.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        ImageView imgCourt;
        TextViewMedium txtCourtName;
        TextViewMedium txtCourtDesc;
        LinearLayout llRoot;
        RelativeLayout rootActive;
        RelativeLayout rootPast;
        CircleImageView imgUser;
        TextViewMedium txtTime;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgCourt = (ImageView) itemView.findViewById(R.id.image);
            txtCourtName = (TextViewMedium) itemView.findViewById(R.id.txt_court_name);
            txtCourtDesc = (TextViewMedium) itemView.findViewById(R.id.txt_court_desc);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            rootActive = (RelativeLayout) itemView.findViewById(R.id.root_active);
            rootPast = (RelativeLayout) itemView.findViewById(R.id.root_past);
            imgUser = (CircleImageView) itemView.findViewById(R.id.img_user);
            txtTime = (TextViewMedium) itemView.findViewById(R.id.txt_time);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_signal_list, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // With a user image, the profile picture is loaded and both placeholder layouts are
        // hidden. Without one, only the placeholder matching the mode is shown: rootActive for
        // active signals, rootPast for past ones.
        if (isActiveSignal) {
            if (!TextUtils.isEmpty(alSearchedData.get(position).getUserImage())) {
                MyUtils.loadProfilePicSocialOrNormal(alSearchedData.get(position).getUserImage(), activity, holder.imgUser);
                holder.rootPast.setVisibility(View.GONE);
                holder.rootActive.setVisibility(View.GONE);
            } else {
                holder.rootPast.setVisibility(View.GONE);
                holder.rootActive.setVisibility(View.VISIBLE);
            }
            holder.txtCourtName.setText("Active Signal");
        } else {
            if (!TextUtils.isEmpty(alSearchedData.get(position).getUserImage())) {
                MyUtils.loadProfilePicSocialOrNormal(alSearchedData.get(position).getUserImage(), activity, holder.imgUser);
                holder.rootPast.setVisibility(View.GONE);
                holder.rootActive.setVisibility(View.GONE);
            } else {
                holder.rootPast.setVisibility(View.VISIBLE);
                holder.rootActive.setVisibility(View.GONE);
            }
            holder.txtCourtName.setText("Past Signal");
        }
        // MyUtils parses the signal's start value into a Date, and TimeAgo turns it into relative
        // text. The empty-string concatenation renders a null result as the word null.
        Date date = MyUtils.getDate(alSearchedData.get(position).getSignalIn());
        String time = timeAgo.getTimeAgo(date);
        holder.txtTime.setText(time + "");
        // A null or empty description hides the view so it takes no space in the row.
        if (alSearchedData.get(position).getSignalDescription()!=null && alSearchedData.get(position).getSignalDescription().length()>0) {
            holder.txtCourtDesc.setVisibility(View.VISIBLE);
            holder.txtCourtDesc.setText(alSearchedData.get(position).getSignalDescription());
        } else {
            holder.txtCourtDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; its size is the row count.
        return alSearchedData.size();
    }


}
