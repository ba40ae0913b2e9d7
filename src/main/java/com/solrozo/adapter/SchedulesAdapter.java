/*
 * Lists schedule entries in a RecyclerView, one row_schedule_list row per ScheduleModel, showing
 * the court name, date, day and time from the list the caller supplies.
 */
package com.solrozo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.solrozo.R;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.ScheduleModel;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import java.util.ArrayList;

public class SchedulesAdapter extends RecyclerView.Adapter<SchedulesAdapter.DataObjectHolder> {
    /**
     * Held by reference and must not be null, since getItemCount calls size on it.
     */
    ArrayList<ScheduleModel> alSchedules;
    Activity activity;
    boolean mIsFavouriteCourtList;
    private LatLng mCurrentLatlng;
    CourtData courtModel;
    boolean isPastEvents;
    String month;
    int year;


    public SchedulesAdapter(Activity activity, ArrayList<ScheduleModel> alSchedules) {
        this.activity = activity;
        this.alSchedules = alSchedules;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_schedule_list, parent, false);
        return new DataObjectHolder(view);

    }

    /**
     * Only stores the values; it makes no notify call, so the rows are not redrawn.
     */
    public void setMonthYear(String month,int year){
        this.month = month;
        this.year = year;
    }
    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // Any exception while reading an entry is printed and swallowed. A bad entry then leaves
        // its row partly filled, possibly with a recycled row's old text, rather than stopping the
        // list.
        try {

            holder.txtCourtName.setText(alSchedules.get(position).getCourtName());
            holder.txtDate.setText(alSchedules.get(position).getSignalDate());
            holder.txtDay.setText(alSchedules.get(position).getSignalDay());
            holder.txtTime.setText(alSchedules.get(position).getSignalTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return alSchedules.size();
    }

    /**
     * Looks up the row views once per inflated row, so binding does not repeat findViewById for
     * every position.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {


        RelativeLayout root;
        TextViewBold txtCourtName,txtDate;
        TextViewMedium txtDay, txtTime, txtGoing;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root_schedule);
            txtDate = (TextViewBold) itemView.findViewById(R.id.date);
            txtCourtName = (TextViewBold) itemView.findViewById(R.id.courtName);
            txtDay = (TextViewMedium) itemView.findViewById(R.id.day);
            txtTime = (TextViewMedium) itemView.findViewById(R.id.time);
            txtGoing = (TextViewMedium) itemView.findViewById(R.id.going);
        }
    }


}
