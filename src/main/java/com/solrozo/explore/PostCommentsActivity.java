/*
 * Shows the comments on one media item, passed in the launching intent under "mediaData", and lets
 * the user post a new comment or a reply to one. onCreate wires the views and loads the list
 * through getComments, whose successful response goes to setUpData to build a fresh
 * CommentAdapter. A reply starts when the adapter calls OnReplyComment, which stores the target
 * comment id in postId, sets postReplyCheck to 1 and enlarges the input panel; the post button
 * reads that flag to choose between a top-level comment and a reply. After postComment succeeds,
 * the panel returns to top-level mode and getComments runs again, so the list is rebuilt from the
 * server rather than patched locally.
 */
package com.solrozo.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.google.gson.Gson;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.explore.comments.CommentsResponseBean;
import com.solrozo.explore.mediaDetail.CommentsItem;
import com.solrozo.explore.model.MediaResponse;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewMedium;

import java.io.IOException;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class PostCommentsActivity extends BaseActivity implements View.OnClickListener, CommentAdapter.ReplyCommentInteractor {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_back)
    TextViewMedium tvBack;
    /**
     * These views are looked up by hand in onCreate rather than bound by ButterKnife, so they stay
     * null until onCreate has run.
     */
    ImageView close_iv;
    RelativeLayout replyRel;
    EditText comment_edit;
    Button postBtn;
    RelativeLayout postCommentRel;
    /**
     * Set from the intent in onCreate; the activity finishes when it is missing, so the later
     * reads of getMediaId() only run with a non-null value.
     */
    MediaResponse mediaData;
    private RecyclerView
            profile_RecyclerView;
    private CommentAdapter adapter;
    private APIInterface apiInterface;

    private String commentId;
    private StickyHeaderGridLayoutManager mLayoutManager;

    /**
     * Filled only by OnReplyComment, inside the reply strip that is visible while a reply is being
     * written.
     */
    TextView userReplyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comments);
        ButterKnife.bind(this);
        profile_RecyclerView = findViewById(R.id.recycler);
        userReplyTv=findViewById(R.id.reply_uname_tv);
        replyRel = (RelativeLayout) findViewById(R.id.lin2);
        close_iv = (ImageView) findViewById(R.id.comm_close_iv);
        comment_edit = (EditText) findViewById(R.id.comment_edit);
        postBtn = (Button) findViewById(R.id.post_btn);
        postCommentRel = (RelativeLayout) findViewById(R.id.post_comment_rel);
        findViewById(R.id.tv_back).setOnClickListener((View.OnClickListener) this);
        // The panel starts in top-level mode, with the reply strip hidden and a height of 200
        // pixels; the close button and a successful post restore this same state, and
        // OnReplyComment raises the height to 400.
        replyRel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postCommentRel.getLayoutParams();
        layoutParams.height = 200;
        postCommentRel.setLayoutParams(layoutParams);
        postBtn.setOnClickListener(this);
        // Cancelling a reply sets the flag back to 0 so the next post is top-level, and clears the
        // text, which OnReplyComment had prefixed with the @name.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postReplyCheck = 0;
                comment_edit.setText("");
                replyRel.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) postCommentRel.getLayoutParams();
                params.height = 200;
                postCommentRel.setLayoutParams(params);
            }
        });
        // getParcelableExtra gives null when the key is absent, and then nothing is loaded and the
        // screen closes.
        Intent intent = getIntent();
        if (intent != null) {
            mediaData = intent.getParcelableExtra("mediaData");
        }
        if (mediaData == null) {
            finish();
            return;
        }
        getComments(mediaData);
    }

    /**
     * Fetches the comments for the media item and, when the server reports success 1, replaces the
     * adapter with one built from the response. Offline it only shows a message; otherwise it
     * shows a progress dialog that each callback path dismisses before reporting.
     */
    private void getComments(MediaResponse mediaData) {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                    getString(R.string.no_internet), Snackbar.LENGTH_LONG);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("MediaId", mediaData.getMediaId());
            // The TimeZone field carries the current time in whole seconds, e.g. 1234567890123 ms
            // becomes 1234567890.
            parameters.put("TimeZone", String.valueOf(System.currentTimeMillis() / 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit2.Call<ResponseBody> call1 = apiInterface.getCommentDetail(RequestBody.create(
                MediaType.parse("application/json"), parameters.toString()));
        call1.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                            getString(R.string.server_error), Snackbar.LENGTH_LONG);
                    return;
                }
                // A success status with no body counts as a server error, so the body read below
                // is only reached when a body is present.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                            getString(R.string.server_error), Snackbar.LENGTH_LONG);
                    return;
                }
                if (response.isSuccessful()) {
                    String result = null;
                    try {
                        result = response.body().string();
                        CommentsResponseBean responseBean = new Gson().fromJson(result, CommentsResponseBean.class);
                        // Any success value other than 1 leaves the current list unchanged and
                        // shows no message.
                        if (responseBean.getSuccess() == 1) {
                            setUpData(responseBean);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + result);
                } else {
                    MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                            WebUtils.readErrorMessages(response, PostCommentsActivity.this), Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                        t.getMessage(), Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * Creates a new single-column layout manager and adapter on every call, so each reload after a
     * post replaces the whole list. The activity passes itself as the reply interactor, which
     * routes reply taps in the adapter back to OnReplyComment.
     */
    private void setUpData(CommentsResponseBean commentsResponseBean) {
        mLayoutManager =
                new StickyHeaderGridLayoutManager(1);
// Set the layout manager to the recyclerview
        profile_RecyclerView.setLayoutManager(mLayoutManager);
        adapter = new CommentAdapter(this, commentsResponseBean, this);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);
    }

    /**
     * 0 means the next post is a top-level comment, 1 means it replies to postId; only
     * OnReplyComment sets it to 1, and the close button and a successful post reset it to 0.
     */
    int postReplyCheck = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_btn:
                // Both branches reject empty text with a toast, but text made only of spaces is
                // not empty and is sent; only the reply branch passes mainPost false with the
                // stored postId.
                if (postReplyCheck == 0) {
                    if (!TextUtils.isEmpty(comment_edit.getText().toString()))
                        postComment(comment_edit.getText().toString(), true, "");
                    else
                        Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();

                } else {
                    if (!TextUtils.isEmpty(comment_edit.getText().toString()))
                        postComment(comment_edit.getText().toString(), false, postId);
                    else
                        Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Sends the text with the media id and the current user's id from MyPrefrences. When mainPost
     * is false it adds ReplyToCommentId so the comment is filed under that one; for a top-level
     * post the postId argument is not read.
     */
    private void postComment(String commentText, boolean mainPost, String postId) {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                    getString(R.string.no_internet), Snackbar.LENGTH_LONG);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        MyUtils.showDialog(this);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("MediaId", mediaData.getMediaId());
            parameters.put("UserId", MyPrefrences.getInstance(this).getUerData(this).getUserID());
            if (!mainPost) {
                parameters.put("ReplyToCommentId", postId);
            }
            parameters.put("CommentText", commentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        retrofit2.Call<ResponseBody> call1 = apiInterface.putComment(RequestBody.create(
                MediaType.parse("application/json"), parameters.toString()));
        call1.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                            getString(R.string.server_error), Snackbar.LENGTH_LONG);
                    return;
                }
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                            getString(R.string.server_error), Snackbar.LENGTH_LONG);
                    return;
                }
                if (response.isSuccessful()) {
                    String result = null;
                    try {
                        result = response.body().string();
                        // On success the input goes back to top-level mode with the same steps as
                        // the close button, and getComments reloads the list with its own progress
                        // dialog.
                        postReplyCheck = 0;
                        comment_edit.setText("");
                        replyRel.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) postCommentRel.getLayoutParams();
                        params.height = 200;
                        postCommentRel.setLayoutParams(params);
                        comment_edit.setText("");
                        getComments(mediaData);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + result);
                } else {
                    MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                            WebUtils.readErrorMessages(response, PostCommentsActivity.this), Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(root, PostCommentsActivity.this,
                        t.getMessage(), Snackbar.LENGTH_LONG);
            }
        });
    }

    /**
     * Media comment id of the comment being replied to; it stays set after a post but is only read
     * while postReplyCheck is 1.
     */
    private String postId;

    @Override
    public void OnReplyComment(CommentsItem item) {
        postId = item.getMediaCommentId();
        postReplyCheck = 1;
        replyRel.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postCommentRel.getLayoutParams();
        layoutParams.height = 400;
        postCommentRel.setLayoutParams(layoutParams);
        userReplyTv.setText("Replying to "+item.getFirstName());
        comment_edit.setText("@"+item.getFirstName() + "  ");
        comment_edit.setSelection(comment_edit.getText().length());
    }

}
