/*
 * Keeps one ordered list of point markers as the editable area: taps on the map append to it, taps
 * on a point take it out and renumber the rest, Clear empties it, and the GetGeoFence reply
 * replaces it. onCreate builds the layout in code first so the map fragment has its container, and
 * onMapReady then places the court, installs both listeners and starts the load, since adding a
 * marker needs the map. Both web calls send the same CourtId and UserId body, show the progress
 * dialog until their callback runs, and report errors through MessageUtilDialog on root.
 */
package com.solrozo.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Model.GeoFencingPoints;
import com.solrozo.Web.Response.ResponseGeoFencing;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.WebUtils;
import com.solrozo.resource.Constants;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.ButtonMedium;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows and edits the fencing area of the court passed under "court_data": the corner points are
 * loaded with GetGeoFence and shown as markers around the court's marker; a tap on the map adds a
 * point, a tap on a point removes it, and Save sends the points, in order, with ManageGeoFence.
 * An area needs at least three points; saving none removes the area.
 */
public class GeoFencingActivity extends AppCompatActivity implements OnMapReadyCallback {

    String TAG = getClass().getName();
    /**
     * Fewest corners that enclose an area; saveFencingArea accepts zero points, which removes the
     * area, but refuses one or two.
     */
    private static final int MIN_POINTS = 3;
    /**
     * Google Maps zoom level for the first camera move; each level up doubles the scale, so 16
     * shows a few streets around the court.
     */
    private static final float COURT_ZOOM = 16f;

    /**
     * Read once in onCreate; the screen finishes before anything else runs when it is absent, so
     * later code reads it without a null check.
     */
    CourtData courtData;
    LinearLayout root;
    GoogleMap googleMap;
    Marker courtMarker;
    /**
     * Only the area's points, in marking order, which is both their title number and the order
     * saveFencingArea sends; the court's marker is kept out so a click can tell the two apart.
     */
    ArrayList<Marker> pointMarkers = new ArrayList<>();
    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courtData = (CourtData) getIntent().getSerializableExtra(Constants.Keys.KEY_COURT_DATA);
        // Without a court there is nothing to draw or save; returning right after finish keeps the
        // view and map from being set up.
        if (courtData == null) {
            finish();
            return;
        }
        // The view goes in first: its FrameLayout carries R.id.map, which both the fragment lookup
        // and the add transaction below need to exist.
        setContentView(createView());

