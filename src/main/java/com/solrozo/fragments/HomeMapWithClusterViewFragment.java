/*
 * Shows nearby courts and ads as clustered markers on a Google Map, with a list view of the same
 * courts, a search box, filter chips and geofences around the closest courts. onCreateView starts
 * loading the map, and onMapReady asks for location permission and then starts a LocationFetcher.
 * The first fix after the view is created fires webCallGetCourts and webCallGet20ClosestCourts in
 * parallel. The courts response chains into webCallGetAdds, whose result is drawn by
 * showCourtsOnMap, while the closest-courts response is saved to preferences and registered as
 * geofences. The court, ad and closest-court lists live on HomeActivity, and searches and filter
 * changes replace listCourts and redraw through the same path.
 */
package com.solrozo.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.solrozo.GeoFancingDetection.GeofenceBroadcastReceiver;
import com.solrozo.HoopMap;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.CourtMedia;
import com.solrozo.Web.Response.ResponseAddList;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.AdvertismentDetailActivity;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.CourtListAdapter;
import com.solrozo.gps_fethcer.LocationFetcher;
import com.solrozo.gps_fethcer.OnPermissionListner;
import com.solrozo.model.CourtDataClusterModel;
import com.solrozo.resource.CommonUtils;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.solrozo.ui_components.TextViewSemiBold;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeMapWithClusterViewFragment extends BaseFragment implements OnMapReadyCallback,
        ClusterManager.OnClusterClickListener<CourtDataClusterModel>,
        ClusterManager.OnClusterInfoWindowClickListener<CourtDataClusterModel>,
        ClusterManager.OnClusterItemClickListener<CourtDataClusterModel>,
        ClusterManager.OnClusterItemInfoWindowClickListener<CourtDataClusterModel>
        , OnCompleteListener<Void> {

    /**
     * Built from getClass().getName(), so log lines carry the full package-qualified class name
     * and not a short tag.
     */
    public final String TAG = getClass().getName();
    /**
     * Request code passed to requestPermissions; onPermissionListner acts only on results that
     * carry this code.
     */
    public static final int LOCATION_PERMISSION = 1099;
    /**
     * Null until the first fix arrives, which is why most readers check it first;
     * setParametersGetCourtsFromLocation reads it without a check and is only reached from the fix
     * listener after it is set.
     */
    public LatLng mCurrentLatLng;
    /**
     * isRefreshedOnce true means the next location fix should load courts; it is set in
     * onCreateView and cleared by the fix listener and by the web callbacks. isShowingMap tracks
     * which of the map or the list is in front for the toggle button.
     */
    boolean isRefreshedOnce = true, isShowingMap = true;
    @BindView(R.id.ll_horizontal)
    LinearLayout llFilterHorizontal;
    @BindView(R.id.horizontal_scroll)
    HorizontalScrollView rootHorizontal;
    @BindView(R.id.search_et)
    EditText edtSearch;
    @BindView(R.id.rv_court_list)
    RecyclerView rvCourtList;
    @BindView(R.id.btn_list_map)
    Button btnListMap;
    MarkerOptions mCurrentLocationMarker, myCurrentLocationMarker;
    /**
     * myAvatarLocation is the marker for the user's own position and is removed before each redraw
     * of the avatar.
     */
    Marker selectedMarker, myAvatarLocation;
    /**
     * -1 means nothing is selected; both dismiss methods reset it along with selectedCourt and
     * selectedMarker.
     */
    int selectedMarkerPosition = -1;
    View root;
    HomeActivity mActivity;
    APIInterface apiInterface;
    Bitmap myLocationImage;
    LocationFetcher locationFetcher;
    LinearLayoutManager mLayoutManager;
    CourtListAdapter courtListAdapter;
    CourtData selectedCourt;
    /**
     * Sent as CourtName in the search body; it is set to empty when the search box is cleared, but
     * no search is sent then.
     */
    String searchCourtName = "";
    /**
     * Holds the latest search request so that the next search can cancel it before sending its
     * own.
     */
    Call searchCall;
    private GoogleMap m_googleMap;
    private PendingGeofenceTask mPendingGeofenceTask = PendingGeofenceTask.NONE;
    /**
     * Every fix updates mCurrentLatLng and the HoopMap singleton. The first fix after the view is
     * created loads courts and the closest courts, and later fixes only redraw the avatar.
     */
    LocationFetcher.LocationFetchListner locationFetchListner = new LocationFetcher.LocationFetchListner() {
        @Override
        public void onLocationFetched(Location location) {
            Log.i(TAG, "Location  lati = " + location.getLatitude() + "  Lngi = " + location.getLongitude());
            mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            HoopMap.getInstance().setCurrentLatLng(mCurrentLatLng);
            // The flag is cleared before the calls start, so a second fix arriving before they
            // answer does not send them again.
            if (isRefreshedOnce) {
                isRefreshedOnce = false;
                Log.i(TAG, "onLocationFetched: webCallGetCourts called");
                webCallGetCourts();
                webCallGet20ClosestCourts();
            } else {
                // Later fixes can arrive after the fragment is detached, because the fetcher lives
                // on the activity.
                if (HomeMapWithClusterViewFragment.this.isAdded()) {
                    drawMyAvaratOnMyLocation();
                }
            }
            // An adapter built before any fix has no position, so it receives the first one here
            // and its rows are rebound; an adapter that already has a position keeps it.
            if (courtListAdapter != null) {
                if (courtListAdapter.getmCurrentLatlng() == null) {
                    courtListAdapter.setmCurrentLatlng(mCurrentLatLng);
                    courtListAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Registered with the activity in onCreateView and removed in onDestroy. A grant starts the
     * fetcher, and a denial the system still allows asking about requests again. A denial with no
     * rationale does nothing, so no fix arrives and no courts load.
     */
    OnPermissionListner onPermissionListner = new OnPermissionListner() {
        @Override
        public void onPermissionListen(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == LOCATION_PERMISSION) {
                // Permissions were requested in the order fine, coarse, so index 0 is the
                // fine-location result; a grant of only coarse access does not start the fetcher
                // from here.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setLocationFetcher();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    getPermission();
                }
            }
        }
    };

    /**
     * Rebuilt on each addGeoFencing call from the closest-courts list.
     */
    private ArrayList<Geofence> mGeofenceList;
    private GeofencingClient mGeofencingClient;
    /**
     * Created once by getGeofencePendingIntent and then reused for every later registration.
     */
    private PendingIntent mGeofencePendingIntent;
    private Button mAddGeofencesButton;
    private Button mRemoveGeofencesButton;




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
        Log.i(TAG, "onCreate: ");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The empty click listener makes the root clickable, so taps on empty parts of this layout
        // are consumed here and do not reach the views underneath.
        root = inflater.inflate(R.layout.freagment_home_map, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The listener is registered before the map is ready, so the permission result that
        // onMapReady may trigger finds it.
        mActivity.setOnPermissionListner(onPermissionListner);
        ButterKnife.bind(this, root);
        // The map lives in a child fragment, and getMapAsync calls onMapReady later, once the map
        // can be used.
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);
        // A recreated view resets the flag, so the next fix loads courts again into the new map.
        isRefreshedOnce = true;

        mActivity.GeoFencingNotification();
        return root;
    }

    /**
     * Each non-empty change in the box sends a search without a progress dialog, and searchCall
     * cancels the one before it. Clearing the box only empties searchCourtName, so the map keeps
     * the last results.
     */
    void setSearchBar() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is concatenated to an empty string to turn the CharSequence into a
                // String.
                if (!TextUtils.isEmpty(s))
                    setFiltersForSearchFilters("" + s);
                else
                    searchCourtName = "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void setFiltersForSearchFilters(String strFilterCourtName) {
        // The name is stored before the call because setParametersSearchCourts reads it from the
        // field.
        searchCourtName = strFilterCourtName;
        webCallGetSearchedCourts(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after ButterKnife bound the views in onCreateView, so edtSearch, rvCourtList and
        // the chip strip are all available to initView.
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Only the list's items change, never its own size, which lets RecyclerView skip relayout
        // of the list itself when they do.
        rvCourtList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rvCourtList.setLayoutManager(mLayoutManager);
        //adding a divider after each item to seperate them
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        rvCourtList.addItemDecoration(itemDecoration);
    }


    public void initView() {
        // Guards the resource and activity lookups, which need the fragment to be attached.
        if (!isAdded()) {
            return;
        }
        // Loads the user's profile picture into the round button that opens the drawer.
        CircleImageView cImgProfile = (CircleImageView) root.findViewById(R.id.img_profile_pic);
        MyUtils.loadProfilePic(cImgProfile, mActivity);
        setSearchBar();
        setHorizontalScrollView();
    }

    private void initMap() {
        // Removes every marker, including the avatar and all cluster markers, so each redraw
        // starts from an empty map before showClusterMap adds them back.
        m_googleMap.clear();
        m_googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                Log.i(TAG, "onMapLongClick: latitide = " + latLng.latitude + "    longi = " + latLng.longitude);
            }
        });
        // A tap on empty map closes both the court panel and the ad panel.
        m_googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                dismissMarkerDetail();
                dismissAddMarkerDetail();
            }
        });
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The map is stored before the permission request, so the location fetch that loads courts
        // can only start once m_googleMap exists.
        m_googleMap = googleMap;
        getPermission();
    }

    void setLocationFetcher() {
        // A new fetcher is built on each call and reports every fix to locationFetchListner;
        // onResume and onPause forward to whichever one is current.
        locationFetcher = new LocationFetcher(mActivity, mActivity, locationFetchListner, false);
    }

    /**
     * Centers the camera on the user at zoom 8, then draws the avatar only if fine or coarse
     * access is held.
     */
    void showCurrentLocation() {
        if (m_googleMap != null && mCurrentLatLng != null) {
            m_googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, 8f));
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            drawMyAvaratOnMyLocation();
        }
    }

    /**
     * With a non-empty profile picture path, LoadMyImage fetches the picture in the background and
     * adds the marker in onPostExecute; otherwise the bundled dummy avatar is added at once. Any
     * exception in the step is swallowed, so a failed redraw leaves no avatar.
     */
    void drawMyAvaratOnMyLocation() {
        try {
            if (!isAdded()) {
                return;
            }
            if (mCurrentLatLng == null)
                return;
            // The old avatar marker is removed so that moving positions do not leave a trail of
            // avatars.
            if (myAvatarLocation != null) {
                myAvatarLocation.remove();
            }
            // A fresh MarkerOptions is built for each redraw; LoadMyImage reads this field later,
            // when its download finishes.
            myCurrentLocationMarker = new MarkerOptions();
            myCurrentLocationMarker.position(mCurrentLatLng);

            if (mActivity != null) {
                if (MyPrefrences.getInstance(mActivity).getUerData(mActivity) != null &&
                        MyPrefrences.getInstance(mActivity).getUerData(mActivity).getProfilePic() != null &&
                        MyPrefrences.getInstance(mActivity).getUerData(mActivity).getProfilePic().length() > 0)
                    new LoadMyImage().execute();
                else {
                    Bitmap dummy = getDummyAvatar();
                    if (dummy != null) {
                        myCurrentLocationMarker.icon(BitmapDescriptorFactory.fromBitmap(dummy));
                        myAvatarLocation = m_googleMap.addMarker(myCurrentLocationMarker);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks only when neither fine nor coarse access is held; either one is enough to start the
     * fetcher. The result comes back through onPermissionListner, and a denial that may still be
     * asked about calls this method again.
     */
    void getPermission() {
        // Below Android M, permissions are granted at install time, so the fetcher starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION);
            } else {
                setLocationFetcher();
            }
        } else {
            setLocationFetcher();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.setOnPermissionListner(null);
    }

    @Override
    public void onNotificationArrive(Intent intent) {
        Log.i(TAG, "onNotificationArrive: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetcher is null until permission was granted, so a resume before that does nothing.
        if (locationFetcher != null)
            locationFetcher.onResumeLocationFetcher();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses location updates while the fragment is not in front; onResume starts them again.
        if (locationFetcher != null)
            locationFetcher.onPauseLocationFetcher();

    }

    /**
     * Loads all ads and then draws the courts already in mActivity.listCourts. A null response, a
     * null body, a failed response, success codes 0 and 1, and onFailure each end in
     * showCourtsOnMap, so the courts still appear when ads fail. Any other success code draws
     * nothing.
     */
    public void webCallGetAdds() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        dismissMarkerDetail();
        dismissAddMarkerDetail();

        // A new APIInterface is created from the shared client on each call.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);

        // getAllAdds takes no request body, so ads do not depend on the user's position.
        Call call = apiInterface.getAllAdds();
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "onLocationFetched: webCallGetCourts response");
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, mActivity, "No Adds found.", 0);
                    showCourtsOnMap();
                    return;
                }
                // A successful response with no body is treated as "no ads"; the try block keeps a
                // message failure from stopping the redraw that follows it.
                if (response.isSuccessful() && response.body() == null) {
                    try {
                        MessageUtilDialog.showMessageGray(root, mActivity, "No Adds found.", 0);
                        showCourtsOnMap();
                    } catch (Exception e) {
                    }
                    showCourtsOnMap();
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseAddList objResponseAddsList = (ResponseAddList) response.body();
                if (response.isSuccessful()) {
                    if (objResponseAddsList != null) {
                        switch (objResponseAddsList.getSuccess()) {
                            case 0:  // 0 means error in server
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                showCourtsOnMap();
                                break;
                            case 1:  // 1 means success
                                // The ad list is replaced only by a non-empty list, so an empty
                                // answer keeps the ads from an earlier load on the map.
                                if (objResponseAddsList.getAddList() != null && objResponseAddsList.getAddList().size() > 0) {
                                    mActivity.listAdds = objResponseAddsList.getAddList();
                                }
                                Log.i(TAG, "onResponse: webCallGetCourts  mActivity.listAdds = " + mActivity.listAdds);
                                showCourtsOnMap();
                                break;

                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                        showCourtsOnMap();
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                    showCourtsOnMap();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                showCourtsOnMap();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Sends the current position and user ID and stores the result in mActivity.listCourts.
     * Nothing is drawn here: a success chains into webCallGetAdds, whose callback draws, so the
     * map waits for both calls.
     */
    void webCallGetCourts() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        dismissMarkerDetail();
        dismissAddMarkerDetail();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);

        // The body is the JSON built by setParametersGetCourtsFromLocation, which needs a non-null
        // mCurrentLatLng.
        Call call = apiInterface.getCourtsAsPerLocation(RequestBody.create(MediaType.parse("application/json"), setParametersGetCourtsFromLocation().toString()));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "onLocationFetched: webCallGetCourts response");
                // Cleared on every answer as well as on failure, so the fix listener will not send
                // this load again after it is answered.
                isRefreshedOnce = false;
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, mActivity, "No Court found.", 0);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    try {
                        MessageUtilDialog.showMessageGray(root, mActivity, "No Court found.", 0);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseGetCourts responseGetCourts = (ResponseGetCourts) response.body();
                if (response.isSuccessful()) {
                    if (responseGetCourts != null) {
                        switch (responseGetCourts.getSuccess()) {
                            case 0:  // 0 means error in server
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                break;
                            case 1:  // 1 means success
                                // The list is replaced, not merged, and that list is also what the
                                // list view and onRefreshCourt read.
                                mActivity.listCourts = responseGetCourts.getListCourts();
                                Log.i(TAG, "onResponse: webCallGetCourts  mActivity.listCourts.size() = " + mActivity.listCourts.size());
                                webCallGetAdds();
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isRefreshedOnce = false;
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Asks for the courts nearest the current position with the same body as webCallGetCourts. On
     * success it keeps the list on the activity, saves the whole response as JSON in preferences
     * and registers geofences around those courts; it draws nothing on the map.
     */
    void webCallGet20ClosestCourts() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        dismissMarkerDetail();
        dismissAddMarkerDetail();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);

        Call call = apiInterface.get20NearestCourts(RequestBody.create(MediaType.parse("application/json"), setParametersGetCourtsFromLocation().toString()));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.i(TAG, "onLocationFetched: webCallGetCourts response");
                isRefreshedOnce = false;
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, mActivity, "No Court found.", 0);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    try {
                        MessageUtilDialog.showMessageGray(root, mActivity, "No Court found.", 0);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseGetCourts responseGetCourts = (ResponseGetCourts) response.body();
                if (response.isSuccessful()) {
                    if (responseGetCourts != null) {
                        switch (responseGetCourts.getSuccess()) {
                            case 0:  // 0 means error in server
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                break;
                            case 1:  // 1 means success
                                mActivity.listCourtsClosest20 = responseGetCourts.getListCourts();
                                // The full response, including its success code, is serialized
                                // with Gson before it is stored.
                                String json = new Gson().toJson(responseGetCourts);
                                Log.i(TAG, "onResponse  89475  : " + json);
                                MyPrefrences.getInstance(mActivity).setGEO_FENCING_COURTS(json);

                                // addGeoFencing reads mActivity.listCourtsClosest20, which the
                                // line above has just set.
                                addGeoFencing(mActivity.listCourtsClosest20);
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isRefreshedOnce = false;
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Rebuilds the whole court display from mActivity.listCourts. A null list returns silently and
     * an empty list shows a message. Otherwise the map is cleared, markers and clusters are
     * rebuilt, and the list adapter is replaced with one that gets the current position when one
     * is known.
     */
    void showCourtsOnMap() {
        if (!isAdded()) {
            return;
        }
        if (mActivity.listCourts == null)
            return;
        if (mActivity.listCourts == null || mActivity.listCourts.size() == 0) {
            MessageUtilDialog.showMessageGray(root, getContext(), "No Court found.", 0);
            return;
        }
        // The map is cleared before showClusterMap, so the avatar that showClusterMap draws
        // survives the clear.
        initMap();
        Log.i(TAG, "onResponse: webCallGetCourts  mActivity.listCourts.size() = " + mActivity.listCourts.size());
        showClusterMap(m_googleMap);
        if (mCurrentLatLng != null)
            courtListAdapter = new CourtListAdapter(mActivity, false, mActivity.listCourts, mCurrentLatLng);
        else
            courtListAdapter = new CourtListAdapter(mActivity, false, mActivity.listCourts);
        rvCourtList.setAdapter(courtListAdapter);
    }

    /**
     * Builds the body for the position-based court calls. For example, a position of 40.5, -3.7
     * yields {"Latitude":40.5,"Longitude":-3.7,"UserId":...}. JSONObject.put rejects NaN and
     * infinite doubles with a JSONException, which is only logged, and the object is returned with
     * whatever keys were added before it.
     */
    JSONObject setParametersGetCourtsFromLocation() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Latitude", mCurrentLatLng.latitude);
            jsonObject.put("Longitude", mCurrentLatLng.longitude);
            jsonObject.put("UserId", MyPrefrences.getInstance(getContext()).getUerData(getContext()).getUserID());

            Log.i(TAG, "setParametersGetCourtsFromLocation: JasonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Hides the ad panel and clears the same selection fields as dismissMarkerDetail.
     */
    void dismissAddMarkerDetail() {
        RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.root_add_marker_detail);
        relativeLayout.setVisibility(View.GONE);
        selectedMarkerPosition = -1;
        selectedCourt = null;
        selectedMarker = null;
    }

    /**
     * Callers pass an item whose ad model is non-null; the title and description lines below
     * dereference it without a check. The court panel is hidden first, so only one of the two
     * panels shows at a time.
     */
    void showAddMarkerDetail(final CourtDataClusterModel courtDataClusterModel) {
        if (!isAdded()) {
            return;
        }
        if (courtDataClusterModel == null)
            return;
        dismissMarkerDetail();
        RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.root_add_marker_detail);
        relativeLayout.setVisibility(View.VISIBLE);

        if (courtDataClusterModel.getmAddModel() != null) {
            ImageView ivEventType = (ImageView) root.findViewById(R.id.img_add);
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(courtDataClusterModel.getmAddModel().getImageUrl()), ivEventType);
        }
        TextViewSemiBold txtCourtname = (TextViewSemiBold) root.findViewById(R.id.txt_court_name_add);
        // getFirstName goes into the title view and getLastName into the description view; the
        // same two values are passed to the detail activity below.
        txtCourtname.setText(courtDataClusterModel.getmAddModel().getFirstName());
        TextViewMedium txtDesc = (TextViewMedium) root.findViewById(R.id.txt_court_desc);
        txtDesc.setText(courtDataClusterModel.getmAddModel().getLastName());

        // Tapping the panel opens AdvertismentDetailActivity with the ad's image URL, description
        // and company name as extras.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), AdvertismentDetailActivity.class);

                intent.putExtra("KEY_ADVERTISMENT_IMAGE",courtDataClusterModel.getmAddModel().getImageUrl());
                intent.putExtra("KEY_ADVERTISMENT_DESC",courtDataClusterModel.getmAddModel().getLastName());
                intent.putExtra("KEY_ADVERTISMENT_COMPANY_NAME",courtDataClusterModel.getmAddModel().getFirstName());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Hides the ad panel and fills the court panel. A null court, which is what an ad item
     * carries, returns without showing anything. A tap on the panel opens the court's detail view
     * through the activity.
     */
    void showMarkerDetail(final CourtData eventMapDetails) {
        if (!isAdded()) {
            return;
        }
        if (eventMapDetails == null)
            return;
        dismissAddMarkerDetail();
        final RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.root_marker_detail);
        relativeLayout.setVisibility(View.VISIBLE);

        ImageView ivEventType = (ImageView) root.findViewById(R.id.img_event_type);
        // The first media entry's thumbnail is used as the picture.
        if (eventMapDetails.getListCourtMedia() != null && eventMapDetails.getListCourtMedia().size() > 0) {
            MyUtils.loadImageFromUrl(MyUtils.getCompleteURL(((CourtMedia) eventMapDetails.getListCourtMedia().get(0)).getCourtThumbnail()), ivEventType);
        } else {
            // Any Picasso request still bound to the view is cancelled so that a picture for an
            // earlier court cannot arrive after the view was cleared.
            Picasso.get().cancelRequest(ivEventType);
            ivEventType.setImageDrawable(null);
        }
        TextViewBold txtCourtname = (TextViewBold) root.findViewById(R.id.txt_court_name);
        txtCourtname.setText(eventMapDetails.getCourtName());
        TextViewMedium txtType = (TextViewMedium) root.findViewById(R.id.txt_court_tye);
        TextViewMedium txtStatus = (TextViewMedium) root.findViewById(R.id.txt_status);
        TextViewMedium txtActiveTime = (TextViewMedium) root.findViewById(R.id.txt_active_time);
        ImageView ivDot = (ImageView) root.findViewById(R.id.img_dot);
        TextViewMedium txtNewOnSolrozo = (TextViewMedium) root.findViewById(R.id.txt_new_on_solrozo);
        LinearLayout llTime = (LinearLayout) root.findViewById(R.id.ll_time);

        boolean isCourtOpen = eventMapDetails.getIsOpenNow();
        // A court that was never signalled shows "Likely open" and the new-court label, and its
        // time row is hidden. The second setTextColor overrides the first, so the text ends up
        // black.
        if (!eventMapDetails.isSignalledEver()) {
            txtStatus.setText("Likely open");
            txtStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.green));
            txtStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
            txtNewOnSolrozo.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.GONE);
        } else {
            txtNewOnSolrozo.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
            // For signalled courts, the dot and text color follow getIsOpenNow: green for open,
            // red for closed.
            if (isCourtOpen) {
                ivDot.setBackgroundResource(R.drawable.rounded_green_solid);
                txtStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.green));
                txtStatus.setText(mActivity.getString(R.string.court_open_now));
            } else {
                ivDot.setBackgroundResource(R.drawable.rounded_red_solid);
                txtStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                txtStatus.setText(mActivity.getString(R.string.court_close_now));
            }
            // The active status is concatenated to an empty string before display, so any value
            // type is shown as text.
            txtActiveTime.setText("" + eventMapDetails.getCourtActiveStatus());
        }

        // ", Free" is appended to every court type shown in this panel.
        txtType.setText(eventMapDetails.getCourtType() + ", Free");
        ImageView ivEventTypeCopy = (ImageView) root.findViewById(R.id.img_event_type);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.openCourtDetail(eventMapDetails.getCourtId());
            }
        });
    }

    /**
     * Swaps the marker icon between the selected and plain bitmaps built from the same color
     * string at size 60.
     */
    void setMarkerAsSelected(Marker marker, boolean select) {
        if (!isAdded()) {
            return;
        }

        if (select)
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(MyUtils.getSelectedBitmapFromColor(mActivity.getString(R.string.marker_signaled_color), 60)));
        else
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(MyUtils.getBitmapFromColor(mActivity.getString(R.string.marker_signaled_color), 60)));

    }

    void dismissMarkerDetail() {
        RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.root_marker_detail);
        relativeLayout.setVisibility(View.GONE);
        selectedMarkerPosition = -1;
        selectedCourt = null;
        selectedMarker = null;
    }

    /**
     * Only moves the camera back to zoom 8 on the user; the avatar is not redrawn.
     */
    @OnClick(R.id.img_current_Location)
    public void onClickCurrentLocation() {
        if (m_googleMap != null && mCurrentLatLng != null) {
            m_googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, 8f));
        }
    }

    @OnClick(R.id.fab_filter)
    public void onClickingFilter(View view) {
        // The keyboard is closed before FilterFragment is pushed; if FragmentHandler throws
        // IllegalAccessException, it is logged and no screen opens.
        mActivity.closeKeyboard();
        FilterFragment fragment = new FilterFragment();
        try {
            FragmentHandler.getInstance().addFragment(mActivity, fragment, fragment.TAG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.img_profile_pic)
    public void onClickingProfilePic(View view) {
        mActivity.handleDrawer();
    }

    @OnClick(R.id.btn_list_map)
    public void onClickListMap(View view) {
        // The button shows the icon of the mode it switches to. Entering list mode rebuilds the
        // adapter from the current mActivity.listCourts, so the list matches the latest search.
        if (isShowingMap) {
            btnListMap.setBackgroundResource(R.mipmap.ic_location_on_white);
            isShowingMap = false;
            rvCourtList.setVisibility(View.VISIBLE);
            CourtListAdapter listAdapter;
            if (mCurrentLatLng != null)
                listAdapter = new CourtListAdapter(mActivity, false, mActivity.listCourts, mCurrentLatLng);
            else
                listAdapter = new CourtListAdapter(mActivity, false, mActivity.listCourts);

            courtListAdapter = listAdapter;
            rvCourtList.setAdapter(courtListAdapter);
        } else {
            btnListMap.setBackgroundResource(R.mipmap.ic_format_list_bulleted_white);

            isShowingMap = true;
            rvCourtList.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the search text, the stored court type and the position when known. A success replaces
     * mActivity.listCourts and redraws through showCourtsOnMap, while ads keep the last loaded
     * mActivity.listAdds. Typing passes false, so no dialog appears per keystroke; chip and filter
     * changes pass true.
     */
    public void webCallGetSearchedCourts(boolean showProgress) {
        Log.i(TAG, "webCallGetSearchedCourts: called");
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        dismissMarkerDetail();
        System.gc();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        if (showProgress)
            MyUtils.showDialog(mActivity);

        // Cancelling the previous call makes it end in onFailure with isCanceled true, and that
        // branch returns early.
        if (searchCall != null)
            searchCall.cancel();
        Call call = apiInterface.getSearchedCourts(RequestBody.create(MediaType.parse("application/json"), setParametersSearchCourts().toString()));
        searchCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                MyUtils.dismissDialog();
                // The dialog is dismissed before the attachment check, so a detached fragment does
                // not leave it open.
                if (!isAdded()) {
                    return;
                }
                isRefreshedOnce = false;
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, getContext(), mActivity.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }
                Log.i(TAG, "onResponse: " + response.body());
                ResponseGetCourts responseGetCourts = (ResponseGetCourts) response.body();
                if (response.isSuccessful()) {
                    if (responseGetCourts != null) {
                        switch (responseGetCourts.getSuccess()) {
                            case 0:  // 0 means error in server
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                                break;
                            case 1:  // 1 means success
                                mActivity.listCourts = responseGetCourts.getListCourts();
                                showCourtsOnMap();
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, getContext(), WebUtils.readErrorMessages(response, getContext()), 0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                isRefreshedOnce = false;
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                // A cancelled search returns before dismissing the dialog, leaving any dialog open
                // for the newer search that replaced it.
                if (call.isCanceled())
                    return;
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Of the stored filters, only the court type goes into the body, as the entry of the courtList
     * array at the stored index. For example, index 2 sends the third entry. Gender and
     * PlayingLevel are always sent as empty strings.
     */
    JSONObject setParametersSearchCourts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CourtName", searchCourtName);
            if (MyPrefrences.getInstance(mActivity).getFilterCourtTypeIndex() != -1)
                jsonObject.put("CourtType", getResources().getStringArray(R.array.courtList)[MyPrefrences.getInstance(mActivity).getFilterCourtTypeIndex()]);
            jsonObject.put("Gender", "");
            jsonObject.put("PlayingLevel", "");
            // Before the first fix the search goes without a position.
            if (mCurrentLatLng != null) {
                jsonObject.put("Latitude", mCurrentLatLng.latitude);
                jsonObject.put("Longitude", mCurrentLatLng.longitude);
            }

            Log.i(TAG, "setParametersSearchCourts: JasonObject = " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Rebuilds the filter chips from preferences. The strip is hidden when there are none, and old
     * chips are removed before new ones are added. Each chip's close button removes that chip,
     * clears its filter, hides the strip after the last one and searches again with a progress
     * dialog.
     */
    void setHorizontalScrollView() {
        if (!isAdded()) {
            return;
        }
        ArrayList<String> listFilter = getFilterForHorizontalBar();
        if (listFilter.size() > 0) {
            rootHorizontal.setVisibility(View.VISIBLE);
        } else {
            rootHorizontal.setVisibility(View.GONE);
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (llFilterHorizontal.getChildCount() != 0)
            llFilterHorizontal.removeAllViews();
        for (int i = 0; i < listFilter.size(); i++) {
            // Inflated with a null parent, so the row's own layout params are dropped; the params
            // set below supply its size and margins.
            final View rowView = inflater.inflate(R.layout.row_horizontal_view, null);
            TextViewSemiBold textName = (TextViewSemiBold) rowView.findViewById(R.id.txt_name);
            textName.setText("" + listFilter.get(i));
            rowView.setTag(i);
            TextViewMedium txtClose = (TextViewMedium) rowView.findViewById(R.id.txt_close);
            txtClose.setTag(i);
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Found through the window's root view, so this is the same strip as
                    // llFilterHorizontal.
                    LinearLayout linearLayout = (LinearLayout) view.getRootView().findViewById(R.id.horizontal_scroll).findViewById(R.id.ll_horizontal);
                    TextViewSemiBold txtName = (TextViewSemiBold) rowView.findViewById(R.id.txt_name);
                    Log.i(TAG, "onClick: Name = " + txtName.getText().toString());
                    linearLayout.removeView(rowView);
                    // The filter is cleared by matching the chip's visible text against the same
                    // labels getFilterForHorizontalBar produced.
                    clearFilterOfChip(txtName.getText().toString());
                    if (linearLayout.getChildCount() == 0)
                        rootHorizontal.setVisibility(View.GONE);
                    webCallGetSearchedCourts(true);

                }
            });
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are raw pixels, so the gap between chips varies with screen density.
            lp.setMargins(10, 0, 10, 0);
            rowView.setLayoutParams(lp);
            llFilterHorizontal.addView(rowView);
        }

    }

    /**
     * Returns the active filters' labels in this order: sort, activity level, age, court type,
     * females only, full court. Sort and activity use only the first line of their array entry. An
     * age or court-type index outside its array is skipped instead of failing.
     */
    ArrayList<String> getFilterForHorizontalBar() {
        MyPrefrences prefrences = MyPrefrences.getInstance(getContext());
        ArrayList<String> list = new ArrayList<>();
        if (prefrences.getFilterSortedIndex() != -1) {
            list.add(MyUtils.getFirstLine(getResources().getStringArray(R.array.sortedByList)[prefrences.getFilterSortedIndex()]));
        }
        if (prefrences.getFilterActiveLevelIndex() != -1) {
            list.add(MyUtils.getFirstLine(getResources().getStringArray(R.array.activityList)[prefrences.getFilterActiveLevelIndex()]));
        }
        if (prefrences.getFilterAgeIndex() != -1) {
            try {
                list.add(getResources().getStringArray(R.array.ageList)[prefrences.getFilterAgeIndex()]);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        if (prefrences.getFilterCourtTypeIndex() != -1) {
            try {
                list.add(getResources().getStringArray(R.array.courtList)[prefrences.getFilterCourtTypeIndex()]);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
        if (prefrences.isFemaleOnly()) {
            list.add("Females Only");
        }
        if (prefrences.isFullCourt()) {
            list.add("Full Court");
        }
        return list;
    }

    /**
     * Clears the stored filter that a closed chip shows, so the search and the rebuilt chips drop it.
     */
    void clearFilterOfChip(String name) {
        MyPrefrences prefrences = MyPrefrences.getInstance(getContext());
        // Sort and activity are compared with the first line of their entry, the same text their
        // chips show.
        if (prefrences.getFilterSortedIndex() != -1 && name.equals(MyUtils.getFirstLine(getResources().getStringArray(R.array.sortedByList)[prefrences.getFilterSortedIndex()])))
            prefrences.setFilterSortedIndex(-1);
        if (prefrences.getFilterActiveLevelIndex() != -1 && name.equals(MyUtils.getFirstLine(getResources().getStringArray(R.array.activityList)[prefrences.getFilterActiveLevelIndex()])))
            prefrences.setFilterActiveLevelIndex(-1);
        // indexOf returns -1 when the name is not an age label; if no age filter is stored, the
        // index is also -1, and setting -1 again leaves it unchanged.
        if (Arrays.asList(getResources().getStringArray(R.array.ageList)).indexOf(name) == prefrences.getFilterAgeIndex())
            prefrences.setFilterAgeIndex(-1);
        if (Arrays.asList(getResources().getStringArray(R.array.courtList)).indexOf(name) == prefrences.getFilterCourtTypeIndex())
            prefrences.setFilterCourtTypeIndex(-1);
        if (name.equals("Females Only"))
            prefrences.setFemaleOnly(false);
        if (name.equals("Full Court"))
            prefrences.setFullCourt(false);
    }

    /**
     * Rebuilds the chips from the stored filters first, then searches with them, with a progress
     * dialog.
     */
    public void onFilterCourtsFromFilters() {
        setHorizontalScrollView();
        webCallGetSearchedCourts(true);
    }


    void getAddressFromLatLong(double latitude, double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        // Uses the device's default locale for the returned address text.
        geocoder = new Geocoder(getContext(), Locale.getDefault());

        try {
            // Asks for at most one result; only the first address line is logged.
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned
            String address = addresses.get(0).getAddressLine(0);
            String area = addresses.get(0).getSubAdminArea();
            String cityName = addresses.get(0).getLocality();
            String stateName = addresses.get(0).getAdminArea();
            String countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            Log.i(TAG, "getAddressFromLatLong: Address = " + address);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Create map cluster
    ClusterManager<CourtDataClusterModel> mClusterManager;

    /**
     * Draws the avatar, then builds a cluster manager with CourtRenderer and routes the map's
     * camera-idle, marker-click and info-window-click events to it. The fragment handles the
     * cluster callbacks. Items are added and cluster() renders them; without that call, nothing
     * appears until the camera next goes idle.
     */
    void showClusterMap(GoogleMap googleMap) {
        if (!isAdded()) {
            return;
        }
        showCurrentLocation();
        // The manager must be assigned before setRenderer, because the CourtRenderer constructor
        // passes mClusterManager to its superclass.
        mClusterManager = new ClusterManager<CourtDataClusterModel>(mActivity, googleMap);
        mClusterManager.setRenderer(new CourtRenderer());
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        googleMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        addItemsOnCluster();
        mClusterManager.cluster();
    }

    /**
     * Adds ads first, each at its court's position, and records those court IDs in hmAddCourtIDS.
     * Courts with an ID in that map are then skipped, so a court with an ad gets one marker, the
     * ad's. Signalled courts get the orange drawable and the rest blue. The map is emptied at the
     * end, since it is only needed during this pass.
     */
    void addItemsOnCluster() {
        if (!isAdded()) {
            return;
        }
        mActivity.hmAddCourtIDS = new HashMap<>();
        if (mActivity.listAdds != null) {
            for (int j = 0; j < (mActivity.listAdds.size()); j++) {
                // An ad without a court has no place on the map.
                if (mActivity.listAdds.get(j).getCourtData() == null)
                    continue;
                // Ad items carry a null court and the ad model; court items below carry the court
                // and a null ad model, and the renderer and click handlers tell the two apart that
                // way.
                mClusterManager.addItem(new CourtDataClusterModel(position(mActivity.listAdds.get(j).getCourtData()),
                        null, mActivity.listAdds.get(j), mActivity.listAdds.get(j).getCourtData().getCourtName(), R.drawable.blue_circle_filled));
                mActivity.hmAddCourtIDS.put(mActivity.listAdds.get(j).getCourtData().getCourtId(), "");
            }
        }
        if (mActivity.listCourts != null) {
            Log.i(TAG, "addItemsOnCluster: mActivity.listCourts.size() = " + mActivity.listCourts.size());
            for (int i = 0; i < mActivity.listCourts.size(); i++) {
                // Each redraw opens the detail panel for the first court in the list, even when
                // that court is hidden behind an ad marker.
                if (i == 0)
                    showMarkerDetail(mActivity.listCourts.get(i));
                // Courts that already carry an ad are skipped
                if (!mActivity.hmAddCourtIDS.containsKey(mActivity.listCourts.get(i).getCourtId())) {
                    if (mActivity.listCourts.get(i).isSignalledEver()) {
                        mClusterManager.addItem(new CourtDataClusterModel(position(mActivity.listCourts.get(i)),
                                mActivity.listCourts.get(i), null, mActivity.listCourts.get(i).getCourtName(), R.drawable.oranage_circle_filled));

                    } else {

                        mClusterManager.addItem(new CourtDataClusterModel(position(mActivity.listCourts.get(i)), mActivity.listCourts.get(i), null, mActivity.listCourts.get(i).getCourtName(), R.drawable.blue_circle_filled));
                    }
                }
            }
        }

        mActivity.hmAddCourtIDS.clear();
    }

    @Override
    public boolean onClusterClick(Cluster<CourtDataClusterModel> cluster) {
        Log.e(TAG, "onClusterClick: ");
        ArrayList<CourtDataClusterModel> list = (ArrayList<CourtDataClusterModel>) cluster.getItems();
        if (!list.isEmpty()) {
            showMarkerDetail(list.get(0).getCourtData());
        }
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<CourtDataClusterModel> cluster) {
        Log.i(TAG, "onClusterInfoWindowClick: ");

    }

    @Override
    public boolean onClusterItemClick(CourtDataClusterModel courtDataClusterModel) {
        Log.i(TAG, "onClusterItemClick: ");
        if (courtDataClusterModel.getmAddModel() != null)
            showAddMarkerDetail(courtDataClusterModel);
        else
            showMarkerDetail(courtDataClusterModel.getCourtData());
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(CourtDataClusterModel courtDataClusterModel) {
        Log.i(TAG, "onClusterItemInfoWindowClick: ");
    }

    /**
     * Builds a LatLng from a court's stored coordinates, used for both court and ad markers.
     */
    private LatLng position(CourtData courtData) {
        return new LatLng(courtData.getLatitude(), courtData.getLongitude());
    }

    /**
     * Downloads the user's profile picture once, crops it to 70, and adds the avatar marker when
     * done. If anything fails, the dummy avatar is used.
     */
    class LoadMyImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                StringBuilder url = new StringBuilder();
                // A path without "http" is treated as relative to the server. For example,
                // "pics/me.png" becomes WEB_HOST followed by "pics/me.png", while a full address
                // is used as is.
                if (!MyPrefrences.getInstance(mActivity).getUerData(mActivity).getProfilePic().contains("http")) {
                    url.append(WebUtils.WEB_HOST);
                }
                url.append(MyPrefrences.getInstance(mActivity).getUerData(mActivity).getProfilePic());
                URL url1 = new java.net.URL(url.toString());
                // The cropped bitmap is cached in myLocationImage, so later redraws skip the
                // download and reuse it.
                if (myLocationImage == null) {
                    InputStream in = url1.openConnection().getInputStream();
                    try {
                        myLocationImage = MyUtils.getCroppedBitmap(BitmapFactory.decodeStream(in), 70);
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                myLocationImage = getDummyAvatar();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (myLocationImage != null) {
                // Uses the MarkerOptions current when the task finishes, so the marker lands at
                // the position from the most recent drawMyAvaratOnMyLocation call.
                myCurrentLocationMarker.icon(BitmapDescriptorFactory.fromBitmap(myLocationImage));
                myAvatarLocation = m_googleMap.addMarker(myCurrentLocationMarker);
            }
        }
    }

    /**
     * Renders court and ad markers, and draws clusters as an orange marker with the item count.
     */
    private class CourtRenderer extends DefaultClusterRenderer<CourtDataClusterModel> {
        /**
         * Two generators are kept so the item image view setup and the cluster background and text
         * style do not overwrite each other.
         */
        private final IconGenerator mIconGenerator = new IconGenerator(mActivity.getApplicationContext());
        private final IconGenerator mClusterIconGenerator = new IconGenerator(mActivity.getApplicationContext());
        private ImageView mImageView;
        private ImageView mClusterImageView;
        private int mDimension;

        public CourtRenderer() {
            // Needs m_googleMap and mClusterManager already assigned, which showClusterMap does
            // before creating the renderer.
            super(mActivity.getApplicationContext(), m_googleMap, mClusterManager);

            mImageView = new ImageView(mActivity.getApplicationContext());
            // The item image view is 60 by 60 pixels.
            mDimension = 60;
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));

            mIconGenerator.setContentView(mImageView);
        }

        @Override
        protected void onBeforeClusterItemRendered(CourtDataClusterModel courtDataClusterModel, final MarkerOptions markerOptions) {
            mImageView.setImageResource(courtDataClusterModel.profilePhoto);
            if (courtDataClusterModel.getmAddModel() != null) {
                // Ad markers get their icon later in LoadClusterImage
                Log.i(TAG, "onBeforeClusterItemRendered: model!=null");
            } else {
                if (courtDataClusterModel.getCourtData().isSignalledEver()) {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.orange_marker)).title(courtDataClusterModel.getCourtData().getCourtName());
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_marker)).title(courtDataClusterModel.getCourtData().getCourtName());
                }
            }
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<CourtDataClusterModel> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);

            // getResources needs the fragment to be attached, so rendering after detach keeps the
            // default icon.
            if (!isAdded()) {
                return;
            }
            Drawable markerDrawable = getResources().getDrawable(R.mipmap.orange_marker);
            mClusterIconGenerator.setBackground(markerDrawable);
            mClusterIconGenerator.setTextAppearance(R.style.ClusterIconText);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
        }

        @Override
        protected void onClusterItemRendered(CourtDataClusterModel clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
            if (clusterItem.getmAddModel() != null) {
                new LoadClusterImage(marker, clusterItem).execute();

            }
        }

        @Override
        protected void onClusterRendered(Cluster<CourtDataClusterModel> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);

        }
    }

    /**
     * Downloads an ad's logo and scales it to a width of 100, with the height
     * CommonUtils.getAspectRatio gives for the source width, source height and 100. The result
     * becomes the icon and title of the marker it was given.
     */
    class LoadClusterImage extends AsyncTask {
        Marker markerOptions;
        Bitmap bmp, bmpResize;
        CourtDataClusterModel item;

        public LoadClusterImage(Marker markerOptions, CourtDataClusterModel item) {
            this.markerOptions = markerOptions;
            this.item = item;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                // The logo path is completed into a full address by
                // MyUtils.getCompleteURLFromServer before the connection opens.
                URL url = new URL(MyUtils.getCompleteURLFromServer(item.getmAddModel().getLogoUrl()));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    System.gc();
                    try {
                        bmp = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                    System.gc();
                    // A stream that does not decode yields null, and onPostExecute then leaves the
                    // marker as it was.
                    if (bmp == null)
                        return null;
                    Log.i(TAG, "doInBackground:  getAspectRatio Height = " + CommonUtils.getAspectRatio(bmp.getWidth(), bmp.getHeight(), 100));
                    bmpResize = Bitmap.createScaledBitmap(bmp, 100, CommonUtils.getAspectRatio(bmp.getWidth(), bmp.getHeight(), 100), false);
                    System.gc();
                } finally {
                    // The connection is closed in finally, on success and on failure alike.
                    connection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The check is on bmp, which is set only after decoding succeeds; the title becomes
            // the court name of the ad's court.
            if (bmp != null) {
                Log.i(TAG, "onPostExecute: 91270192");

                markerOptions.setIcon(BitmapDescriptorFactory.fromBitmap(bmpResize));
                markerOptions.setTitle(item.getmAddModel().getCourtData().getCourtName());

            }
        }
    }

    /**
     * Rebinds the list rows from the adapter's current data; before any adapter exists, it does
     * nothing.
     */
    public void onRefreshCourt() {
        if (!isAdded()) {
            return;
        }
        if (courtListAdapter != null) {
            int count = mActivity.listCourts.size();
            courtListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Crops the bundled dummy image to 70; returns null if cropping throws, and callers then skip
     * adding a marker.
     */
    Bitmap getDummyAvatar() {
        Bitmap avatar = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.user_dummy);
        try {
            return MyUtils.getCroppedBitmap(avatar, 70);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Registers entry and exit geofences around the courts in mActivity.listCourtsClosest20.
     * Without fine-location access it returns before registering anything, even if coarse access
     * is held. The result goes to onComplete.
     */
    @SuppressLint("MissingPermission")
    void addGeoFencing(ArrayList<CourtData> courtlist) {
        // Empty list for storing geofences.
        mGeofenceList = new ArrayList<Geofence>();

        // A geofencing client is obtained on each call, while the PendingIntent is shared across
        // calls.
        mGeofencingClient = LocationServices.getGeofencingClient(mActivity);

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        populateGeofenceListNew();

        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent())
                .addOnCompleteListener(this);

    }

    /**
     * Gets a PendingIntent to send with the request to add Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the GeofenceBroadcastReceiver that handles geofence transitions.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(mActivity, GeofenceBroadcastReceiver.class);
        // Request code 0 and FLAG_UPDATE_CURRENT, so a rebuilt intent for the same receiver
        // updates the existing PendingIntent and does not create a second one.
        mGeofencePendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.
                FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    /**
     * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
     * Also specifies how the geofence notifications are initially triggered.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a
        // GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
        // is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        // Add the geofences to be monitored by geofencing service.
        builder.addGeofences(mGeofenceList);

        // Return a GeofencingRequest.
        return builder.build();
    }

    /**
     * Populates a list of geofences.
     */
    private void populateGeofenceListNew() {
        // Keys the positions by court ID, so a repeated ID yields one geofence with the last
        // coordinates. HashMap order is unspecified, so geofences are not added in list order.
        // Each fence expires after 43200000 ms, which is 43200000 / 3600000 = 12 hours.
        HashMap<String, LatLng> latLngs = new HashMap<>();


        // Reads the activity's closest-courts list, which must be non-null; addGeoFencing is only
        // called right after it is set.
        for (int i = 0; i < mActivity.listCourtsClosest20.size(); i++) {
            latLngs.put(mActivity.listCourtsClosest20.get(i).getCourtId(), new LatLng(mActivity.listCourtsClosest20.get(i).getLatitude(), mActivity.listCourtsClosest20.get(i).getLongitude()));

        }
        for (Map.Entry<String, LatLng> entry : latLngs.entrySet()) {
            // Appends to the list that addGeoFencing has just replaced, so fences from an earlier
            // registration are not added again.
            mGeofenceList.add(new Geofence.Builder()
                    // Set the request ID of the geofence. This is a string to identify this
                    // geofence.
                    .setRequestId(entry.getKey())

                    // Set the circular region of this geofence (radius of one mile in metres).
                    .setCircularRegion(
                            entry.getValue().latitude,
                            entry.getValue().longitude,
                            1609.0F
                    )

                    // Set the expiration duration of the geofence. This geofence gets automatically
                    // removed after this period of time.
                    .setExpirationDuration(43200000)

                    // Set the transition types of interest. Alerts are only generated for these
                    // transitions. Entry and exit transitions are tracked.
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                            Geofence.GEOFENCE_TRANSITION_EXIT)

                    // Create the geofence.
                    .build());
        }


    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Log.i(TAG, "onComplete: Here it is completed");
    }

    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }






}
