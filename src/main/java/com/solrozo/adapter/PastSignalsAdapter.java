/*
 * Shows past signals as rows of the row_past_signals layout, each with a court image, the court
 * name, an optional signal description and a relative time. A bind reads the PastSignal at the
 * row's position and fills the views that DataObjectHolder caches. Tapping a row only writes a log
 * line. getItemCount returns the list size, or 0 for a null list, whatever flag values are set.
 */
package com.solrozo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.PastSignal;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import java.util.ArrayList;

public class PastSignalsAdapter extends RecyclerView.Adapter<PastSignalsAdapter.DataObjectHolder> {

    /**
     * Held by reference; a null list gives zero rows instead of failing in getItemCount.
     */
    ArrayList<PastSignal> alSearchedData;
    boolean isPastEvents;
    HomeActivity activity;
    /**
     * Public, so callers can change it after construction; it is only read in onBindViewHolder and
     * getItemCount.
     */
    public boolean showSearchedEvents;

    public PastSignalsAdapter(HomeActivity activity, final boolean showSearchedEvents, ArrayList<PastSignal> local_array) {

        this.activity = activity;
        this.showSearchedEvents = showSearchedEvents;
        this.alSearchedData = local_array;
        this.isPastEvents = isPastEvents;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_past_signals, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        if (showSearchedEvents || (isPastEvents == true)) {
        }
        // The image name goes through getCompleteURL. A null or empty name skips the load and
        // clears imgCourt.
        if (alSearchedData.get(position).getCourtImage() != null && alSearchedData.get(position).getCourtImage().length() > 0)
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(alSearchedData.get(position).getCourtImage()), holder.imgCourt);
        else
            Picasso.get().cancelRequest(holder.imgCourt);
            holder.imgCourt.setImageDrawable(null);

        holder.txtCourtName.setText(alSearchedData.get(position).getCourtName());

        // The description view is collapsed with GONE when the text is null or empty, so rows
        // without a description take less height.
        if (alSearchedData.get(position).getSignalDescription() != null && alSearchedData.get(position).getSignalDescription().length() > 0) {
            holder.txtCourtDesc.setVisibility(View.VISIBLE);
            holder.txtCourtDesc.setText(alSearchedData.get(position).getSignalDescription());
        } else {
            holder.txtCourtDesc.setVisibility(View.GONE);
        }

        // getTimeAgoPastEvents turns the signal's start value into display text. Appending ""
        // makes the result a String whatever type that method returns.
        holder.txt_time.setText(MyUtils.getTimeAgoPastEvents(alSearchedData.get(position).getSignalIn()) + "");

        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClass() here is the anonymous listener's class, so the log tag names the
                // listener, not the adapter.
                Log.i(getClass().getName(), "onClick: ");
            }
        });


    }

    @Override
    public int getItemCount() {


        // All three branches return the same value: the list size, or 0 when the list is null.
        if (showSearchedEvents) {
            return alSearchedData == null ? 0 : alSearchedData.size();
        } else if (isPastEvents) {
            return alSearchedData == null ? 0 : alSearchedData.size();
        } else {
            return alSearchedData == null ? 0 : alSearchedData.size();
        }
    }

    /**
     * Caches the five views a bind fills, looked up once per inflated row.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {


        LinearLayout llRoot;
        ImageView imgCourt;
        TextViewMedium txtCourtName, txtCourtDesc, txt_time;

        public DataObjectHolder(View itemView) {
            super(itemView);

            imgCourt = (ImageView) itemView.findViewById(R.id.img_court);
            txtCourtName = (TextViewMedium) itemView.findViewById(R.id.txt_court_name);
            txt_time = (TextViewMedium) itemView.findViewById(R.id.txt_time);
            txtCourtDesc = (TextViewMedium) itemView.findViewById(R.id.txt_court_desc);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
