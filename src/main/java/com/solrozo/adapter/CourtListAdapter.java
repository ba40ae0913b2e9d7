/*
 * Shows court rows in a RecyclerView, reading each court by position from either the favourites
 * list given to the constructor or the HomeActivity's listCourts. The mIsFavouriteCourtList flag
 * picks that source, and binding, the item count and the like callback all follow it. Each bind
 * fills in the thumbnail, like icon, open or closed status, type and, when a current location is
 * set, the distance. The like button sends the row's court to LikeApi with the bound position and
 * the shared listener below. On success that listener removes the row in favourites mode, or calls
 * setLike on the activity's court, and then refreshes the whole list.
 */
package com.solrozo.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.solrozo.R;
import com.solrozo.Web.LikeApi;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.CourtMedia;
import com.solrozo.Web.listeners.ResponseListenerForLikeUnlike;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import com.squareup.picasso.Picasso;
import java.util.ArrayList;

public class CourtListAdapter extends RecyclerView.Adapter<CourtListAdapter.DataObjectHolder> {
    /**
     * mIsFavouriteCourtList picks the data source everywhere: true reads mAlFavouriteCourts, false
     * reads activity.listCourts.
     */
    boolean isPastEvents, mIsFavouriteCourtList;
    /**
     * Holds only the court from the latest bind and is overwritten on every onBindViewHolder call,
     * so click handlers must not read it later.
     */
    CourtData courtModel;
    ArrayList<CourtData> mAlFavouriteCourts;

