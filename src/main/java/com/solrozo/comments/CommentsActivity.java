/*
 * Shows the comments of one group feed item and lets the user post a new comment, reply to one, or
 * edit one. onCreate reads the feed id from the intent. Then setRecycleView builds the expandable
 * list, loadComments fetches the comments with Retrofit, and displayUSerPic loads the user's
 * picture. The send button calls postComment. It sends a reply or edit payload when the adapter's
 * replyTo or edit callback has set mCurrentComment, and a plain comment otherwise; on success it
 * reloads the whole list and clears that choice. Both requests show a progress dialog and report
 * errors as gray messages on the parent layout.
 */
package com.solrozo.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.group.CommentData;
import com.solrozo.Web.Model.group.CommentModel;
import com.solrozo.Web.Response.ResponseStatus;
import com.solrozo.Web.Response.group.ResponseGetComments;
import com.solrozo.Web.WebUtils;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.EditTextMedium;
import com.solrozo.ui_components.MessageUtilDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsActivity extends BaseActivity implements CommentListAdapter.CommentOptionListener {


    String TAG = getClass().getName();
    @BindView(R.id.rv_comments)
    ExpandableListView mExpandableListView;
    private Context mContext;
    /**
     * Feed id from the FEED_ID intent extra, sent as GroupFeedId when loading and when posting a
     * plain comment; replies and edits use the chosen comment's own GroupFeedId instead.
     */
    String groupFeedId;
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    @BindView(R.id.et_comments)
    EditTextMedium etComments;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    APIInterface apiInterface;
    @BindView(R.id.cl_parent_view)
    ConstraintLayout mClParentView;
    @BindView(R.id.post_comment_reply_hint)
    LinearLayout mLLReplyToComment;
    @BindView(R.id.tv_post_comment_reply_to)
    TextView mTvReplyHintText;
    /**
     * Comment chosen by reply or edit. While it is non-null, a post is sent as a reply to it, or,
     * after edit, as its new text. It is cleared after a successful post or by the reply cancel
     * button.
     */
    CommentModel mCurrentComment;
    // True while mCurrentComment was chosen by edit rather than by reply.
    boolean mIsEditing;
    private int mEventReportPos;
    private CommentListAdapter mCommentListAdapter;
    /**
     * The adapter is built on this list in setRecycleView, and later loads hand it new data
     * through setNewData.
     */
    private List<CommentModel> mCommentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Without a FEED_ID extra the method returns before setContentView and binding, so no
        // layout is shown and init never runs.
        if (!checkIntent()) {
            return;
        }

        setContentView(R.layout.activity_comments);
        // Binding must come before init, since setRecycleView and displayUSerPic use the bound
        // views.
        ButterKnife.bind(this);

        init();
    }

    private boolean checkIntent() {
        Intent intent = getIntent();
        boolean isOk = false;
        // isOk stays false when the intent, its extras or the FEED_ID key is missing; a present
        // key whose value is null still passes and is later sent as the text null.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey("FEED_ID")) {
                groupFeedId = bundle.getString("FEED_ID");
                isOk = true;
            }

            // if one of this keys fails return false
        }
        return isOk;
    }

    private void init() {
        // Order matters here: the adapter must exist before the loadComments callback calls
        // setNewData on it.
        setRecycleView();
        loadComments();
        displayUSerPic();
    }

    @OnClick({R.id.iv_back, R.id.fb_send, R.id.cl_parent_view})
    public void onViewClicked(View view) {
        // All three ids hide the keyboard first, and a tap on the parent layout does nothing else,
        // so it acts as a tap-outside dismiss.
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                onBackPressed();
                break;
            case R.id.fb_send:
                hideKeyboard();
                postComment();
                break;
            case R.id.cl_parent_view:
                hideKeyboard();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    private void setRecycleView() {
        mCommentList = new ArrayList<>();
        // The adapter gets the current user's id, read from the saved preferences.
        mCommentListAdapter = new CommentListAdapter(this, mCommentList, MyPrefrences.getInstance(this).getUerData(this).getUserID());
        mExpandableListView.setAdapter(mCommentListAdapter);
        // Groups are kept expanded: a click on a group only expands it
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                mExpandableListView.expandGroup(groupPosition);
                // Returning true marks the click as handled, so the list's own toggle never runs
                // and a tap cannot collapse an expanded group.
                return true;
            }
        });
    }

    private void loadComments() {

        // Offline, no request is made and no progress dialog is shown.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(mClParentView, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();

        apiInterface = APIClient.getClient().create(APIInterface.class);

        MyUtils.showDialog(this);

        // The JSON from setParametersForGetComments is sent as a raw application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), setParametersForGetComments().toString());
        Call<ResponseGetComments> call = apiInterface.getComments(body);
        call.enqueue(new Callback<ResponseGetComments>() {
            @Override
            public void onResponse(Call<ResponseGetComments> call, Response<ResponseGetComments> response) {

                System.gc();
                MyUtils.dismissDialog();
                ResponseGetComments responseGetComments = response.body();

                // A non-2xx status shows the server's error text read by WebUtils, and a 2xx with
                // an empty body shows the generic server error.
                if (response.isSuccessful()) {
                    if (responseGetComments != null) {
                        // Only success codes 0 and 1 are handled; any other code leaves the screen
                        // as it was and shows no message.
                        switch (responseGetComments.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, getString(R.string.server_error), 0);
                                break;

                            case 1:

                                // Only the first CommentData entry is read; a missing or empty
                                // list keeps the comments already on screen.
                                if (responseGetComments.getAlCommentsData() != null && responseGetComments.getAlCommentsData().size() > 0) {
                                    ArrayList<CommentModel> commentDataList = ((CommentData) responseGetComments.getAlCommentsData().get(0)).getAlComment();
                                    if (mCommentListAdapter == null) {
                                        mCommentListAdapter = new CommentListAdapter(CommentsActivity.this, commentDataList, MyPrefrences.getInstance(CommentsActivity.this).getUerData(CommentsActivity.this).getUserID());
                                    } else {
                                        mCommentListAdapter.setNewData(commentDataList);
                                    }
                                    mExpandableListView.setAdapter(mCommentListAdapter);
                                    mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v,
                                                                    int groupPosition, long id) {
                                            mExpandableListView.expandGroup(groupPosition);
                                            return true;
                                        }
                                    });
                                }
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, getString(R.string.server_error), 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, WebUtils.readErrorMessages(response,CommentsActivity.this), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetComments> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, t.getMessage(), 0);
            }
        });
    }

    JSONObject setParametersForGetComments() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are turned into strings with "" +, so a null feed id goes out as the
            // text null; a JSONException is only printed, and the object is returned holding
            // whatever was put before it.
            jsonObject.put("GroupFeedId", "" + groupFeedId);
            jsonObject.put("UserId", "" + MyPrefrences.getInstance(this).getUerData(this).getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Reply payload. The text gets the reply prefix from MyUtils, GroupFeedCommentId is sent empty
     * and ParentCommentId names the parent. GroupFeedId comes from the parent comment, not from
     * the intent. For an edit the text is sent as typed and GroupFeedCommentId names the comment.
     */
    JSONObject setParametersForReply(CommentModel commentModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupFeedId", "" + commentModel.getGroupFeedId());
            jsonObject.put("UserId", "" + MyPrefrences.getInstance(this).getUerData(this).getUserID());
            // Example: a reply with the text hello sends the reply prefix followed by hello, an
            // empty GroupFeedCommentId and the parent's id as ParentCommentId. An edit of the same
            // comment sends hello alone, with that comment's id as both GroupFeedCommentId and
            // ParentCommentId.
            jsonObject.put("Comment", (mIsEditing ? "" : MyUtils.getReplyPrefix(this)) + etComments.getText().toString());
            jsonObject.put("GroupFeedCommentId", mIsEditing ? "" + commentModel.getGroupFeedCommentId() : "");
            jsonObject.put("ParentCommentId", "" + commentModel.getGroupFeedCommentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "setParametersForReply: " + jsonObject.toString());
        return jsonObject;
    }

    JSONObject setParametersForPostComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupFeedId", "" + groupFeedId);
            jsonObject.put("UserId", "" + MyPrefrences.getInstance(this).getUerData(this).getUserID());
            // The text is sent as typed, even when empty; no check on it is made here.
            jsonObject.put("Comment", "" + etComments.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void updateComments(List<CommentModel> commentModels) {
        this.mCommentList.clear();
        this.mCommentList.addAll(commentModels);
        this.mCommentListAdapter.notifyDataSetChanged();
        mExpandableListView.smoothScrollToPosition(this.mCommentList.size() - 1);
    }

    private void displayUSerPic() {
        // MyUtils.addWebHost turns the stored profile picture path into a full URL before it is
        // loaded into the round image view.
        MyUtils.loadImageFromUrl(MyUtils.addWebHost(MyPrefrences.getInstance(this).getUerData(this).getProfilePic()), ivUserImage);
    }

    private void postComment() {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(mClParentView, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();

        apiInterface = APIClient.getClient().create(APIInterface.class);

        MyUtils.showDialog(this);

        // A selected comment means this post is a reply to it, or its new text after edit
        Call<ResponseStatus> call;
        if (mCurrentComment != null) {
            call = apiInterface.postComments(RequestBody.create(MediaType.parse("application/json"), setParametersForReply(mCurrentComment).toString()));
        } else {
            call = apiInterface.postComments(RequestBody.create(MediaType.parse("application/json"), setParametersForPostComment().toString()));
        }
        call.enqueue(new Callback<ResponseStatus>() {
            @Override
            public void onResponse(Call<ResponseStatus> call, Response<ResponseStatus> response) {

                System.gc();
                MyUtils.dismissDialog();
                ResponseStatus responseStatus = response.body();

                // Failures are handled as in loadComments: a non-2xx status, a null body or
                // success 0 shows a message and keeps both the typed text and the reply or edit
                // choice, so pressing send again repeats the same kind of post.
                if (response.isSuccessful()) {
                    if (responseStatus != null) {
                        switch (responseStatus.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, getString(R.string.server_error), 0);
                                break;

                            case 1:

                                // The whole list is fetched again instead of adding the new
                                // comment locally, and the request runs on while this callback
                                // goes on to clear the input.
                                loadComments();
                                etComments.setText("");
                                // When a reply or edit was chosen, the choice and the reply hint
                                // are cleared as well; showHideReplyHint also empties the input a
                                // second time.
                                if (mCurrentComment != null) {
                                    mCurrentComment = null;
                                    mIsEditing = false;
                                    showHideReplyHint(false, "");
                                } else {
                                    mCurrentComment = null;
                                }
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, getString(R.string.server_error), 0);
                    }
                } else {
                    MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, WebUtils.readErrorMessages(response, CommentsActivity.this), 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatus> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                MessageUtilDialog.showMessageGray(mClParentView, CommentsActivity.this, t.getMessage(), 0);
            }
        });
    }

    @OnClick(R.id.post_comment_reply_cancel)
    protected void onReplyCancel() {
        // Cancel clears both the choice and the edit flag, then hides the hint, which also empties
        // the typed text.
        mCurrentComment = null;
        mIsEditing = false;
        showHideReplyHint(false, "");
    }

    @Override
    public void delete(String commentID, CommentModel commentModel) {

    }

    @Override
    public void replyTo(String commentId, CommentModel commentModel) {
        // The array comes from the adapter's getPositions for this id, and only its first entry is
        // used for scrolling.
        int[] pos = mCommentListAdapter.getPositions(commentId);
        mExpandableListView.smoothScrollToPosition(pos[0]);
        // The hint is shown before the choice is stored, and showHideReplyHint empties the input,
        // so any text typed earlier is lost.
        showHideReplyHint(true, commentModel.getUserName());
        mCurrentComment = commentModel;
        mIsEditing = false;
    }

    @Override
    public void edit(String commentID, CommentModel commentModel) {
        // Edit puts the old text into the input for changing and shows no reply hint; a later
        // reply or a cancel replaces or clears this choice.
        mCurrentComment = commentModel;
        mIsEditing = true;
        etComments.setText(commentModel.getComment());
    }

    /**
     * Always empties the input first. When visible, the hint bar shows the reply_to string
     * followed by the name, the input gets the reply hint and the keyboard is asked to open. When
     * hidden, the bar is removed from the layout with GONE and the add-comment hint comes back.
     */
    private void showHideReplyHint(boolean isVisible, String name) {
        etComments.setText("");
        if (isVisible) {
            StringBuffer stringBuffer = new StringBuffer(mContext.getString(R.string.reply_to)).append("").append(name);
            mTvReplyHintText.setText(stringBuffer.toString());
            mLLReplyToComment.setVisibility(View.VISIBLE);
            etComments.setFocusable(true);
            etComments.setHint(R.string.hint_add_reply);
            showKeyboard();
        } else {
            mLLReplyToComment.setVisibility(View.GONE);
            etComments.setHint(R.string.hint_add_comment);
        }
    }

    /**
     * A focused view is needed for its window token; without one, nothing happens.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // As in hideKeyboard, nothing happens when no view has focus.
        View view = this.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

}
