/*
 * Lists courts to pick from as rows of the row_pick_a_court layout, each with a name and a
 * two-part address. Tapping a row clears the activity's focused view, then builds a
 * CourtDetailFragment for that court's id and adds it through FragmentHandler. clearList empties
 * the list the adapter shares with its caller and redraws, which leaves the RecyclerView with no
 * rows.
 */
package com.solrozo.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrozo.R;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.fragments.CourtDetailFragment;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import java.util.ArrayList;

public class PickACourtAdapter extends RecyclerView.Adapter<PickACourtAdapter.DataObjectHolder> {

    /**
     * Held by reference, so clearList empties this same list object for every other holder of it
     * as well.
     */
    ArrayList<CourtData> alSearchedData;
    boolean isPastEvents;
    HomeActivity activity;
    public boolean showSearchedEvents;

    public PickACourtAdapter(HomeActivity activity, final boolean showSearchedEvents, ArrayList<CourtData> local_array) {

        this.activity = activity;
        this.showSearchedEvents = showSearchedEvents;
        this.alSearchedData = local_array;
        this.isPastEvents = isPastEvents;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pick_a_court, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        if (showSearchedEvents || (isPastEvents == true)) {
        }

        holder.txtCourtName.setText(alSearchedData.get(position).getCourtName());

        // The parts are joined with " ,", so parts A and B show as "A ,B". A null part prints as
        // "null".
        holder.txtCourtAddress.setText(alSearchedData.get(position).getAddress1() + " ," + alSearchedData.get(position).getAddress2() + "");

        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before the fragment is added, so the view that currently has
                // focus gives it up first.
                View focused = activity.getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                Log.i(getClass().getName(), "onClick: ");

                // The court id comes from the position captured at this bind; because the listener
                // is replaced on every bind, a recycled row opens the court it shows.
                CourtDetailFragment objCompose = CourtDetailFragment.newInstance(activity, alSearchedData.get(position).getCourtId());
                try {
                    // addFragment declares IllegalAccessException. It is caught and its stack
                    // trace printed, so if it is thrown the list simply stays on screen.
                    FragmentHandler.getInstance().addFragment(activity, objCompose, objCompose.TAG);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public int getItemCount() {

        // Every branch returns the list size, or 0 when the list is null.
        if (showSearchedEvents) {
            return alSearchedData == null ? 0 : alSearchedData.size();
        } else if (isPastEvents) {
            return alSearchedData == null ? 0 : alSearchedData.size();
        } else {
            return alSearchedData == null ? 0 : alSearchedData.size();
        }
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {


        LinearLayout llRoot;
        TextViewBold txtCourtName;
        TextViewMedium txtCourtAddress;


        public DataObjectHolder(View itemView) {
            super(itemView);

            // The court name uses the bold text view class, while the address uses the medium one.
            txtCourtName = (TextViewBold) itemView.findViewById(R.id.txt_court_name);
            txtCourtAddress = (TextViewMedium) itemView.findViewById(R.id.txt_court_address);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }


    /**
     * Empties the list in place and redraws every row. The list must not be null here, because
     * clear is called on it without a check.
     */
    public void clearList() {
        alSearchedData.clear();
        notifyDataSetChanged();
    }
}
