/*
 * Binds a list of CourtData records into RecyclerView rows inflated from add_row_court_list,
 * showing each court's name, first media thumbnail, active status text and address. Once a current
 * position has been set, each row also shows the court's distance from it. The hosting activity
 * passes the list and a click callback into the constructor, and each row's root view reports its
 * bound position to that callback. The current position is read only while a row is being bound,
 * so setting it affects only rows bound afterwards. Any exception while binding a row is caught
 * and printed, leaving that row partly filled.
 */
package com.solrozo.explore;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.solrozo.R;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.CourtMedia;
import com.solrozo.interfaces.OnClickListItem;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import java.util.ArrayList;

public class AddCourtListAdapter extends RecyclerView.Adapter<AddCourtListAdapter.DataObjectHolder> {

    /**
     * Backing list, held by reference and not copied; getItemCount and binding read it directly,
     * so it must be non-null and later changes to it show up on the next bind.
     */
    ArrayList<CourtData> listCourts;
    AddLocationActivityActivity activity;
    OnClickListItem onClickListItem;
    /**
     * Holds the record of the row most recently bound; every onBindViewHolder call overwrites it,
     * so its value is only meaningful inside that call.
     */
    CourtData courtModel;

    /**
     * Reference point for the distance text; while it is null, binding leaves txtDistance as it
     * was.
     */
    private LatLng mCurrentLatlng;

    public void setmCurrentLatlng(LatLng mCurrentLatlng) {
        this.mCurrentLatlng = mCurrentLatlng;
    }

    public LatLng getmCurrentLatlng() {
        return mCurrentLatlng;
    }

    /**
     * onClickListItem may be null, in which case tapping a row does nothing.
     */
    public AddCourtListAdapter(AddLocationActivityActivity activity, ArrayList<CourtData> listCourts, OnClickListItem onClickListItem) {
        this.listCourts = listCourts;
        this.activity = activity;
        this.onClickListItem = onClickListItem;
    }

    @Override
    public AddCourtListAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        // Passing the parent gives the row its layout params, and attachToRoot false leaves
        // attaching to RecyclerView, which adds rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_row_court_list, parent, false);

        AddCourtListAdapter.DataObjectHolder dataObjectHolder = new AddCourtListAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final AddCourtListAdapter.DataObjectHolder holder, final int position) {

        // Everything below shares one catch, so a failure part way through, such as a null field
        // in the model, stops filling that row at that point.
        try {
            courtModel = listCourts.get(position);
            if (courtModel.isSignalledEver()) {
                holder.txtNewOnSolroZo.setVisibility(View.GONE);
            } else {
                holder.txtNewOnSolroZo.setVisibility(View.GONE);
            }

            // Only the first media entry's thumbnail is loaded. A null or empty media list skips
            // loading, and the image view is cleared.
            if (listCourts.get(position).getListCourtMedia() != null && listCourts.get(position).getListCourtMedia().size() > 0) {

                MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(((CourtMedia) listCourts.get(position).getListCourtMedia().get(0)).getCourtThumbnail()), holder.imgCourt);
            } else {
                Picasso.get().cancelRequest(holder.imgCourt);
                holder.imgCourt.setImageDrawable(null);
            }
            holder.txtCourtName.setText(listCourts.get(position).getCourtName());

            courtModel.getIsOpenNow();

            // Concatenating with an empty string turns the status value into a String before it is
            // set as text.
            holder.txtActivationTime.setText("" + courtModel.getCourtActiveStatus());

            // The listener captures the bind-time position, and the callback gets that index so
            // the caller can look it up in the same list.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListItem != null) {
                        onClickListItem.onClickListItem(position);
                    }
                }
            });

            // Falls back from Address1 to Address2 to empty text, so a recycled row never keeps
            // the previous court's address. For example, a court with Address1 empty and Address2
            // "Main St" shows "Main St".
            if (!TextUtils.isEmpty(listCourts.get(position).getAddress1())) {
                holder.txtCourtAddress.setText(listCourts.get(position).getAddress1());
            } else if (!TextUtils.isEmpty(listCourts.get(position).getAddress2())) {
                holder.txtCourtAddress.setText(listCourts.get(position).getAddress2());
            } else {
                holder.txtCourtAddress.setText("");
            }
            // Distance runs from mCurrentLatlng to the court's coordinates through
            // CommonUtils.calculateDistance, and covertMetersToMiles turns it into display text.
            // Without a position, a recycled row keeps whatever distance text it already had.
            if (mCurrentLatlng != null) {
                double lat = courtModel.getLatitude();
                double lon = courtModel.getLongitude();
                double distance = CommonUtils.calculateDistance(mCurrentLatlng.latitude, mCurrentLatlng.longitude, lat, lon);
                String formatedDistance = CommonUtils.covertMetersToMiles(distance);
                holder.txtDistance.setText(formatedDistance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return listCourts.size();
    }

    /**
     * Looks up every row view once per inflated row, so binding avoids repeated findViewById
     * calls. Each cast assumes the layout declares that id with that view type.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        LinearLayout ll_time;
        ImageView imgCourt;
        TextViewBold txtCourtName;
        TextViewMedium txtNewOnSolroZo;
        TextViewMedium txtDistance;
        TextViewMedium txtStatus, txtActivationTime;
        TextViewMedium txtCourtAddress;
        ImageView imgDot;
        ImageButton imgLike;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root_marker_detail);
            ll_time = (LinearLayout) itemView.findViewById(R.id.ll_time);
            imgCourt = (ImageView) itemView.findViewById(R.id.img_court);
            txtCourtName = (TextViewBold) itemView.findViewById(R.id.txt_court_name);
            txtNewOnSolroZo = (TextViewMedium) itemView.findViewById(R.id.txt_new_on_solrozo);
            txtDistance = (TextViewMedium) itemView.findViewById(R.id.txt_distance);
            txtStatus = (TextViewMedium) itemView.findViewById(R.id.txt_status);
            txtActivationTime = (TextViewMedium) itemView.findViewById(R.id.txt_active_time);
            txtCourtAddress = (TextViewMedium) itemView.findViewById(R.id.txt_court_address);
            imgDot = (ImageView) itemView.findViewById(R.id.img_dot);
            imgLike = (ImageButton) itemView.findViewById(R.id.img_like);
        }
    }
}
