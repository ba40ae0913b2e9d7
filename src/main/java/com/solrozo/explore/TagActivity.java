/*
 * Lets the user pick one or more tags from a list fetched from the server and hands the picks back
 * to the calling screen. onCreate requests the field values stored under "ExploreMediaTags", and
 * on success setTagsAdpter shows them as rows with checkboxes. Each tick or untick goes through
 * TagAdapter's listener, which rebuilds seletedValues from the items whose selected flag is set.
 * The select button returns that list as the "selectedTag" extra with RESULT_OK and closes the
 * screen, or shows a toast when nothing is chosen.
 */
package com.solrozo.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.explore.model.FieldValueResponse;
import com.solrozo.explore.model.FieldValueResponseBean;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class TagActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    @BindView(R.id.root)
    LinearLayout root;
    private APIInterface apiInterface;
    /**
     * Null until the first checkbox click, then replaced by a new list after every click, so it
     * holds the picks as of the latest click.
     */
    private ArrayList<FieldValueResponse> seletedValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        gettingFields();
    }

    /**
     * Request body that names the field whose values the server should return.
     */
    private JSONObject parametersField() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("FieldValue", "ExploreMediaTags");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return parameters;
    }

    /**
     * Follows the same steps as the other requests: offline check, progress dialog, enqueue, and
     * each callback dismisses the dialog before showing any message.
     */
    private void gettingFields() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, TagActivity.this,
                    getString(R.string.no_internet), Snackbar.LENGTH_LONG);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        retrofit2.Call<ResponseBody> call1 = apiInterface.getFieldValue(RequestBody.create(
                MediaType.parse("application/json"), parametersField().toString()));
        call1.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, TagActivity.this,
                            getString(R.string.server_error), Snackbar.LENGTH_LONG);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, TagActivity.this,
                            getString(R.string.server_error), Snackbar.LENGTH_LONG);
                    return;
                }
                if (response.isSuccessful()) {
                    String result = null;
                    try {
                        result = response.body().string();
                        FieldValueResponseBean fieldValueResponseBean = new Gson().fromJson(result, FieldValueResponseBean.class);
                        // With any other success value no rows are shown and no message appears.
                        if (fieldValueResponseBean.getSuccess() == 1) {

                            setTagsAdpter(fieldValueResponseBean.getData());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + result);
                } else {
                    MessageUtilDialog.showMessageGray(root, TagActivity.this,
                            WebUtils.readErrorMessages(response, TagActivity.this), Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, TagActivity.this,
                        t.getMessage(), Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * Builds a fresh layout manager and adapter for the list; setHasFixedSize tells the
     * RecyclerView that changes to its items do not change its own size. The lambda receives the
     * whole list and copies only items with the selected flag, e.g. three tags with only the
     * second ticked yield a list of one.
     */
    private void setTagsAdpter(ArrayList<FieldValueResponse> list) {
        layoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setHasFixedSize(true);
        TagAdapter adapter = new TagAdapter(list, selectedValues -> {
            seletedValues = new ArrayList<FieldValueResponse>();
            for (FieldValueResponse mdl : selectedValues) {
                if (mdl.isSelected()) {
                    seletedValues.add(mdl);
                }

            }
        });
        rvComments.setAdapter(adapter);
    }

    /**
     * Both views are wired to this method by the generated binding class. ArrayList matches
     * putExtra's Serializable overload, so the caller reads the tags back with
     * getSerializableExtra.
     */
    @OnClick({R.id.tv_back, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_select:
                if (seletedValues != null && seletedValues.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selectedTag", seletedValues);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else
                    Toast.makeText(TagActivity.this, "Select any tag.", Toast.LENGTH_SHORT).show();
                break;
        }

    }


    /**
     * Shows one row per FieldValueResponse with its name and a checkbox. The selected flag lives
     * in the model objects, so ticks change the given list in place and the activity's
     * seletedValues holds those same objects.
     */
    public static class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyItemViewHolder> {
        private ArrayList<FieldValueResponse> data;
        private OnSelectionValueList listener;

        public TagAdapter(ArrayList<FieldValueResponse> data, OnSelectionValueList listener) {
            this.data = data;
            this.listener = listener;
        }

        @Override
        @NonNull
        public MyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                   int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_tag, parent, false);
            return new MyItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyItemViewHolder holder, final int pos) {
            // Both the checked and the selected state follow the model flag, so a recycled row
            // never keeps the state of the item it showed before.
            holder.tvTagName.setText(data.get(pos).getFieldValue());
            holder.cbTag.setChecked(data.get(pos).isSelected());
            if (data.get(pos).isSelected())
                holder.cbTag.setSelected(true);
            else
                holder.cbTag.setSelected(false);
            holder.cbTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tick or an untick is stored in the flag and the whole list goes to the
                    // listener.
                    data.get(pos).setSelected(holder.cbTag.isChecked());

                    // Every row is rebound after a change, and the listener gets the full list
                    // rather than only the changed item.
                    notifyDataSetChanged();
                    listener.onItemSelect(data);
                }
            });

        }

        private void refreshList() {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Finds the name text and the checkbox once per inflated row, so binding does not search
         * the view tree again.
         */
        public class MyItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvTagName;
            CheckBox cbTag;

            MyItemViewHolder(View view) {
                super(view);

                tvTagName = view
                        .findViewById(R.id.tvTagName);
                cbTag = view
                        .findViewById(R.id.cbTag);

            }
        }

        /**
         * Receives the full data list after every checkbox click; the receiver does the filtering
         * by isSelected.
         */
        public interface OnSelectionValueList {
            public void onItemSelect(ArrayList<FieldValueResponse> list);
        }
    }
}
