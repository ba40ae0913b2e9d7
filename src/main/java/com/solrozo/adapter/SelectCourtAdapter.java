/*
 * Binds a list of CourtData to rows of row_court_list in a RecyclerView, showing each court's
 * thumbnail, name, type, activation text, open or closed status and, once a current location has
 * been set, its distance from that point. onCreateViewHolder inflates a row and caches its views
 * in DataObjectHolder, and onBindViewHolder fills them from the court at the given position. A tap
 * on a row is passed to the OnClickListItem with that row's position. The courtModel field is
 * overwritten on every bind and is only meaningful inside that call.
 */
package com.solrozo.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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

public class SelectCourtAdapter extends RecyclerView.Adapter<SelectCourtAdapter.DataObjectHolder> {
    Activity activity;
    ArrayList<CourtData> listCourts;
    OnClickListItem onClickListItem;
    CourtData courtModel;
    /**
     * Origin for the distance text; while it is null, no distance is computed.
     */
    private LatLng mCurrentLatlng;


    /**
     * Only rows bound after this call use the new location; the setter itself does not refresh any
     * row.
     */
    public void setmCurrentLatlng(LatLng mCurrentLatlng) {
        this.mCurrentLatlng = mCurrentLatlng;
    }

    public LatLng getmCurrentLatlng() {
        return mCurrentLatlng;
    }

    public SelectCourtAdapter(Activity activity, ArrayList<CourtData> listCourts, OnClickListItem onClickListItem) {
        this.listCourts = listCourts;
        this.activity = activity;
        this.onClickListItem = onClickListItem;
    }

    /**
     * Caches the row's child views once at creation, so binding a recycled row does not repeat the
     * findViewById lookups.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        LinearLayout ll_time;
        ImageView imgCourt;
        TextViewBold txtCourtName;
        TextViewMedium txtNewOnSolroZo;
        TextViewMedium txtDistance;
        TextViewMedium txtStatus;
        TextViewMedium txtActivationTime;
        TextViewMedium txtCourtTye;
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
            txtCourtTye = (TextViewMedium) itemView.findViewById(R.id.txt_court_tye);
            imgDot = (ImageView) itemView.findViewById(R.id.img_dot);
            imgLike = (ImageButton) itemView.findViewById(R.id.img_like);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_court_list, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Any exception thrown while binding is printed and swallowed, so the row keeps whatever
        // had been set up to the failing step.
        try {
            courtModel=listCourts.get(position);
            // The status block below sets this label again, so in the end it shows only for courts
            // that have never been signalled.
            if (courtModel.isSignalledEver()) {
                holder.txtNewOnSolroZo.setVisibility(View.VISIBLE);
            } else {
                holder.txtNewOnSolroZo.setVisibility(View.GONE);
            }
            // load image thumbnail
            if (listCourts.get(position).getListCourtMedia() != null && listCourts.get(position).getListCourtMedia().size() > 0) {
                MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(((CourtMedia) listCourts.get(position).getListCourtMedia().get(0)).getCourtThumbnail()), holder.imgCourt);
            } else {
                // Rows are recycled, so any pending Picasso load for this view is cancelled and
                // the image cleared; otherwise an earlier court's picture could land here.
                Picasso.get().cancelRequest(holder.imgCourt);
                holder.imgCourt.setImageDrawable(null);
            }

            // court name
            holder.txtCourtName.setText(listCourts.get(position).getCourtName());

            // Holds whether the court is open now; it is read only once the court has been
            // signalled at least once.
            boolean is_signalled = courtModel.getIsOpenNow();
            // court never signalled: shown as likely open
            if (!courtModel.isSignalledEver()) {
                holder.imgDot.setBackgroundResource(R.drawable.rounded_green_solid);
                holder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.green));
                holder.txtStatus.setText(activity.getString(R.string.court_likely_open));
                holder.txtNewOnSolroZo.setVisibility(View.VISIBLE);
                holder.ll_time.setVisibility(View.GONE);
            } else {
                // court is signalled
                if (is_signalled) {
                    // court is open
                    holder.imgDot.setBackgroundResource(R.drawable.rounded_green_solid);
                    holder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.txtStatus.setText(activity.getString(R.string.court_open_now));
                    holder.txtNewOnSolroZo.setVisibility(View.GONE);
                    holder.ll_time.setVisibility(View.VISIBLE);
                } else {
                    // court is closed
                    holder.imgDot.setBackgroundResource(R.drawable.rounded_red_solid);
                    holder.txtStatus.setText(activity.getString(R.string.court_close_now));
                    holder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    holder.txtNewOnSolroZo.setVisibility(View.GONE);
                    holder.ll_time.setVisibility(View.VISIBLE);
                }

            }
            // set activation status
            holder.txtActivationTime.setText(courtModel.getCourtActiveStatus() + "");
            holder.txtCourtTye.setText(listCourts.get(position).getCourtType());
            // The listener captures the position at bind time, and each bind replaces the listener
            // set on this row before.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListItem != null) {
                        onClickListItem.onClickListItem(position);
                    }
                }
            });

            // Without a location the distance view is not touched, so it keeps any text set
            // earlier.
            if (mCurrentLatlng != null) {
                double lat;
                double lng;
                    lat = courtModel.getLatitude();
                    lng = courtModel.getLongitude();
                // Distance from the current location to the court's coordinates, which CommonUtils
                // then formats as miles.
                double distance = CommonUtils.calculateDistance(mCurrentLatlng.latitude, mCurrentLatlng.longitude, lat, lng);
                holder.txtDistance.setText(CommonUtils.covertMetersToMiles(distance));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (listCourts == null) {
            return 0;
        } else {
            return listCourts.size();
        }
    }


}