    /**
     * One listener serves every row, and the position it gets back is the one captured when that
     * row was bound. In favourites mode that index is removed, so liking row 2 of 5 leaves 4 rows
     * and the refresh rebinds the later rows with their new indices.
     */
    ResponseListenerForLikeUnlike responseListenerForLikeUnlike = new ResponseListenerForLikeUnlike() {
        @Override
        public void OnSuccess(int position, boolean isLiked) {
            if (mIsFavouriteCourtList) {
                mAlFavouriteCourts.remove(position);
                notifyDataSetChanged();
            } else {

                // Outside favourites mode the court stays in the list and the row count is
                // unchanged; only the activity's entry is updated.
                activity.listCourts.get(position).setLike(activity);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onError() {

        }
    };
    HomeActivity activity;
    /**
     * When this is null, binding skips the distance text entirely.
     */
    private LatLng mCurrentLatlng;

    /**
     * Without a location no distance is shown until setmCurrentLatlng supplies one and the rows
     * are bound again.
     */
    public CourtListAdapter(HomeActivity activity, boolean mIsFavouriteCourtList, ArrayList<CourtData> mAlFavouriteCourts) {
        this.activity = activity;
        this.mIsFavouriteCourtList = mIsFavouriteCourtList;
        this.mAlFavouriteCourts = mAlFavouriteCourts;

        this.isPastEvents = isPastEvents;
    }

    public CourtListAdapter(HomeActivity activity, boolean mIsFavouriteCourtList, ArrayList<CourtData> mAlFavouriteCourts, LatLng mCurrentLatlng) {
        this.activity = activity;
        this.mIsFavouriteCourtList = mIsFavouriteCourtList;
        this.mAlFavouriteCourts = mAlFavouriteCourts;
        this.mCurrentLatlng = mCurrentLatlng;
        this.isPastEvents = isPastEvents;
    }

    /**
     * Does not notify the adapter, so the new distance appears only after the rows rebind.
     */
    public void setmCurrentLatlng(LatLng mCurrentLatlng) {
        this.mCurrentLatlng = mCurrentLatlng;
    }

    public LatLng getmCurrentLatlng() {
        return mCurrentLatlng;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, while attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_court_list, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        // Any exception from the model or the views is printed, and the rest of this row's binding
        // is skipped.
        try {
            if (mIsFavouriteCourtList) {
                if (mAlFavouriteCourts != null) {
                    courtModel = mAlFavouriteCourts.get(position);
                }
            } else {
                courtModel = activity.listCourts.get(position);
            }

            if (courtModel.isSignalledEver()) {
                holder.txtNewOnSolroZo.setVisibility(View.VISIBLE);
            }else{
                holder.txtNewOnSolroZo.setVisibility(View.GONE);
            }

            // Only the first media item's thumbnail is shown. With no media the image view is
            // cleared.
            if (courtModel.getListCourtMedia() != null &&
                    courtModel.getListCourtMedia().size() > 0) {
                MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(((CourtMedia) courtModel.getListCourtMedia().get(0)).getCourtThumbnail()), holder.imgCourt);
            } else {
                Picasso.get().cancelRequest(holder.imgCourt);
                holder.imgCourt.setImageDrawable(null);
            }

            Log.i(getClass().getName(), "onBindViewHolder: Like = " + courtModel.isLike(activity));
            // The icon state comes from isLike evaluated against the activity at bind time.
            MyUtils.setLikeVisibility(courtModel.isLike(activity), holder.imgLike);

            // The courtModel field changes with every bind, so the listeners keep this row's court
            final CourtData boundCourt = courtModel;
            // The like state is read from boundCourt when tapped, not when bound, and the position
            // is sent so the callback can update the matching list entry.
            holder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LikeApi(null, activity, boundCourt.getCourtId(), boundCourt.isLike(activity), position, responseListenerForLikeUnlike).webCallLikeCourt();
                }
            });
            holder.txtCourtName.setText(courtModel.getCourtName());
            boolean isOpenNow = courtModel.getIsOpenNow();
            // The checks run in order: a court never signalled shows green "likely open" with no
            // time row, whatever isOpenNow says. A signalled open court shows green "open now",
            // and any other court shows red "closed".
            if(!courtModel.isSignalledEver()){
                holder.imgDot.setBackgroundResource(R.drawable.rounded_green_solid);
                holder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.green));
                holder.txtStatus.setText(activity.getString(R.string.court_likely_open));
                holder.txtNewOnSolroZo.setVisibility(View.VISIBLE);
                holder.ll_time.setVisibility(View.GONE);

            }else if (isOpenNow) {
                holder.imgDot.setBackgroundResource(R.drawable.rounded_green_solid);
                holder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.green));
                holder.txtStatus.setText(activity.getString(R.string.court_open_now));
                holder.txtNewOnSolroZo.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.VISIBLE);
            } else {
                holder.imgDot.setBackgroundResource(R.drawable.rounded_red_solid);
                holder.txtStatus.setText(activity.getString(R.string.court_close_now));
                holder.txtStatus.setTextColor(ContextCompat.getColor(activity, R.color.red));
                holder.txtNewOnSolroZo.setVisibility(View.GONE);
                holder.ll_time.setVisibility(View.VISIBLE);
            }
            // String concatenation turns the status value into text whatever its type.
            holder.txtActivationTime.setText("" + courtModel.getCourtActiveStatus());
            holder.txtCourtTye.setText(courtModel.getCourtType());

            // The tap uses the court id from boundCourt, the court bound to this row.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openCourtDetail(boundCourt.getCourtId());
                }
            });

            // The distance runs from the current location to the court's coordinates, and
            // CommonUtils.covertMetersToMiles formats it for display.
            if (mCurrentLatlng != null) {
                double latitude = courtModel.getLatitude();
                double longitude = courtModel.getLongitude();
                double distance = CommonUtils.calculateDistance(mCurrentLatlng.latitude, mCurrentLatlng.longitude, latitude, longitude);
                holder.txtDistance.setText(CommonUtils.covertMetersToMiles(distance));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same source choice as binding, and a null list gives 0 rows, so
        // onBindViewHolder is never called for it.
        if (mIsFavouriteCourtList) {
            if (mAlFavouriteCourts == null) {
                return 0;
            } else {
                return mAlFavouriteCourts.size();
            }
        } else {
            if (activity.listCourts == null) {
                return 0;
            } else {
                return activity.listCourts.size();
            }
        }
    }

    /**
     * Views are looked up once per holder. The casts must match the view types in row_court_list
     * or construction fails with a ClassCastException.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView imgCourt, imgDot;
        TextViewBold txtCourtName;
        TextViewMedium txtNewOnSolroZo;
        TextViewMedium txtDistance, txtStatus, txtActivationTime, txtCourtTye;
        ImageButton imgLike;
        LinearLayout ll_time;

        public DataObjectHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root_marker_detail);
            ll_time = (LinearLayout) itemView.findViewById(R.id.ll_time);
            imgCourt = (ImageView) itemView.findViewById(R.id.img_court);
            txtCourtName = (TextViewBold) itemView.findViewById(R.id.txt_court_name);
            txtNewOnSolroZo=(TextViewMedium)itemView.findViewById(R.id.txt_new_on_solrozo);
            txtDistance = (TextViewMedium) itemView.findViewById(R.id.txt_distance);
            txtStatus = (TextViewMedium) itemView.findViewById(R.id.txt_status);
            txtActivationTime = (TextViewMedium) itemView.findViewById(R.id.txt_active_time);
            txtCourtTye = (TextViewMedium) itemView.findViewById(R.id.txt_court_tye);
            imgDot = (ImageView) itemView.findViewById(R.id.img_dot);
            imgLike = (ImageButton) itemView.findViewById(R.id.img_like);
        }
    }
}
