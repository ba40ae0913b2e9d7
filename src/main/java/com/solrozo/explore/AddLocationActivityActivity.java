/*
 * Shows a searchable list of courts and returns the one the user picks to the screen that started
 * it. onCreate reads an optional lati/longi pair from the launching intent, sets up the list and
 * at once requests courts near that point. A search action with text requests courts by name
 * instead, while an empty search action or clearing the field requests the nearby list again. Both
 * requests post a JSON body through APIInterface. On a success flag of 1, they replace listCourts
 * and install a new AddCourtListAdapter whose row click returns the chosen CourtData under
 * selected_court_data with result code 20 and finishes. Missing network, error responses and
 * failures are shown as messages anchored on root.
 */
package com.solrozo.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseGetCourts;
import com.solrozo.Web.WebUtils;
import com.solrozo.interfaces.OnClickListItem;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.MessageUtilDialog;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddLocationActivityActivity extends AppCompatActivity {
    /**
     * Created again from APIClient before each request rather than once per activity.
     */
    APIInterface apiInterface;
    String TAG = getClass().getName();
    @BindView(R.id.rv_court_list)
    RecyclerView rvCourtList;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.et_search)
    EditTextMedium etSearch;
    /**
     * Replaced on each successful response together with a fresh adapter, so a tapped position
     * always indexes the same list the visible adapter was built from.
     */
    ArrayList<CourtData> listCourts;
    /**
     * Set from the search box just before a name search; setParametersSearchCourts reads it when
     * the request body is built.
     */
    private String searchCourtName;
    /**
     * The -1.0 defaults remain when the intent lacks lati or longi, and they are sent unchanged in
     * both request bodies.
     */
    Double latitude = -1.0;
    Double longitude = -1.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_court_activity);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout and are used just below.
        ButterKnife.bind(this);
        // Each coordinate is read only if its key is present, so an intent with just one of them
        // changes only that one.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("lati"))
                latitude = getIntent().getExtras().getDouble("lati");
            if (getIntent().getExtras().containsKey("longi"))
                longitude = getIntent().getExtras().getDouble("longi");

        }
        rvCourtList.setHasFixedSize(true);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        rvCourtList.setLayoutManager(llManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvCourtList.addItemDecoration(dividerItemDecoration);
        // The first nearby load starts before the search listeners are attached, so it does not
        // depend on any typed text.
        webCallGetCourts();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed and returns true; any other action falls
                // through to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Non-empty text runs a name search with the progress dialog, while empty text
                    // reloads the nearby list.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        searchCourtName = etSearch.getText().toString();
                        webCallGetSearchedCourts(true);

                    } else
                        webCallGetCourts();
                    handled = true;
                }
                return handled;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs whenever the field becomes empty, for example after deleting the last
                // character, so the nearby list comes back without pressing search.
                if (TextUtils.isEmpty(s))
                    webCallGetCourts();
            }
        });

    }

    //region WebCallGetSearchedCourts
    public void webCallGetSearchedCourts(boolean showProgsss) {

        // Sends a name search to getSearchedCourts. showProgsss controls whether the blocking
        // dialog is shown, and both callbacks dismiss it either way.
        Log.i(TAG, "webCallGetSearchedCourts: called");
        // Without a network the method returns before any dialog is shown, so nothing needs
        // dismissing.
        if (!WebUtils.isNetworkAvailable(AddLocationActivityActivity.this)) {
            MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, getString(R.string.no_internet), 0);
            return;
        }

        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        if (showProgsss)
            MyUtils.showDialog(AddLocationActivityActivity.this);
        // The body is built at call time, so it carries the current searchCourtName and
        // coordinates.
        Call<ResponseGetCourts> call = apiInterface.getSearchedCourts(RequestBody.create(
                MediaType.parse("application/json"), setParametersSearchCourts().toString()));
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them update views directly.
        call.enqueue(new Callback<ResponseGetCourts>() {

            @Override
            public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
                System.gc();
                MyUtils.dismissDialog();
                // A missing response or a missing body both end with the no-courts message and
                // leave the current list in place.
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, AddLocationActivityActivity.this.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }
                if (response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, AddLocationActivityActivity.this.getString(R.string.msg_no_courts_fond), 0);
                    return;
                }


                Log.i(TAG, "onResponse: " + response.body().toString());

                ResponseGetCourts responseData = ((ResponseGetCourts) response.body());
                if (response.isSuccessful()) {
                    if (responseData != null) {

                        // A success flag of 0 shows "Server Error", 1 installs the returned
                        // courts, and any other value leaves the screen unchanged without a
                        // message.
                        switch (responseData.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, "Server Error", 0);
                                break;

                            case 1:
                                listCourts = responseData.getListCourts();
                                AddCourtListAdapter adapter = new AddCourtListAdapter(AddLocationActivityActivity.this, listCourts, new OnClickListItem() {
                                    @Override
                                    public void onClickListItem(int position) {
                                        CourtData courtData = listCourts.get(position);
                                        Intent thisIntent = new Intent();
                                        thisIntent.putExtra("selected_court_data", courtData);
                                        // The caller receives result code 20 with the selected
                                        // court in the "selected_court_data" extra; finish closes
                                        // this screen straight after.
                                        setResult(20, thisIntent);
                                        finish();
                                    }
                                });
                                // This path sets a new LinearLayoutManager before attaching the
                                // adapter, whereas the nearby path reuses the one set in onCreate.
                                rvCourtList.setHasFixedSize(true);
                                LinearLayoutManager llManager = new LinearLayoutManager(AddLocationActivityActivity.this);
                                rvCourtList.setLayoutManager(llManager);
                                rvCourtList.setAdapter(adapter);

                                break;

                            default:
                                break;
                        }

                    } else {
                        MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, "Server Error", 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, WebUtils.readErrorMessages(response, AddLocationActivityActivity.this), 0);
                }


            }

            @Override
            public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the search body: CourtName, CourtType only when a court type filter is saved, empty
     * Gender and PlayingLevel, and the intent coordinates. The saved index picks an entry from the
     * courtList string array; for example, index 2 sends its third entry. On a JSONException the
     * trace is printed and the partly filled object is still returned.
     */
    JSONObject setParametersSearchCourts() {

        JSONObject jObjParam = new JSONObject();
        try {
            jObjParam.put("CourtName", searchCourtName);

            // An index of -1 leaves CourtType out of the body entirely.
            if (MyPrefrences.getInstance(AddLocationActivityActivity.this).getFilterCourtTypeIndex() != -1)
                jObjParam.put("CourtType", getResources().getStringArray(R.array.courtList)[MyPrefrences.getInstance(AddLocationActivityActivity.this).getFilterCourtTypeIndex()]);

            jObjParam.put("Gender", "");
            jObjParam.put("PlayingLevel", "");

            jObjParam.put("Latitude", latitude);
            jObjParam.put("Longitude", longitude);

            Log.i(TAG, "setParametersSearchCourts: JasonObject = " + jObjParam.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjParam;
    }


    //region WebCall GetCourts From Location

    void webCallGetCourts() {
        // Loads courts near the intent coordinates through getCourtsAsPerLocation and always shows
        // the progress dialog. A successful result is installed the same way as in the search
        // path.
        if (!WebUtils.isNetworkAvailable(AddLocationActivityActivity.this)) {
            MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The dialog is dismissed in both onResponse and onFailure, so each outcome closes it.
        MyUtils.showDialog(AddLocationActivityActivity.this);
        Call<ResponseGetCourts> call = apiInterface.getCourtsAsPerLocation(RequestBody.create(
                MediaType.parse("application/json"), setParametersGetCourtsFromLocation().toString()));
        call.enqueue(new Callback<ResponseGetCourts>() {

            @Override
            public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, "No Court found.", 0);
                    return;
                }
                // The null-body check covers only 2xx responses, so an error status falls through
                // to the readErrorMessages branch below.
                if (response.isSuccessful() && response.body() == null) {
                    // Any exception from showing this message is swallowed, and the method returns
                    // either way.
                    try {
                        MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, "No Court found.", 0);
                    } catch (Exception ex) {
                    }
                    return;
                }
                ResponseGetCourts responseData = ((ResponseGetCourts) response.body());
                if (response.isSuccessful()) {
                    if (responseData != null) {
                        switch (responseData.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, "Server Error", 0);
                                break;

                            case 1:
                                listCourts = responseData.getListCourts();
                                AddCourtListAdapter adapter = new AddCourtListAdapter(AddLocationActivityActivity.this, listCourts, new OnClickListItem() {
                                    @Override
                                    public void onClickListItem(int position) {
                                        CourtData courtData = listCourts.get(position);
                                        Intent thisIntent = new Intent();
                                        thisIntent.putExtra("selected_court_data", courtData);
                                        setResult(20, thisIntent);
                                        finish();
                                    }
                                });
                                rvCourtList.setAdapter(adapter);

                                break;

                            default:
                                break;
                        }

                    } else {
                        MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, "Server Error", 0);

                    }
                } else {
                    MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, WebUtils.readErrorMessages(response, AddLocationActivityActivity.this), 0);

                }


            }

            @Override
            public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, AddLocationActivityActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Body for the nearby request: the intent coordinates, or the -1.0 defaults, and the stored
     * user's ID. A stored user is needed, since the result of getUerData is used directly.
     */
    JSONObject setParametersGetCourtsFromLocation() {
        JSONObject jObjParam = new JSONObject();
        try {
            jObjParam.put("Latitude", latitude);
            jObjParam.put("Longitude", longitude);
            jObjParam.put("UserId", MyPrefrences.getInstance(this).getUerData(this).getUserID());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObjParam;
    }

    //endregion

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back arrow, wired by the generated binding, behaves like the system back key, so no
        // result is set and the caller sees the activity's default cancelled result.
        onBackPressed();
    }
}
