/*
 * Shows the courts the current user has liked. When the view is created, it sends a JSON body
 * holding the user id to getCourtsByUserLike. On success it fills a vertical RecyclerView with a
 * CourtListAdapter, which also receives the current position from HoopMap when one is known.
 * Empty, failed or error responses end in a short message instead. The cancel button pops back,
 * and the view bindings are released in onDestroyView.
 */
package com.solrozo.fragments.hoopers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.solrozo.HoopMap;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.WebUtils;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.CourtListAdapter;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowAllFavouriteCourts extends Fragment {
    public String TAG = getClass().getName();
    View root;
    @BindView(R.id.rv_favourite_courts)
    RecyclerView rvFavouriteCourts;
    HomeActivity mActivity;
    LinearLayoutManager mLayoutManagerFeeds;
    /**
     * Replaced as a whole by each successful response, and handed directly to the adapter.
     */
    ArrayList<CourtData> alFavouriteCourts;
    APIInterface apiInterface;
    Unbinder unbinder;


    public static  ShowAllFavouriteCourts newInstance() {
        ShowAllFavouriteCourts fragment = new ShowAllFavouriteCourts();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be a HomeActivity; any other host throws ClassCastException.
        mActivity = (HomeActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_favourite_courts,container,false);

        // Consume clicks so they don't reach the views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is sent each time the view is created, so returning to this screen after its
        // view was destroyed fetches the list again.
        webCallGetCourts();

    }

    void initView() {
        mLayoutManagerFeeds = new LinearLayoutManager(getActivity());
        rvFavouriteCourts.setLayoutManager(mLayoutManagerFeeds);

        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvFavouriteCourts.addItemDecoration(decoration);

    }

    @OnClick(R.id.txt_cancel)
    public void onBackpressedHere(View view) {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the RecyclerView reference and the cancel listener. The field is nulled
        // because a second unbind throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    void webCallGetCourts() {
        if (!WebUtils.isNetworkAvailable(mActivity)) {
            MessageUtilDialog.showMessageGray(root, mActivity, mActivity.getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(mActivity);
        // The body is the {"UserId": ...} object from setParametersGetFavouriteCourts, sent as
        // application/json.
        Call<ResponseGetCourts> call = apiInterface.getCourtsByUserLike(RequestBody.create(MediaType.parse("application/json"), setParametersGetFavouriteCourts().toString()));
        call.enqueue(new Callback<ResponseGetCourts>() {
            @Override
            public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
                MyUtils.dismissDialog();
                // The fragment may have been removed while the request ran, so the views and
                // activity are left alone then.
                if (!isAdded()) {
                    return;
                }
                System.gc();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, mActivity, "No Court found.", 0);
                    return;
                }
                // A successful response with no body is treated as an empty list, not as a server
                // error.
                if (response.isSuccessful() && response.body() == null) {
                    try {
                        MessageUtilDialog.showMessageGray(root, mActivity, "No Court found.", 0);
                    } catch (Exception e) {
                    }
                    return;
                }

                Log.i(TAG, "onResponse: " + response.body());
                ResponseGetCourts responseGetCourts = response.body();
                if (response.isSuccessful()) {
                    if (responseGetCourts != null) {
                        // Code 1 shows the list, or "No Court found." when it is null or empty; 0
                        // shows "Server Error"; any other value leaves the screen unchanged.
                        switch (responseGetCourts.getSuccess()) {
                            case 1:
                                alFavouriteCourts = responseGetCourts.getListCourts();
                                if (alFavouriteCourts == null || alFavouriteCourts.size() == 0) {
                                    MessageUtilDialog.showMessageGray(root, getContext(), "No Court found.", 0);
                                    return;
                                }

                                LatLng latLng = HoopMap.getInstance().getmCurrentLatLng();
                                CourtListAdapter courtListAdapter;
                                // The adapter receives the current position only when HoopMap has
                                // one; otherwise the constructor without it is used.
                                if (latLng != null) {
                                    courtListAdapter = new CourtListAdapter(mActivity, true, alFavouriteCourts, latLng);
                                } else {
                                    courtListAdapter = new CourtListAdapter(mActivity, true, alFavouriteCourts);
                                }

                                rvFavouriteCourts.setAdapter(courtListAdapter);
                                break;

                            case 0:
                                MessageUtilDialog.showMessageGray(root, getContext(), "Server Error", 0);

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
            public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
              MessageUtilDialog.showMessageGray(root, mActivity, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds {"UserId": <id>} from the stored user data. If put throws JSONException, the trace is
     * printed and the object is returned without the key.
     */
    JSONObject setParametersGetFavouriteCourts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", MyPrefrences.getInstance(getContext()).getUerData(getContext()).getUserID());
            Log.i(TAG, "setParametersGetFavouriteCourts: JasonObject = " + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
