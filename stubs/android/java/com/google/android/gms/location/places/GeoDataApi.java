// Stand-in for Places' com.google.android.gms.location.places.GeoDataApi: autocomplete and place lookup answered from
// the place list in PlaceList instead of Google's service.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class GeoDataApi {
    private static final int MAX_PREDICTIONS = 5;

    GeoDataApi() {
    }

    /**
     * Places whose name and address hold every word of the query as a word start, within the filter's country,
     * nearest to the middle of bounds first, at most five.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds,
                                                                                  AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : PlaceList.search(query, bounds, filter)) {
            if (predictions.size() == MAX_PREDICTIONS) {
                break;
            }
            predictions.add(new AutocompletePrediction(place, query));
        }
        return new LocalResult<>(new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions));
    }

    /** The places with these ids (unknown ids are left out). */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> places = new ArrayList<>();
        for (String id : placeIds) {
            Place place = PlaceList.byId(id);
            if (place != null) {
                places.add(place);
            }
        }
        return new LocalResult<>(new PlaceBuffer(Status.RESULT_SUCCESS, places));
    }
}
