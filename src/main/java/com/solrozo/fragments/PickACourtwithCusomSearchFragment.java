/*
 * Lets the user find a court by typing a place name. Text in the search field is sent to Google
 * Places autocomplete, and the predictions are listed in the RecyclerView. Tapping a prediction
 * fetches the full Place, reverse-geocodes it, and posts its name and zip to the courts endpoint.
 * If the server returns a court, its detail screen is added; otherwise a create-court screen is
 * added, prefilled from courtData. Predictions are narrowed by country, city and a bounding box
 * taken from the home map fragment's current position when one exists. The RecyclerView alternates
 * between the autocomplete adapter and court-list adapters, and a by-name court search call fills
 * it with results.
 */
package com.solrozo.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.PickACourtAdapter;
import com.solrozo.adapter.PlaceAutocompleteAdapter;
import com.solrozo.resource.CommonUtils;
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

/**
 * Acts as the autocomplete adapter's place-click callback and as the GoogleApiClient connection
 * and failure listener; the connection callbacks and onClick have empty bodies.
 */
public class PickACourtwithCusomSearchFragment extends Fragment implements
        PlaceAutocompleteAdapter.PlaceAutoCompleteInterface, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

    /*
     define variables and object for Butterknife view binding
      This (@BindView) implements view.findViewById(R.id.****)
    */

    public final String TAG = getClass().getName();

    /**
     * These bound views are set by ButterKnife.bind in onCreateView and are null before that call
     * and after the binding is unbound.
     */
    @BindView(R.id.rv_pick_a_court)
    RecyclerView rvPickACourt;

    @BindView(R.id.search_et)
    EditText searchView;

    @BindView(R.id.clear)
    ImageView mClear;

    /**
     * Holds the court list most recently given to a PickACourtAdapter; emptyList and a successful
     * search each replace it with a new list.
     */
    ArrayList<CourtData> listCourts;
    //LinearLayoutManager
    LinearLayoutManager mLayoutManager;

    /**
     * The auto-managed Places client built in addDefaultGoogleSearchBar is used both for
     * predictions and for getPlaceById, and is released in onDestroy.
     */
    GoogleApiClient mGoogleApiClient;
    /**
     * The text watcher reattaches this adapter on any non-empty text, so typing replaces a court
     * list that a search or emptyList put in the RecyclerView.
     */
    PlaceAutocompleteAdapter mAdapter;

    @BindView(R.id.rr_root_search)
    RelativeLayout rrRootSearch;

    /**
     * Set in onCreate by a cast, so the host must be a HomeActivity or creation fails with
     * ClassCastException.
     */
    HomeActivity mActivity;
    /**
     * Written only when setParametersCreateCourts finds an address, and read by the create-court
     * response to prefill CreateCourtFragment.
     */
    CourtData courtData;

    //create interface object for doing get calls
    APIInterface apiInterface;
    View root;

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    /**
     * Restores focusability, including touch-mode focus, on the root, the search container and the
     * search field, then requests a layout pass for each of them.
     */
    public void onRefreshView() {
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
        // The bottom bar is hidden as soon as the fragment is created, before any view exists.
        mActivity = (HomeActivity) getActivity();
        mActivity.hideBottomBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_pick_a_court_custom, container, false);
        // Setting a listener, even an empty one, makes the root clickable, so touches on empty
        // areas are consumed here and do not reach views underneath.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Binding has to come before initView, which reads the bound RecyclerView and search
        // field.
        ButterKnife.bind(this, root);

        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes this instance through the activity's pickACourtFragment field.
        mActivity.pickACourtFragment = this;
    }

    void initView() {
        // Creates the Places client and sets the autocomplete adapter, biased to homeMapFragment's
        // current location when it has one.
        addDefaultGoogleSearchBar(getCountryAndCity());
        // The RecyclerView starts with the autocomplete adapter set above; the layout manager and
        // the divider are added afterwards.
        rvPickACourt.setHasFixedSize(true);
        /*LayoutManager vertical layout manager*/
        mLayoutManager = new LinearLayoutManager(getActivity());
        /*Adding the LayoutManager into the RecyclerView*/
        rvPickACourt.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvPickACourt.addItemDecoration(itemDecor);
    }


    /**
     * Clears the on-screen results by attaching a new PickACourtAdapter over an empty list, which
     * replaces whichever adapter was showing.
     */
    void emptyList() {
        //set adapter on recycler view
        //pass it the adapter class
        listCourts = new ArrayList<>();
        PickACourtAdapter mCourtAdapter = new PickACourtAdapter(mActivity, false, listCourts);
        rvPickACourt.setAdapter(mCourtAdapter);
    }

    /**
     * The view binding routes txt_cancel clicks here, and the click is handed to the activity's
     * back handling.
     */
    @OnClick(R.id.txt_cancel)
    public void onBackPressed(View view) {
        mActivity.onBackPressed();
    }

    /*
    * Web call to search the courts by name
    * @parameter courtName name of the court to search for
    * */
    public void webCallGetSearchedCourts(final String courtName) {

        //first we check if no internet connection with help of this util method
        // then we are stopping the web call.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            //get the parent view as root view
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
       /* show the progress bar
        * create object of APIClient
        * */
        System.gc();
        //initializing the object
        apiInterface = APIClient.getClient().create(APIInterface.class);
        //Start the progress bar
        MyUtils.showDialog(mActivity);
        // set the search parameters
        JSONObject body = setParametersSearchCourts(courtName);

        // Sends the body as raw JSON. For example, searching "Riverside" posts
        // {"CourtName":"Riverside"}.
        Call<ResponseGetCourts> call = apiInterface.getSearchedCourts(

                RequestBody.create(
                        MediaType.parse("application/json"),
                        body.toString()));

        call.enqueue(new Callback<ResponseGetCourts>() {
            @Override
            public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
                // The progress dialog is closed before the isAdded check, so it goes away even
                // when the fragment has been detached; only the UI updates are skipped in that
                // case.
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                    return;
                } else if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseGetCourts mResponse = response.body();
                // From here on, a non-successful HTTP response shows the text returned by
                // WebUtils.readErrorMessages, while a successful one is decided by the success
                // code in the body.
                if (response.isSuccessful()) {

                    if (mResponse != null) {
                        // A success code of 0 shows "Server Error" and 1 shows the returned
                        // courts; any other value leaves the screen unchanged.
                        switch (mResponse.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                                break;
                            case 1:
                                // A successful result replaces both the list and the adapter. When
                                // the list is empty, the empty adapter is still attached and the
                                // no-courts message is shown.
                                listCourts = mResponse.getListCourts();

                                PickACourtAdapter mCourtAdapter = new PickACourtAdapter(mActivity, false, listCourts);
                                rvPickACourt.setAdapter(mCourtAdapter);
                                if (listCourts.size() == 0)
                                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
                // Transport or conversion failures show the throwable's message, and the dialog is
                // closed here as well.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /*
    * setting the search parameters for get courts
    * */
    JSONObject setParametersSearchCourts(String courtName) {
        // Android's JSONObject.put removes the key when the value is null, so a null courtName
        // yields an empty object {}.
        JSONObject body = new JSONObject();
        try {
            body.put("CourtName", courtName);
            Log.i(TAG, "setParametersSearchCourts: JasonObject = " + body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }


    /**
     * Reverse-geocodes the home map's current position to a single address. It returns null when
     * there is no map fragment or no position, and also on any exception. That includes an empty
     * address list, where get(0) throws. Here the "city" is the address's sub-admin area, not its
     * locality.
     */
    CountryAndCity getCountryAndCity() {
        if (mActivity.homeMapFragment == null || mActivity.homeMapFragment.mCurrentLatLng == null)
            return null;
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(mActivity.homeMapFragment.mCurrentLatLng.latitude,
                    mActivity.homeMapFragment.mCurrentLatLng.longitude, 1);
            CountryAndCity countryAndCity = new CountryAndCity();
            countryAndCity.setCity(addresses.get(0).getSubAdminArea());
            countryAndCity.setCountryCode(addresses.get(0).getCountryCode());
            return countryAndCity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A plain holder for the two values. Both fields stay null when it is created directly, as
     * addDefaultGoogleSearchBar does when no location is known.
     */
    class CountryAndCity {
        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        String countryCode;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        String city;

    }

    /**
     * Posts the picked place's name and zip to apiInterface.PickCourt. A returned court opens
     * CourtDetailFragment, and an empty or missing list opens CreateCourtFragment prefilled with
     * courtData.
     */
    public void webCallCreateCourt(final Place place) {

        //first we check if no internet connection with help of this util method
        // then we are stopping the web call.
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            //get the parent view as root view
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
       /* show the progress bar
        * create object of APIClient
        * */
        System.gc();
        //initializing the object
        apiInterface = APIClient.getClient().create(APIInterface.class);
        //Start the progress bar
        MyUtils.showDialog(mActivity);
        // set the parameters
        JSONObject body = setParametersCreateCourts(place);
        // An empty body means geocoding found no address or threw IOException. No request is sent
        // in that case, and the dialog opened above has to be closed here.
        if (body.length() == 0) {
            MyUtils.dismissDialog();
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
            return;
        }
        //create object of call interface and pass parameters
        Call<ResponseGetCourts> call = apiInterface.PickCourt(
                RequestBody.create(
                        MediaType.parse("application/json"),
                        body.toString()));

        call.enqueue(new Callback<ResponseGetCourts>() {
            @Override
            public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
                MyUtils.dismissDialog();
                if (!isAdded())
                    return;
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                    return;
                } else if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), Toast.LENGTH_SHORT);
                    return;
                }

                ResponseGetCourts mResponse = response.body();
                if (response.isSuccessful()) {

                    if (mResponse != null) {

                        switch (mResponse.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", Toast.LENGTH_SHORT);
                                break;
                            case 1:
                                // Only the first returned court is used; its id is passed to
                                // CourtDetailFragment.newInstance.
                                if (mResponse.getListCourts() != null && mResponse.getListCourts().size() > 0) {
                                    Log.i(TAG, "onResponse: " + mResponse.getListCourts().get(0).getCourtName());
                                    //send some arguments to next fragment
                                    CourtDetailFragment mCourtDetail = CourtDetailFragment.newInstance(mActivity, mResponse.getListCourts().get(0).getCourtId());
                                    try {
                                        // An IllegalAccessException from addFragment is only
                                        // printed, so the user stays on this screen; on success
                                        // the keyboard is closed.
                                        FragmentHandler.getInstance().addFragment(mActivity, mCourtDetail, mCourtDetail.TAG);
                                        mActivity.closeKeyboard();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A request is only sent when the body is non-empty, and that
                                    // only happens after setParametersCreateCourts has assigned
                                    // courtData in the same call. So courtData here describes the
                                    // picked place.
                                    CreateCourtFragment mCreateCourtFragment = CreateCourtFragment.newInstance(mActivity, courtData);
                                    try {
                                        //Add this fragment with container
                                        FragmentHandler.getInstance().addFragment(mActivity, mCreateCourtFragment, mCreateCourtFragment.TAG);
                                        mActivity.closeKeyboard();
                                    } catch (IllegalAccessException exception) {
                                        exception.printStackTrace();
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

            @Override
            public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /*
    * setting the parameters for create courts
    @ param place which contains all the information about court
    * */
    JSONObject setParametersCreateCourts(Place place) {
        // Reverse-geocodes the place's coordinates to one address, and only fills in data when an
        // address is found. It then fills the JSON body with CourtName and Zip, and fills a new
        // courtData with name, address, city, state, country, coordinates and Google id. For
        // example, for a place named "Central Park Courts" whose address has no postal code, the
        // body becomes {"CourtName":"Central Park Courts","Zip":""}.
        JSONObject body = new JSONObject();
        Geocoder geocoder;
        List<Address> addresses;
        String city = "";
        String adminArea = "";
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(place.getLatLng().latitude,
                    place.getLatLng().longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                // Concatenating with "" turns a null geocoder field into the text "null". A
                // missing locality or postal code becomes an empty string instead.
                city = addresses.get(0).getLocality() == null ? "" : addresses.get(0).getLocality();
                adminArea = "" + addresses.get(0).getAdminArea();
                // A fresh CourtData for each call keeps values from an earlier pick from carrying
                // over.
                courtData = new CourtData();
                courtData.setCity(city);
                courtData.setStateName(adminArea);

                body.put("CourtName", "" + place.getName());
                courtData.setCourtName("" + place.getName());

                // The court type is left empty, and the description is the place's attributions,
                // or empty when there are none.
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
                String zip = addresses.get(0).getPostalCode() == null ? "" : addresses.get(0).getPostalCode();
                body.put("Zip", zip);
                courtData.setZip(zip);

                courtData.setLatitude(place.getLatLng().latitude);
                courtData.setLongitude(place.getLatLng().longitude);
                courtData.setGoogleID(place.getId());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "setParametersCreateCourts: JsonObject = " + body.toString());
        return body;
    }

    /**
     * Connection events are not handled here, because enableAutoManage ties connect and disconnect
     * to the activity's lifecycle.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private static LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(29.500, 77.551), new LatLng(30.000, 76.7794));

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopAutoManage detaches the client from the activity before disconnecting. Any exception
        // is swallowed, including a null client when the view was never created, so teardown
        // continues.
        try {
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
        }
    }

    void addDefaultGoogleSearchBar(CountryAndCity countryAndCity) {
        // Without a location or an address for it, predictions are limited to no country or city.
        if (countryAndCity == null)
            countryAndCity = new CountryAndCity();
        // enableAutoManage throws if the activity already manages a client under the same id. Each
        // build therefore takes its id from CommonUtils.getRandomNumber, and this fragment
        // receives unresolved connection failures.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), CommonUtils.getRandomNumber(), this)
                .addApi(Places.GEO_DATA_API)
                .build();
        // TYPE_FILTER_NONE keeps every kind of prediction; only the country code narrows the
        // results.
        AutocompleteFilter typeFilter = new AutocompleteFilter
                .Builder().setCountry(countryAndCity.getCountryCode())
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                .build();
        Log.i(TAG, "addDefaultGoogleSearchBar: Country code = " + countryAndCity.getCity());
        // The bounds are a box of 0.15 degrees each way around the current position, or null when
        // no position is known.
        LatLngBounds bounds = mActivity.homeMapFragment == null || mActivity.homeMapFragment.mCurrentLatLng == null
                ? null : getCurrentLatLngBonds(mActivity.homeMapFragment.mCurrentLatLng);
        mAdapter = new PlaceAutocompleteAdapter(getActivity(), this,
                (R.layout.view_placesearch), mGoogleApiClient, bounds, typeFilter, countryAndCity.getCity());

        rvPickACourt.setAdapter(mAdapter);

        // On each text change, the watcher toggles the clear icon, re-shows the autocomplete
        // adapter and runs its filter.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows while the field holds any text.
                if (s.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);

                    if (mAdapter != null) {
                        // Reattaching the adapter brings predictions back in place of any court
                        // list from a search.
                        rvPickACourt.setAdapter(mAdapter);
                    }

                } else {
                    mClear.setVisibility(View.GONE);
                }
                // A prediction query runs only for non-empty text while the client is connected.
                // Clearing the field sends no query, and typing while disconnected only logs.
                if (!s.toString().equals("") && mGoogleApiClient.isConnected()) {
                    mAdapter.getFilter().filter(s.toString());
                } else if (!mGoogleApiClient.isConnected()) {
                    Log.e("", "NOT CONNECTED");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Resolves the tapped prediction's placeId to a full Place asynchronously, then hands it to
     * webCallCreateCourt. Any exception, such as an out-of-range position, is swallowed and
     * nothing happens.
     */
    @Override
    public void onPlaceClick(ArrayList<PlaceAutocompleteAdapter.PlaceAutocomplete> mResultList, int position) {
        if (mResultList != null) {
            try {
                final String placeId = String.valueOf(mResultList.get(position).placeId);
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                        .getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {
                        // A single id should resolve to exactly one place; any other count shows a
                        // toast through the Facebook SDK's application context.
                        if (places.getCount() == 1) {
                            final Place place_data = places.get(0);
                            webCallCreateCourt(place_data);
                        } else {
                            Toast.makeText(FacebookSdk.getApplicationContext(), "something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        // webCallCreateCourt reads the place synchronously while it builds its
                        // body, so the data is used before this release invalidates the buffer's
                        // entries.
                        places.release();
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a square of 0.15 degrees on each side of the point. For example, (12.97, 77.59) gives
     * a southwest corner at (12.82, 77.44) and a northeast corner at (13.12, 77.74).
     */
    LatLngBounds getCurrentLatLngBonds(LatLng latLng) {
        return new LatLngBounds(
                new LatLng(latLng.latitude - 0.150, latLng.longitude - 0.150),
                new LatLng(latLng.latitude + 0.150, latLng.longitude + 0.150));
    }

    @Override
    public void onClick(View view) {
    }
}
