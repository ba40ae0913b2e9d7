/*
 * Shows courts near a location and returns the one the user taps to the caller. onCreate reads
 * optional latitude and longitude extras, sets up a vertical list with dividers, and immediately
 * posts the coordinates, with the stored user id, as a JSON body to the court lookup endpoint. The
 * asynchronous callback closes the progress dialog, then either fills the list or shows a gray
 * message in the root layout. Tapping a row finishes the activity with result code 20 and the
 * chosen court as an extra.
 */
package com.solrozo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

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
import com.solrozo.adapter.SelectCourtAdapter;
import com.solrozo.interfaces.OnClickListItem;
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

public class SelectCourtActivity extends AppCompatActivity {
  String TAG = this.getClass().getName();
  APIInterface apiInterface;
  ArrayList<CourtData> listCourts;

  @BindView(R.id.rv_court_list)
  RecyclerView rvCourtList;
  @BindView(R.id.root)
  LinearLayout root;
  /**
   * Both stay -1.0 and are sent as such when the starting intent lacks the lati or longi extra.
   */
  Double latitude = -1.0;
  Double longitude = -1.0;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_court);
    ButterKnife.bind(this);
    // Each coordinate is read only when its key is present, so one can come from the intent while
    // the other keeps its default.
    if (getIntent() != null && getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("lati"))
        latitude = getIntent().getExtras().getDouble("lati");
      if (getIntent().getExtras().containsKey("longi"))
        longitude = getIntent().getExtras().getDouble("longi");
    }

    rvCourtList.setHasFixedSize(true);
    LinearLayoutManager llm = new LinearLayoutManager(this);
    rvCourtList.setLayoutManager(llm);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
            DividerItemDecoration.VERTICAL);
    rvCourtList.addItemDecoration(dividerItemDecoration);
    // The request starts during onCreate, so the list fills only once the callback runs; until
    // then no adapter is set.
    webCallGetCourts();
  }

  void webCallGetCourts() {
    // Without a connection the user sees the no-internet message, and no dialog or request is
    // started.
    if (!WebUtils.isNetworkAvailable(this)) {
      MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
              getString(R.string.no_internet), 0);
      return;
    }
    System.gc();
    apiInterface = APIClient.getClient().create(APIInterface.class);
    // The progress dialog shown here is dismissed in both onResponse and onFailure, so every
    // completed call closes it.
    MyUtils.showDialog(this);
    Call<ResponseGetCourts> call = apiInterface
            .getCourtsAsPerLocation(RequestBody.create(MediaType.parse("application/json"),
                    setParametersGetCourtsFromLocation().toString()));
    call.enqueue(new Callback<ResponseGetCourts>() {
      @Override
      public void onResponse(Call<ResponseGetCourts> call, Response<ResponseGetCourts> response) {
        System.gc();
        MyUtils.dismissDialog();
        if (response == null) {
          MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
                  "No Court found.", 0);
        } else {
          // A success status with an empty body is reported as no court found, while any error
          // status falls through to the message read from the error response.
          if (response.isSuccessful() && response.body() == null) {
            try {
              MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
                      "No Court found.", 0);
            } catch (Exception io) {
            }
          } else {
            ResponseGetCourts responseGetCourts = response.body();
            if (response.isSuccessful()) {
              if (responseGetCourts != null) {
                // Only flag values 0 and 1 are handled; any other value leaves the list unchanged
                // and shows nothing.
                switch (responseGetCourts.getSuccess()) {
                  case 0:
                    MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
                            "Server Error", 0);
                    break;
                  case 1:
                    // listCourts is the field the row listener reads, so the adapter position
                    // indexes the same list handed to the adapter.
                    listCourts = responseGetCourts.getListCourts();
                    SelectCourtAdapter adapter = new SelectCourtAdapter(SelectCourtActivity.this, listCourts, new OnClickListItem() {
                      @Override
                      public void onClickListItem(int position) {
                        CourtData selectedCourtData = listCourts.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("selected_court_data", selectedCourtData);
                        // The caller reads the court from the selected_court_data extra under
                        // result code 20; because the CourtData is put into an Intent, it must be
                        // a type an Intent extra can hold.
                        setResult(20, intent);
                        finish();
                      }
                    });
                    rvCourtList.setAdapter(adapter);
                    break;
                }
              } else {
                MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
                        "Server Error", 0);
              }
            } else {
              MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
                      WebUtils.readErrorMessages(response, SelectCourtActivity.this),
                      0);
            }
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseGetCourts> call, Throwable t) {
        Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
        MyUtils.dismissDialog();
        MessageUtilDialog.showMessageGray(root, SelectCourtActivity.this,
                t.getMessage(), 0);
      }
    });
  }

  /**
   * Builds the request body from the current coordinates and the user id held in preferences; a
   * JSONException is only printed, so the object is returned with whichever keys were added before
   * it.
   */
  JSONObject setParametersGetCourtsFromLocation() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("Latitude", latitude);
      jsonObject.put("Longitude", longitude);
      jsonObject.put("UserId", MyPrefrences.getInstance(this).getUerData(this).getUserID());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }


  /**
   * The back icon behaves like the system back key, finishing without setting a result.
   */
  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    onBackPressed();
  }
}
