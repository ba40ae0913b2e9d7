// Stand-in for Places' com.google.android.gms.location.places.ui.PlaceAutocompleteFragment: an android.app Fragment
// holding a search field; on the keyboard's search/done action the first place of the list matching the text (within
// the filter's country) goes to the listener, or onError when none matches.
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

public class PlaceAutocompleteFragment extends Fragment {
    private AutocompleteFilter filter;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText search = new EditText(inflater.getContext());
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                pick(view.getText().toString());
                return true;
            }
        });
        return search;
    }

    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void pick(String text) {
        if (listener == null) {
            return;
        }
        // The first prediction is taken with no bounds, where the library shows its own screen
        // with a list of suggestions for the user to pick from.
        AutocompletePredictionBuffer predictions =
                Places.GeoDataApi.getAutocompletePredictions(null, text, null, filter).await();
        if (predictions.getCount() == 0) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place matches \"" + text + "\""));
            return;
        }
        Places.GeoDataApi.getPlaceById(null, predictions.get(0).getPlaceId()).setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {
                listener.onPlaceSelected(places.get(0));
            }
        });
    }
}
