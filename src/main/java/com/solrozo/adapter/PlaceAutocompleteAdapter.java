package com.solrozo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solrozo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * RecyclerView adapter for Places autocomplete predictions. It implements Filterable so each query
 * runs in Filter.performFiltering on a worker thread, where the blocking await in getAutocomplete
 * does not hold up the UI thread.
 */
public class PlaceAutocompleteAdapter extends RecyclerView.Adapter<PlaceAutocompleteAdapter.PlaceViewHolder> implements Filterable {
    private GoogleApiClient mGoogleApiClient;
    private int layout;
    Context mContext;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private static final String TAG = "PlaceAutocompleteAdapter";
    ArrayList<PlaceAutocomplete> mResultList;
    PlaceAutoCompleteInterface mListener;
    String cityName;

    /**
     * Receives the adapter's live result list along with the tapped index, so the receiver can
     * read placeId and description from it.
     */
    public interface PlaceAutoCompleteInterface {
        void onPlaceClick(ArrayList<PlaceAutocomplete> resultList, int position);
    }


    /**
     * Notifies only when rows were actually removed. A null or already empty list is left as it
     * is.
     */
    public void clearList() {
        if (mResultList != null && mResultList.size() > 0) {
            mResultList.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * New bounds affect only later queries. Results already shown keep the bounds they were
     * fetched with.
     */
    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }


    public PlaceAutocompleteAdapter(Context context, PlaceAutoCompleteInterface listener, int resource, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter, String cityName) {
        this.mContext = context;
        this.layout = resource;
        this.mGoogleApiClient = googleApiClient;
        this.mBounds = bounds;
        this.mPlaceFilter = filter;
        this.mListener = listener;
        this.cityName = cityName;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Skip the autocomplete query if no constraints are given.
                if (constraint != null) {
                    // Fetched on the filter's worker thread and handed to the UI thread in
                    // publishResults. A failed or disconnected query yields null.
                    ArrayList<PlaceAutocomplete> resultList = getAutocomplete(constraint);


                    if (resultList != null) {
                        // The API successfully returned results.
                        results.values = resultList;
                        results.count = resultList.size();


                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The list becomes null after a failed or disconnected
                // query, and getItemCount then reports zero rows.
                if (constraint != null) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                }
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * Returns the autocomplete predictions from the Places Geo Data API.
     *
     * @param constraint Autocomplete query string
     * @return Results from the autocomplete API or null if the query was not successful.
     */
    private ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // Queries run only on a connected client. Otherwise the result is null, not an empty list.
        if (mGoogleApiClient.isConnected()) {
            Log.i("", "Starting autocomplete query for: " + constraint);


            // Uses mBounds and mPlaceFilter as they are at the moment of the call.
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter);


            // Wait for predictions, set the timeout.
            AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
            // await blocks for up to 60 seconds. The status is checked before any prediction is
            // read.
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Log.e("", "Error getting autocomplete prediction API call: " + status.toString());
                // The buffer is released on the failure path too, not only after copying.
                autocompletePredictions.release();
                return null;
            }


            Log.i("", "Query completed. Received " + autocompletePredictions.getCount() + " predictions.");
            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Sized to the prediction count so the list does not grow while copying.
            ArrayList<PlaceAutocomplete> resultList = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // Get the details of this prediction and copy it into a new PlaceAutocomplete object.
                Log.i(getClass().getName(), "getAutocomplete: Address = " + prediction.getFullText(STYLE_BOLD).toString() + "City name = " + cityName);
                // Values are copied out because buffer data is no longer valid after release.
                // getFullText applies STYLE_BOLD to the parts that match the query.
                resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(STYLE_BOLD)));
            }


            // Release the buffer now that all data has been copied.
            autocompletePredictions.release();
            return resultList;
        }
        Log.e("", "Google API client is not connected for autocomplete query.");
        return null;
    }


    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = vi.inflate(layout, parent, false);
        PlaceViewHolder holder = new PlaceViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, final int position) {
        // description is a CharSequence, so the bold spans reach the TextView.
        holder.mAddress.setText(mResultList.get(position).description);
        holder.mParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live list, not a copy, together with the position captured at bind
                // time.
                mListener.onPlaceClick(mResultList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mResultList != null)
            return mResultList.size();
        else
            return 0;
    }

    /**
     * View holder for a single prediction row.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        public TextView mAddress;
        public RelativeLayout mParentLayout;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            mParentLayout = (RelativeLayout) itemView.findViewById(R.id.predictedRow);
            mAddress = (TextView) itemView.findViewById(R.id.address);
        }
    }

    /**
     * Returns the PlaceAutocomplete object at the given position in the RecyclerView. This can be used
     * to get the ID or description of the Place selected from the list.
     *
     * @param position Position of the item in the RecyclerView
     * @return The PlaceAutocomplete object at the specified position in the RecyclerView.
     */
    public PlaceAutocomplete getItem(int position) {
        // position must be within the current results, and the list is null after a failed query.
        return mResultList.get(position);
    }

    /**
     * Holder for Places Geo Data Autocomplete API results.
     */
    public class PlaceAutocomplete {


        public CharSequence placeId;
        public CharSequence description;


        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }


        @Override
        public String toString() {
            // description must be non-null.
            return description.toString();
        }
    }


}
