/*
 * Lets the user pick a court in two ways. Typing a court name and submitting it posts that name as
 * JSON to a search endpoint and fills the recycler list with the results. Choosing a place in a
 * Places autocomplete widget reverse-geocodes it and posts it to a pick-court endpoint.
 * onCreateView inflates the layout, binds the views with ButterKnife and calls initView, which
 * wires the search view and the autocomplete listener. If a pick matches an existing court, its
 * detail screen opens; otherwise the courtData that setParametersCreateCourts built before the
 * request seeds a create-court screen.
 */
package com.solrozo.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.PickACourtAdapter;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickACourtFragment extends Fragment {

    public final String TAG = getClass().getName();

    /**
     * Set in onCreate by casting getActivity(), so any host that is not a HomeActivity fails there
     * with a ClassCastException.
     */
    HomeActivity mActivity;
    View root;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.rv_pick_a_court)
    RecyclerView rvPickACourt;
    LinearLayoutManager mLayoutManager;

    /*Instance for web call interface*/
    APIInterface apiInterface;
    /**
     * Replaced rather than mutated: each search result or clear assigns a new list and builds a
     * new adapter around it.
     */
    ArrayList<CourtData> listCourts;
    /**
     * A platform android.app.Fragment looked up in the activity's fragment manager, not a child of
     * this fragment, which is why onDestroy removes it by hand.
     */
    PlaceAutocompleteFragment placeAutoComplete;
    /**
     * Written by setParametersCreateCourts before the pick request is sent and read in the pick
     * callback to seed CreateCourtFragment when the server returns no matching court.
     */
    CourtData courtData;

    @BindView(R.id.rr_root_search)
    RelativeLayout rrRootSearch;


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    public void onRefreshView(){
        /* Makes the root and search views focusable again and re-lays them out */
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.requestLayout();

        rrRootSearch.setFocusable(true);
        rrRootSearch.setFocusableInTouchMode(true);
        rrRootSearch.requestLayout();

        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(true);
        searchView.requestLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = ((HomeActivity) getActivity());
        // Runs once per fragment creation, not on every resume.
        mActivity.hideBottomBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_pick_courts, container, false);
        /* Consumes clicks so they don't reach views underneath the fragment */
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Must run before initView, since the bound fields searchView and rvPickACourt are null
        // until then.
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    void initView() {
        // May be null, in which case the autocomplete suggestions stay unfiltered.
        String currentCountryCode = getCountryCode();
        addDefaultGoogleSearchBar(currentCountryCode);
        rvPickACourt.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvPickACourt.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvPickACourt.addItemDecoration(dividerItemDecoration);

        searchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i(TAG, "onQueryTextSubmit: query = " + query);
                // Only submitting searches; typing alone never calls the server. Returning false
                // lets SearchView carry out its default submit action.
                webCallGetSearchedCourts(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text to empty wipes the shown results; any non-empty change is
                // ignored.
                if (newText.length() == 0) {
                    emptyList();
                }
                return false;
            }
        });

        searchView.setOnCloseListener(new android.support.v7.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps SearchView's default close behaviour after the list is
                // cleared.
                emptyList();
                return false;
            }
        });
    }

    void emptyList() {
        // A fresh empty list and adapter replace the old ones, so the previous result list object
        // is left untouched.
        listCourts = new ArrayList<>();
        PickACourtAdapter pickACourtAdapter = new PickACourtAdapter(mActivity, false, listCourts);
        rvPickACourt.setAdapter(pickACourtAdapter);
    }

    @OnClick(R.id.txt_cancel)
    public void onBackPressed(View v) {
        // Wired to the txt_cancel view through the @OnClick binding, and simply delegates to the
        // activity's back handling.
        mActivity.onBackPressed();
    }

    /*=========================================================== Web Apis =============================================================================*/
    /*Web Calls to get Searched Court List*/
    public void webCallGetSearchedCourts(String query) {

        // Checked before the progress dialog is shown, so going offline never leaves a dialog
        // open.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        /*For Retrofit*/
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Dismissed in both onResponse and onFailure.
        MyUtils.showDialog(mActivity);
        JSONObject parameters = setParametersSearchCourts(query);
        // The body is the JSON built from the query; for example, "Park" is sent as
        // {"CourtName":"Park"}. The raw Callback means the body has to be cast to
        // ResponseGetCourts below.
        apiInterface.getSearchedCourts(RequestBody.create(MediaType.parse("application/json"), parameters.toString())).enqueue(new Callback() {

            @Override
            public void onResponse(final Call call, final Response response) {
                // The reply arrives asynchronously, so the fragment may already be detached;
                // getContext and the views are only touched while it is added.
                if (isAdded()) {
                    System.gc();
                    MyUtils.dismissDialog();

                    // A missing response, or a 2xx reply without a body, is shown as "no courts found".
                    if (response == null) {
                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (response.isSuccessful() && response.body() == null) {
                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Non-2xx replies pass the checks above and reach the error branch at the end.
                    Log.i(TAG, "onResponse: " + response.body());
                    ResponseGetCourts responseGetCourts = (ResponseGetCourts) response.body();
                    if (response.isSuccessful()) {

                        if (responseGetCourts != null) {
                            // Only 0 and 1 are handled; any other success value shows nothing.
                            switch (responseGetCourts.getSuccess()) {

                                case 0:
                                    MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                                    break;

                                case 1:
                                    listCourts = responseGetCourts.getListCourts();
                                    // The adapter is installed even for an empty list, so older
                                    // results disappear before the message shows.
                                    PickACourtAdapter pickACourtAdapter = new PickACourtAdapter(mActivity, false, listCourts);
                                    rvPickACourt.setAdapter(pickACourtAdapter);
                                    if (listCourts.size() == 0) {
                                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                                    }
                                    break;
                            }

                        } else {
                            MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                        }

                    } else {
                        // On a non-2xx status, the message text comes from
                        // WebUtils.readErrorMessages.
                        MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // Unlike onResponse, this runs without an isAdded check and shows the throwable's
                // message.
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * A JSONException from put is only printed, so the returned object can lack the CourtName key.
     */
    JSONObject setParametersSearchCourts(String query) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("CourtName", query);
            Log.i(TAG, "setParametersSearchCourts: JasonObject = " + parameters.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /*=========================================================== Web Apis =============================================================================*/

    String getCountryCode() {
        // The country code comes from the home map's last known position, read through the
        // activity.
        if (mActivity.homeMapFragment == null || mActivity.homeMapFragment.mCurrentLatLng == null)
            return null; // location not yet retrieved
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        String countryCode = null;
        try {
            // Takes the first geocoder result only; an empty list throws
            // IndexOutOfBoundsException, which is caught below like an IOException, so countryCode
            // stays null.
            countryCode = geocoder.getFromLocation(mActivity.homeMapFragment.mCurrentLatLng.latitude, mActivity.homeMapFragment.mCurrentLatLng.longitude, 1).get(0).getCountryCode();
        } catch (Exception e) {
            // no address available: leave the country code unset
        }
        return countryCode;
    }

    void addDefaultGoogleSearchBar(String currentCountryCode) {
        // Looked up by id in the activity's platform fragment manager rather than this fragment's
        // child manager.
        placeAutoComplete = (PlaceAutocompleteFragment)
                mActivity.getFragmentManager().findFragmentById(R.id.place_autocomplete);

        // Restricts suggestions to one country only when a non-empty code was found, for example
        // "US"; otherwise every suggestion is allowed.
        if (currentCountryCode != null && currentCountryCode.length() > 0) {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setCountry(currentCountryCode)
                    .setTypeFilter(2)
                    .build();
            placeAutoComplete.setFilter(typeFilter);
        }
        placeAutoComplete.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Each selection starts a pick request; errors from the widget are only logged.
                webCallCreateCourt(place);
            }

            @Override
            public void onError(Status status) {
                Log.d("Maps", "An error occurred: " + status);
            }
        });
    }


    /*=========================================================== Pick a court calling =============================================================================*/
    public void webCallCreateCourt(Place place) {

        // Same offline guard as the search call, placed before the dialog is shown.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }

        System.gc();
        /*For Retrofit*/
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        JSONObject parameters = setParametersCreateCourts(place);
        // An empty object means geocoding found no address, or threw before the first put, so no
        // request is sent and the dialog just opened is dismissed again.
        if (parameters.length() == 0) {
            MyUtils.dismissDialog();
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
            return;
        }
        // The body carries only CourtName and Zip, for example {"CourtName":"Central Park
        // Courts","Zip":"10024"}; the rest of the place data stays in courtData.
        apiInterface.PickCourt(RequestBody.create(MediaType.parse("application/json"), parameters.toString())).enqueue(new Callback() {

            @Override
            public void onResponse(final Call call, final Response response) {
                if (isAdded()) {
                    System.gc();
                    MyUtils.dismissDialog();

                    if (response == null) {
                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Unlike the search callback, a null body is rejected here whatever the status
                    // code.
                    if (response.body() == null) {
                        MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                        return;
                    }

                    Log.i(TAG, "onResponse: " + response.body().toString());
                    ResponseGetCourts responseGetCourts = (ResponseGetCourts) response.body();
                    if (response.isSuccessful()) {

                        if (responseGetCourts != null) {
                            switch (responseGetCourts.getSuccess()) {

                                case 0:
                                    MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                                    break;

                                case 1:
                                    // A non-empty list means the server knows this place: its
                                    // first entry's court id opens the detail screen.
                                    if (responseGetCourts.getListCourts() != null && responseGetCourts.getListCourts().size() > 0) {
                                        Log.i(TAG, "onResponse: " + responseGetCourts.getListCourts().get(0).getCourtName());
                                        // Leaves this picker before the detail fragment is added.
                                        mActivity.onBackPressed();
                                        CourtDetailFragment courtDetailFragment = CourtDetailFragment.newInstance(mActivity, responseGetCourts.getListCourts().get(0).getCourtId());
                                        try {
                                            // addFragment can throw IllegalAccessException; it is
                                            // only printed, and then the keyboard stays open.
                                            FragmentHandler.getInstance().addFragment(mActivity, courtDetailFragment, courtDetailFragment.TAG);
                                            mActivity.closeKeyboard();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        //Create new
                                        CreateCourtFragment createCourtFragment = CreateCourtFragment.newInstance(mActivity, courtData);
                                        try {
                                            FragmentHandler.getInstance().addFragment(mActivity, createCourtFragment, createCourtFragment.TAG);
                                            mActivity.closeKeyboard();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    break;
                            }

                        } else {
                            MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                        }

                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Reverse-geocodes the place's coordinates, keeps the first address, and fills both courtData
     * and the two JSON keys from it. When no address comes back, both stay untouched and the empty
     * object makes webCallCreateCourt stop early.
     */
    JSONObject setParametersCreateCourts(Place place) {
        JSONObject parameters = new JSONObject();
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
            if (addresses != null && addresses.size() > 0) {

                courtData = new CourtData();

                // Concatenating with "" turns a null value into the text "null"; for example, a
                // missing locality stores the city as "null".
                courtData.setCity("" + addresses.get(0).getLocality());
                courtData.setStateName("" + addresses.get(0).getAdminArea());

                parameters.put("CourtName", "" + place.getName());
                courtData.setCourtName("" + place.getName());
                courtData.setCourtType("");

                if (place.getAttributions() == null) {
                    courtData.setCourtDescription("");
                } else {
                    courtData.setCourtDescription("" + place.getAttributions());
                }

                // Both address lines receive the same full place address.
                courtData.setAddress1("" + place.getAddress());
                courtData.setAddress2("" + place.getAddress());
                courtData.setCountyName("" + addresses.get(0).getCountryName());
                // A missing postal code is sent as the string "null" by the same concatenation.
                parameters.put("Zip", "" + addresses.get(0).getPostalCode());
                courtData.setZip("" + addresses.get(0).getPostalCode());
                courtData.setLatitude(place.getLatLng().latitude);
                courtData.setLongitude(place.getLatLng().longitude);
                courtData.setGoogleID(place.getId());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "setParametersCreateCourts: JsonObject = " + parameters.toString());
        return parameters;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the activity-level autocomplete fragment when this fragment is destroyed.
            // Any failure, such as a null activity or a missing fragment, is swallowed.
            FragmentManager fm = getActivity().getFragmentManager();
            android.app.Fragment autoComplete = fm.findFragmentById(R.id.place_autocomplete);
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(autoComplete);
            ft.commit();
        } catch (Exception e) {

        }

    }
}
