/*
 * Shows an explore screen: a two-column grid of media loaded page by page from the server, a row
 * of tag chips, a custom message and a search box. onCreate sets up the grid and starts three
 * independent requests for the media feed, the tags and the message, and each callback updates its
 * own views when it returns. The feed request shares pageCount, isLoading and isLastPage with the
 * scroll listener, which asks for the next page near the end of the list. A search or a tag tap
 * replaces the grid with one result set and stops paging. Refresh, also run after a successful
 * upload, resets that state and reloads page one.
 */
package com.solrozo.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.explore.model.CustomMessageResponseBean;
import com.solrozo.explore.model.FieldValueResponse;
import com.solrozo.explore.model.FieldValueResponseBean;
import com.solrozo.explore.model.MediaResponse;
import com.solrozo.explore.model.MediaResponseBean;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreActivity extends BaseActivity implements MediaAdapter.OnItemClick {


    /**
     * Request code that onActivityResult matches to know the upload screen has returned.
     */
    private static final int REQUEST_UPLOAD_MEDIA = 556;
    @BindView(R.id.tv_back)
    TextViewMedium tvBack;
    @BindView(R.id.tv_refresh)
    TextViewMedium tvRefresh;
    @BindView(R.id.rl_heading)
    RelativeLayout rlHeading;
    @BindView(R.id.btn_add_media)
    ImageView btnAddMedia;
    @BindView(R.id.rvMedia)
    RecyclerView rvMedia;
    @BindView(R.id.tvNoMedia)
    TextViewBold tvNoMedia;
    @BindView(R.id.tvCustomMessage)
    TextViewMedium tvCustomMessage;
    @BindView(R.id.et_search)
    EditTextMedium etSearch;

    private static final String TAG = ExploreActivity.class.getSimpleName();
    /**
     * Page number sent with the feed request, starting at 1; raised before a next-page request and
     * lowered again if that request fails.
     */
    private int pageCount = 1;
    /**
     * Sent to the server as the page size; it is also the count a page must reach for paging to
     * continue and the minimum item count before the scroll listener pages.
     */
    public int PAGE_SIZE = 10;
    /**
     * True while a next-page request is in flight; the scroll listener requests nothing while it
     * is set.
     */
    private boolean isLoading = false;
    /**
     * True once a page came back short or a search filled the grid; the scroll listener stops
     * until refresh clears it.
     */
    private boolean isLastPage = false;
    @BindView(R.id.containerIntrestLayout)
    LinearLayout containerIntrestLayout;
    @BindView(R.id.root)
    RelativeLayout root;
    APIInterface apiInterface;
    private GridLayoutManager layoutManager;
    private MediaAdapter adapter;

    private ArrayList<FieldValueResponse> selectedInterest;
    /**
     * Reassigned to each latest response's list and handed to the adapter; the grid's items are
     * kept by the adapter.
     */
    private ArrayList<MediaResponse> mMediaList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        ButterKnife.bind(this);
        // Two columns; the scroll listener reads this field, so any replacement manager must also
        // be stored here.
        layoutManager = new GridLayoutManager(this, 2);
        rvMedia.setLayoutManager(layoutManager);
        rvMedia.setHasFixedSize(true);
        mMediaList = new ArrayList<>();
        adapter = new MediaAdapter(this,mMediaList);
        rvMedia.setAdapter(adapter);
        rvMedia.addOnScrollListener(recyclerViewOnScrollListener);
        // The three requests run concurrently and may finish in any order.
        gettingMediaDetails();
        gettingFields();
        getCustomApi();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it even
                // when the text is empty, in which case no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        performSearch(s);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends one search request for up to 100 items on page 1. If results come back, it swaps in a
     * new adapter and layout manager so the grid shows only those results.
     */
    private void performSearch(String s) {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root
                    , ExploreActivity.this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        JSONObject object = new JSONObject();
        // The page reset and the grid clear happen before the request, so the old feed is gone
        // even if the search fails or finds nothing.
        pageCount = 1;
        if (adapter != null) {
            adapter.clear();
        }

        try  {
            object.put("SearchText", s);
            object.put("PageNumber", pageCount);
            // Sent as a string, like the feed's PageSize.
            object.put("PageSize", "100");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.getSearchMedia(RequestBody.create(okhttp3.MediaType.parse("application/json"), object.toString()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.gc();
                        MyUtils.dismissDialog();
                        // A null response, or a null body on success, is reported as a server error
                        // and nothing in the grid changes.
                        if (response == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful() && response.body() == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful()) {
                            String responseString = null;
                            try {
                                responseString = response.body().string();
                                com.solrozo.explore.model.MediaResponseBean responseBean = new Gson().fromJson(responseString, MediaResponseBean.class);
                                // A body whose success flag is not 1 is ignored and no message is
                                // shown.
                                if (responseBean.getSuccess() == 1) {
                                    // With no results the grid is hidden and the label shown; the
                                    // cleared adapter stays attached.
                                    if (responseBean.getData().isEmpty()) {
                                        tvNoMedia.setVisibility(View.VISIBLE);
                                        rvMedia.setVisibility(View.INVISIBLE);
                                    } else {
                                        mMediaList = responseBean.getData();
                                        isLoading = false;
                                        // The results are one set: scrolling must not page the feed
                                        // onto them, until refresh restores the feed.
                                        isLastPage = true;

                                        // The fields are replaced too, not only the view's adapter
                                        // and manager, because refresh clears adapter and the
                                        // scroll listener reads layoutManager.
                                        adapter = new MediaAdapter(ExploreActivity.this, mMediaList);
                                        layoutManager = new GridLayoutManager(ExploreActivity.this, 2);
                                        rvMedia.setLayoutManager(layoutManager);
                                        rvMedia.setAdapter(adapter);
                                        rvMedia.setVisibility(View.VISIBLE);
                                        tvNoMedia.setVisibility(View.GONE);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.i("SaveCardActivity", "onResponse: " + responseString);
                        } else {
                            // For a non-success status, the error text read from the response is
                            // shown and the grid stays cleared.
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, WebUtils.readErrorMessages(response, ExploreActivity.this), 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                        MyUtils.dismissDialog();
                        MessageUtilDialog.showMessageGray(root
                                , ExploreActivity.this, t.getMessage(), 0);

                    }
                });
    }

    @OnClick({R.id.tv_back, R.id.btn_add_media})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_media:
                startActivityForResult(new Intent(ExploreActivity.this, UploadMediaActivity.class), REQUEST_UPLOAD_MEDIA);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Requests the page in pageCount and appends it to the grid; used for the first page, for
     * scroll paging and after refresh.
     */
    private void gettingMediaDetails() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root
                    , ExploreActivity.this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        apiInterface.getAllMedia(RequestBody.create(okhttp3.MediaType.parse("application/json"), parameters().toString()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.gc();
                        MyUtils.dismissDialog();
                        // Cleared on every response, errors included, so a later scroll can try
                        // again.
                        isLoading = false;
                        if (response == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful() && response.body() == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful()) {
                            String responseString = null;
                            try {
                                responseString = response.body().string();
                                MediaResponseBean responseBean = new Gson().fromJson(responseString, MediaResponseBean.class);
                                // A success flag other than 1 leaves the grid and paging flags as
                                // they are, with no message.
                                if (responseBean.getSuccess() == 1) {
                                    // An empty first page shows the no-media label; an empty
                                    // later page only ends paging, and the items already in the
                                    // grid stay.
                                    if (responseBean.getData().isEmpty() && pageCount == 1) {
                                        tvNoMedia.setVisibility(View.VISIBLE);
                                    } else {
                                        mMediaList = responseBean.getData();
                                        isLoading = false;
                                        // Only a page of exactly PAGE_SIZE items allows another
                                        // request.
                                        isLastPage = mMediaList.size() == PAGE_SIZE ? false : true;
                                        // Appends instead of replacing, so earlier pages stay in
                                        // the grid.
                                        setRecyclerView(mMediaList);
                                        // The grid may have been hidden by an empty search.
                                        rvMedia.setVisibility(View.VISIBLE);
                                        tvNoMedia.setVisibility(View.GONE);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.i("SaveCardActivity", "onResponse: " + responseString);
                        } else {
                            // Undoes the raise from loadMoreItems so the same page is asked for
                            // next time; page 1 is never lowered.
                            if (pageCount > 1) pageCount--;
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, WebUtils.readErrorMessages(response, ExploreActivity.this), 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                        MyUtils.dismissDialog();
                        isLoading = false;
                        if (pageCount > 1) pageCount--;
                        MessageUtilDialog.showMessageGray(root
                                , ExploreActivity.this, t.getMessage(), 0);

                    }
                });


    }

    /**
     * Fetches the tag list named by the fixed field key and builds one chip per tag.
     */
    private void gettingFields() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root
                    , ExploreActivity.this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);

        apiInterface.getFieldValue(RequestBody.create(okhttp3.MediaType.parse("application/json"), parametersField().toString()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.gc();
                        MyUtils.dismissDialog();
                        if (response == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful() && response.body() == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful()) {
                            String responseString = null;
                            try {
                                responseString = response.body().string();
                                FieldValueResponseBean responseBean = new Gson().fromJson(responseString, FieldValueResponseBean.class);
                                if (responseBean.getSuccess() == 1) {
                                    // A success flag other than 1 leaves the tag row as it was.
                                    addIntrestLayout(responseBean.getData());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.i("SaveCardActivity", "onResponse: " + responseString);
                        } else {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, WebUtils.readErrorMessages(response, ExploreActivity.this), 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                        MyUtils.dismissDialog();
                        MessageUtilDialog.showMessageGray(root
                                , ExploreActivity.this, t.getMessage(), 0);

                    }
                });
    }

    /**
     * Rebuilds the tag row from scratch: old chips and the selection list are cleared first, so
     * repeated calls do not duplicate chips. Empty data leaves an empty row.
     */
    private void addIntrestLayout(ArrayList<FieldValueResponse> data) {
        if (selectedInterest == null) {
            selectedInterest = new ArrayList<>();
        }
        selectedInterest.clear();
        containerIntrestLayout.removeAllViews();
        for (int j = 0; j < data.size(); j++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_explore_tag, containerIntrestLayout, false);
            TextView txtTags = inflate.findViewById(R.id.txtTags);
            txtTags.setTextColor(getResources().getColor(R.color.white));
            txtTags.setText(data.get(j).getFieldValue());
            // Tapping a chip puts its text in the search box and runs the same search as the
            // keyboard action, with no empty-text check.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etSearch.setText(txtTags.getText().toString());
                    etSearch.clearFocus();
                    performSearch(txtTags.getText().toString());
                }
            });
            containerIntrestLayout.addView(inflate);
        }

    }

    /**
     * Adds the page to whichever adapter the field currently holds: the one from onCreate, or the
     * one from the last search.
     */
    private void setRecyclerView(ArrayList<MediaResponse> mMediaList) {
        adapter.addItems(mMediaList);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful upload, the refresh routine reloads the feed from page 1 so the new
        // item can appear.
        if (requestCode == REQUEST_UPLOAD_MEDIA && resultCode == RESULT_OK) {
            onViewClicked();
        }
    }


    /**
     * Body for the feed request, for example {"PageNumber":2,"PageSize":"10"} on the second page.
     */
    private JSONObject parameters() {
        JSONObject data = new JSONObject();

        try {
            data.put("PageNumber", pageCount);
            data.put("PageSize", String.valueOf(PAGE_SIZE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Body for the tag request; the key tells the server which field list to return.
     */
    private JSONObject parametersField() {
        JSONObject data = new JSONObject();

        try {
            data.put("FieldValue", "ExploreMediaTags");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Example: with 10 items loaded, 6 children attached and the first visible at position 4,
        // 6 + 4 >= 10 and 10 >= PAGE_SIZE, so the next page loads.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // This is -1 when nothing is laid out, and the pastVisibleItems >= 0 check below stops
            // paging in that case.
            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                        && pastVisibleItems >= 0
                        && totalItemCount >= PAGE_SIZE) {
                    loadMoreItems();
                }
            }
        }
    };

    @Override
    public void onClick(int position, MediaResponse object) {
        Log.e(TAG, "onClick: ");
        // Opens the post screen with the tapped item. putExtra with an object compiles only for a
        // Parcelable or Serializable type, so MediaResponse must be one of these.
        Intent intent = new Intent(this, PostActivity.class);
        intent.putExtra("mediaData",object);
        startActivity(intent);
    }

    private void loadMoreItems() {
        // Set before the request so scroll events during the call do not request the same page
        // twice. Any response or failure of the feed request sets it back to false; a failed
        // page is lowered again so that the next scroll asks for it once more.
        isLoading = true;
        pageCount = pageCount + 1;
        gettingMediaDetails();
    }

    /**
     * Fetches the custom message shown on the screen. Unlike the other requests it sends no body
     * and checks only that data is present, not a success flag.
     */
    private void getCustomApi() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root
                    , ExploreActivity.this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);


        apiInterface.getCustomMessage()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        System.gc();
                        MyUtils.dismissDialog();
                        if (response == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful() && response.body() == null) {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, getString(R.string.server_error), 0);
                            return;
                        }
                        if (response.isSuccessful()) {
                            String responseString = null;
                            try {
                                responseString = response.body().string();
                                CustomMessageResponseBean responseBean = new Gson().fromJson(responseString, CustomMessageResponseBean.class);
                                // Missing data leaves the message view unchanged.
                                if (responseBean.getData() != null) {
                                    tvCustomMessage.setText(responseBean.getData().getCustomMessage());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.i(TAG, "onResponse: " + responseString);
                        } else {
                            MessageUtilDialog.showMessageGray(root
                                    , ExploreActivity.this, WebUtils.readErrorMessages(response, ExploreActivity.this), 0);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                        MyUtils.dismissDialog();
                        MessageUtilDialog.showMessageGray(root
                                , ExploreActivity.this, t.getMessage(), 0);

                    }
                });
    }

    /**
     * Refresh: resets paging, clears the search text and the grid, and reloads page 1. It is also
     * called from onActivityResult after an upload.
     */
    @OnClick(R.id.tv_refresh)
    public void onViewClicked() {
        // A fresh manager starts at the top and is stored in the field that the scroll listener
        // reads.
        layoutManager = new GridLayoutManager(this, 2);
        rvMedia.setLayoutManager(layoutManager);
        isLoading = false;
        isLastPage = false;
        pageCount = 1;
        etSearch.setText("");
        etSearch.clearFocus();
        // Clears the adapter currently attached, which after a search is the search adapter; page
        // 1 is then added to that same adapter.
        adapter.clear();
        gettingMediaDetails();
    }

}