        // After a configuration change the fragment manager has brought the map back already.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
        }
        // onMapReady runs only once the map is ready, after onCreate has returned, so no marker
        // can be added before then.
        mapFragment.getMapAsync(this);
    }

    /**
     * Court name and instructions on top, the map in the middle, Clear and Save below.
     */
    View createView() {
        // Base spacing in pixels; at a density of 2.0 this is 24 px, and the half steps used below
        // are 12 px.
        int padding = dp(12);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        TextViewBold txtCourtName = new TextViewBold(this);
        txtCourtName.setText(courtData.getCourtName());
        txtCourtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtCourtName.setGravity(Gravity.CENTER);
        txtCourtName.setPadding(padding, padding, padding, 0);
        root.addView(txtCourtName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextViewMedium txtHint = new TextViewMedium(this);
        txtHint.setText("Tap the map to mark the corners of the fencing area. Tap a mark to remove it.");
        txtHint.setGravity(Gravity.CENTER);
        txtHint.setPadding(padding, padding / 2, padding, padding);
        root.addView(txtHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout mapContainer = new FrameLayout(this);
        mapContainer.setId(R.id.map);
        // Height 0 with weight 1 gives the map all the height left after the two texts and the
        // button row.
        root.addView(mapContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(padding, padding, padding, padding);
        ButtonMedium btnClear = createButton("Clear");
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPoints();
            }
        });
        ButtonMedium btnSave = createButton("Save");
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFencingArea();
            }
        });
        // Equal weights split the row in half; the two half-padding margins add up to one full
        // padding between the buttons.
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        clearParams.setMargins(0, 0, padding / 2, 0);
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        saveParams.setMargins(padding / 2, 0, 0, 0);
        buttons.addView(btnClear, clearParams);
        buttons.addView(btnSave, saveParams);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    ButtonMedium createButton(String text) {
        ButtonMedium button = new ButtonMedium(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        button.setBackgroundResource(R.drawable.rounded_blue_button);
        button.setTextColor(ContextCompat.getColor(this, R.color.white));
        return button;
    }

    int dp(int value) {
        // The cast truncates: 12 dp at density 2.625 is 31.5, giving 31 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        LatLng courtLatLng = new LatLng(courtData.getLatitude(), courtData.getLongitude());
        courtMarker = googleMap.addMarker(new MarkerOptions().position(courtLatLng).title(courtData.getCourtName()));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(courtLatLng, COURT_ZOOM));
        // Each tap on empty map appends a point at the end of the list.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                addPoint(latLng);
            }
        });
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The court's own marker is not a point and stays.
                if (pointMarkers.remove(marker)) {
                    // The list removal comes first and decides the case; renumbering then closes
                    // the gap, so removing Point 2 of 4 turns the old 3 and 4 into 2 and 3.
                    // Returning true consumes the click, while false lets the map show the court's
                    // title as usual.
                    marker.remove();
                    renumberPoints();
                    return true;
                }
                return false;
            }
        });
        // The load starts here rather than in onCreate because the points it adds need googleMap.
        webCallGetGeoFence();
    }

    void addPoint(LatLng latLng) {
        // Before onMapReady there is no map to draw on, so the point is dropped instead of stored.
        if (googleMap == null) {
            return;
        }
        // The title number is the position the marker takes in the list, one-based.
        Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng)
                .title("Point " + (pointMarkers.size() + 1)));
        pointMarkers.add(marker);
    }

    void renumberPoints() {
        for (int i = 0; i < pointMarkers.size(); i++) {
            pointMarkers.get(i).setTitle("Point " + (i + 1));
        }
    }

    void clearPoints() {
        // Markers are taken off the map before the list is emptied, as the list is the only handle
        // on them; this changes nothing on the server until Save.
        for (Marker marker : pointMarkers) {
            marker.remove();
        }
        pointMarkers.clear();
    }

    JSONObject getCourtParameters() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CourtId", courtData.getCourtId());
        // Both calls identify the request by these two keys; the user id comes from the login data
        // stored in preferences.
        jsonObject.put("UserId", MyPrefrences.getInstance(this).getUerData(this).getUserID());
        return jsonObject;
    }

    /**
     * Replaces the points on the map with the court's stored area.
     */
    void webCallGetGeoFence() {
        // Without a network the markers stay as they are and nothing is loaded.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        JSONObject params;
        try {
            params = getCourtParameters();
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be built ends the load without a message.
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        Call<ResponseGeoFencing> call = apiInterface.GetGeoFencing(RequestBody.create(MediaType.parse("application/json"), params.toString()));
        call.enqueue(new Callback<ResponseGeoFencing>() {
            @Override
            public void onResponse(Call<ResponseGeoFencing> call, Response<ResponseGeoFencing> response) {
                MyUtils.dismissDialog();
                // A screen already closing gets no markers or messages.
                if (isFinishing() || response == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // An HTTP error status shows the message WebUtils reads from the reply.
                    MessageUtilDialog.showMessageGray(root, GeoFencingActivity.this, WebUtils.readErrorMessages(response, GeoFencingActivity.this), 0);
                    return;
                }
                ResponseGeoFencing responseGeoFencing = response.body();
                // A failed status or a reply without points leaves the current markers, including
                // any taps made while loading.
                if (responseGeoFencing == null || responseGeoFencing.getSuccess() != 1
                        || responseGeoFencing.getGeoFencingPoints() == null) {
                    return;
                }
                // Clearing first replaces, rather than adds to, anything tapped before the reply,
                // and the stored order becomes the marking order.
                clearPoints();
                for (GeoFencingPoints point : responseGeoFencing.getGeoFencingPoints()) {
                    try {
                        // Coordinates come back as strings; a point whose latitude or longitude is
                        // missing or not a number is logged and skipped, and the points after it
                        // still get consecutive numbers.
                        addPoint(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
                    } catch (NumberFormatException | NullPointerException e) {
                        Log.i(TAG, "webCallGetGeoFence: bad point " + point.getGeoFenceId());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseGeoFencing> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, GeoFencingActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Sends CourtId, UserId and GeoFencePoints, a list of {Latitude, Longitude} in marking order.
     * A saved area closes the screen.
     */
    void saveFencingArea() {
        // Worked cases: 0 points passes and saves an empty list, 1 or 2 points stop here with the
        // message, 3 or more go on.
        if (!pointMarkers.isEmpty() && pointMarkers.size() < MIN_POINTS) {
            MessageUtilDialog.showMessageGray(root, this, "Mark at least " + MIN_POINTS + " points for the fencing area.", 0);
            return;
        }
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        JSONObject params;
        try {
            params = getCourtParameters();
            JSONArray points = new JSONArray();
            // The array keeps the list order, so the corners are sent in marking order,
            // renumbering included.
            for (Marker marker : pointMarkers) {
                JSONObject point = new JSONObject();
                // Coordinates go out as JSON numbers, while the load reads them back as strings
                // through parseDouble.
                point.put("Latitude", marker.getPosition().latitude);
                point.put("Longitude", marker.getPosition().longitude);
                points.put(point);
            }
            params.put("GeoFencePoints", points);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        Call<ResponseStatus> call = apiInterface.sendGeoFencing(RequestBody.create(MediaType.parse("application/json"), params.toString()));
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {
                MyUtils.dismissDialog();
                if (isFinishing() || response == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    MessageUtilDialog.showMessageGray(root, GeoFencingActivity.this, WebUtils.readErrorMessages(response, GeoFencingActivity.this), 0);
                    return;
                }
                ResponseStatus responseStatus = response.body();
                if (responseStatus == null) {
                    MessageUtilDialog.showMessageGray(root, GeoFencingActivity.this, getString(R.string.server_error), 0);
                    return;
                }
                // Only success 1 closes the screen; any other value shows the server's message and
                // keeps the markers so the user can change them and save again.
                if (responseStatus.getSuccess() == 1) {
                    Toast.makeText(GeoFencingActivity.this, "Fencing area saved.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    MessageUtilDialog.showMessageGray(root, GeoFencingActivity.this, responseStatus.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                // Failure keeps the screen and its markers, so Save can simply be tapped again.
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, GeoFencingActivity.this, t.getMessage(), 0);
            }
        });
    }
}
