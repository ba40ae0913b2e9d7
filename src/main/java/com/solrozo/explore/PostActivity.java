/*
 * Displays one media post and lets the signed-in user like or unlike it. onCreate reads a
 * MediaResponse from the intent, hides the content sections and calls getMediaDetails. That method
 * posts the MediaId and user id as JSON, and a parsed reply with success code 1 goes to setUpData.
 * setUpData stores it in data and fills the header, caption, like count, like icon, media preview
 * and the CommentAdapter list. A tap on the like icon runs putLikeUnlike, which flips the icon at
 * once, sends the negated isLike state, and then either refetches the details or restores the
 * icon.
 */
package com.solrozo.explore;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.WebUtils;
import com.solrozo.comments.BaseActivity;
import com.solrozo.explore.mediaDetail.CommentsItem;
import com.solrozo.explore.mediaDetail.MediaDetailResponse;
import com.solrozo.explore.mediaDetail.MediaDetailSingleResponseBean;
import com.solrozo.explore.model.MediaResponse;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.MutedVideoView;
import com.solrozo.ui_components.TextViewBold;
import com.solrozo.ui_components.TextViewMedium;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one media post fetched from the server by the MediaId of the "mediaData" extra, with the
 * signed-in user's like state, the like count and comments.
 */
public class PostActivity extends BaseActivity {
    @BindView(R.id.profile_Image)
    CircleImageView profileImage;
    @BindView(R.id.user_name_tv)
    TextViewBold userNameTv;
    @BindView(R.id.caption_tv)
    TextViewMedium captionTv;
    @BindView(R.id.like_count_tv)
    TextViewMedium likeCountTv;
    @BindView(R.id.rlmain)
    RelativeLayout rlmain;
    @BindView(R.id.view_follow_share_rel)
    RelativeLayout viewFollowShareRel;
    @BindView(R.id.comment_rel)
    RelativeLayout commentRel;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.comm_before_iv)
    ImageView mediaImage;
    @BindView(R.id.like_iv)
    ImageView likeIv;
    @BindView(R.id.mVideoView)
    MutedVideoView mVideoView;
    @BindView(R.id.progress_bar_region)
    RelativeLayout progressBarRegion;
    @BindView(R.id.ivMediaControl)
    ImageView ivMediaControl;
    @BindView(R.id.rvComments)
    RecyclerView rvComments;
    /**
     * Post passed in by the caller; its MediaId keys both requests, and the same parcel is
     * forwarded to PostCommentsActivity.
     */
    MediaResponse mediaData;
    /**
     * Recreated from APIClient at the start of each request rather than once per activity.
     */
    private APIInterface apiInterface;
    private LinearLayoutManager layoutManager;
    /**
     * Like state as last reported by the server; putLikeUnlike sends its negation, and only
     * setUpData assigns it, so it lags the icon until a refetch arrives.
     */
    private boolean isLike;
    /**
     * Latest detail response, null until the first successful load; the comment list and the video
     * click read it.
     */
    private MediaDetailResponse data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        if (intent != null) {
            mediaData = intent.getParcelableExtra("mediaData");
        }
        // Without a post there is no MediaId to request, so the activity closes, and the return
        // stops the rest of onCreate from running after finish().
        if (mediaData == null) {
            finish();
            return;
        }
        // These sections stay hidden until setUpData shows them, so a failed or rejected load
        // leaves only the empty frame.
        rlmain.setVisibility(View.GONE);
        viewFollowShareRel.setVisibility(View.GONE);
        commentRel.setVisibility(View.GONE);
        getMediaDetails(mediaData);
    }

    /**
     * Requests full post details for the given post and hands a successful result to setUpData,
     * which also serves as the refresh after a like change.
     */
    private void getMediaDetails(MediaResponse data) {
        // Offline, a message is shown and no request is made, so no dialog is left open.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The progress dialog opened here is dismissed in both onResponse and onFailure.
        MyUtils.showDialog(this);

        JSONObject jsonObject = new JSONObject();
        // Any exception while building the body, for example from reading the stored user, is only
        // printed, and the request still goes out with whatever keys were added.
        try {
            jsonObject.put("MediaId", data.getMediaId());
            jsonObject.put("UserId", MyPrefrences.getInstance(this).getUerData(this).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiInterface.getMediaDetail(RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();

                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PostActivity.this, getString(R.string.server_error), 0);
                    return;
                }

                // A 2xx status with no body is treated the same as a server error.
                if (response.isSuccessful() && response.body() == null) {
                    MessageUtilDialog.showMessageGray(root, PostActivity.this, getString(R.string.server_error), 0);

                    return;
                }

                if (response.isSuccessful()) {
                    String responseString = null;
                    try {
                        // string() consumes the body, so it is read once and the same text is both
                        // parsed and logged.
                        responseString = response.body().string();

                        Gson gson = new Gson();
                        MediaDetailSingleResponseBean parsed = gson.fromJson(responseString, MediaDetailSingleResponseBean.class);

                        // Only success code 1 renders; any other code leaves the sections hidden
                        // and shows no message.
                        if (parsed.getSuccess() == 1) {

                            setUpData(parsed.getData());

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + responseString);

                } else {
                    //other responses
                    MessageUtilDialog.showMessageGray(root, PostActivity.this, WebUtils.readErrorMessages(response, PostActivity.this), 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // Network failures show the throwable's own message to the user.
                MessageUtilDialog.showMessageGray(root, PostActivity.this, t.getMessage(), 0);

            }
        });
    }

    /**
     * Toggles the like for the post optimistically: the icon changes before the server answers.
     */
    private void putLikeUnlike(MediaResponse data) {
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();

        apiInterface = APIClient.getClient().create(APIInterface.class);

        MyUtils.showDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MediaId", data.getMediaId());
            jsonObject.put("UserId", MyPrefrences.getInstance(this).getUerData(this).getUserID());
            // Sends the opposite of the current state, e.g. isLike false sends IsLike true.
            jsonObject.put("IsLike", !isLike);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isLike itself is not changed here, so every error branch can restore the previous icon
        // with likeSwitch(isLike).
        likeSwitch(!isLike);

        apiInterface.putLike(RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                System.gc();
                MyUtils.dismissDialog();

                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, PostActivity.this, getString(R.string.server_error), 0);
                    return;
                }

                if (response.isSuccessful() && response.body() == null) {
                    // Reverts the optimistic icon because the change was not confirmed.
                    likeSwitch(isLike);
                    MessageUtilDialog.showMessageGray(root, PostActivity.this, getString(R.string.server_error), 0);

                    return;
                }

                if (response.isSuccessful()) {
                    String responseString = null;
                    try {
                        responseString = response.body().string();
                        // On success the details are refetched, so the like count and isLike come
                        // from the server; the reply body is only logged.
                        getMediaDetails(mediaData);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("SaveCardActivity", "onResponse: " + responseString);

                } else {
                    //other responses
                    likeSwitch(isLike);
                    MessageUtilDialog.showMessageGray(root, PostActivity.this, WebUtils.readErrorMessages(response, PostActivity.this), 0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.i("SaveCardActivity", "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // Transport failure also reverts the icon after dismissing the dialog.
                likeSwitch(isLike);
                MessageUtilDialog.showMessageGray(root, PostActivity.this, t.getMessage(), 0);

            }
        });
    }

    /**
     * Renders a detail response and records it in data; it must run before setCommentAdapter,
     * which reads that field.
     */
    private void setUpData(MediaDetailResponse mData) {
        data = mData;
        rlmain.setVisibility(View.VISIBLE);
        viewFollowShareRel.setVisibility(View.VISIBLE);
        commentRel.setVisibility(View.VISIBLE);

        MyUtils.loadImageFromUrl(MyUtils.addWebHost(mData.getDetail().getProfilePic()), profileImage);
        setImage(MyUtils.addWebHost(mData.getDetail().getProfilePic()), R.mipmap.user_dummy, profileImage);
        userNameTv.setText(mData.getDetail().getFirstName());
        captionTv.setText(mData.getDetail().getTitle());
        setCommentAdapter();

        int likes = mData.getDetail().getTotalLikes();
        // Singular for zero and one, e.g. 0 gives "0 like", 1 gives "1 like", 5 gives "5 likes".
        likeCountTv.setText(likes == 0 || likes == 1 ? likes + " like" : likes + " likes");
        // Refreshing isLike here keeps the next tap sending the right negation.
        isLike = mData.getDetail().isIsLiked();
        likeSwitch(isLike);

        // Video state is reset first, so a refetch after a like does not leave a previous playback
        // running.
        ivMediaControl.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        if (mVideoView.isPlaying())
            mVideoView.stopPlayback();
        // Picks the media kind by ".mp4" appearing anywhere in the URL, case-insensitively. For
        // example, ".../CLIP.MP4" shows the thumbnail and the play control, and any other URL is
        // loaded as the image itself.
        if (mData.getDetail().getMediaUrl().toLowerCase().contains(".mp4")) {
            setImage(MyUtils.addWebHost(mData.getDetail().getMediaThumbnail()), R.drawable.placeholder, mediaImage);
            ivMediaControl.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.GONE);
        } else {
            setImage(MyUtils.addWebHost(mData.getDetail().getMediaUrl()), R.drawable.placeholder, mediaImage);
            ivMediaControl.setVisibility(View.GONE);
            mVideoView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh layout manager and adapter over data's comments on each load, replacing any
     * previous list.
     */
    private void setCommentAdapter() {
        layoutManager = new LinearLayoutManager(this);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setHasFixedSize(true);
        final CommentAdapter adapter = new CommentAdapter(data.getComments());
        rvComments.setAdapter(adapter);
    }

    /**
     * Filled heart for liked, outline heart otherwise; it changes only the icon, not isLike.
     */
    private void likeSwitch(boolean like) {
        likeIv.setImageResource(like ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
    }

    /**
     * One handler for four views, told apart by id.
     */
    @OnClick({R.id.tv_back, R.id.like_iv, R.id.ivMediaControl, R.id.comment_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.like_iv:
                putLikeUnlike(mediaData);
                break;
            case R.id.ivMediaControl:
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                // Playback happens in VideoPlayerActivity, given the full URL built from data's
                // media URL.
                intent.putExtra("INTENT_VIDEO_URL", MyUtils.addWebHost(data.getDetail().getMediaUrl()));
                startActivity(intent);
                break;
            case R.id.comment_iv:
                Intent intent1 = new Intent(this, PostCommentsActivity.class);
                intent1.putExtra("mediaData", mediaData);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Picasso scales to 600 by 600 with centre crop, so the image fills the square and its edges
     * are trimmed; the placeholder shows while loading.
     */
    public static void setImage(String url, int placeholderUrl, ImageView image) {
        Picasso.get().load(url).resize(600, 600).centerCrop()
                .placeholder(placeholderUrl)
                .into(image);
    }

    /**
     * Plays a clip inline in the given view, hiding the still image; the path is prefixed with the
     * web host first.
     */
    private void startVideo(String FilePathStrings, final MutedVideoView mVideoView) {
        mVideoView.setVideoPath(MyUtils.addWebHost(FilePathStrings));
        mVideoView.setVisibility(View.VISIBLE);
        mediaImage.setVisibility(View.GONE);
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the first completion, looping is switched on and playback restarts, so the
                // clip repeats from then on.
                mp.setLooping(true);
                mp.start();
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Scaling mode is reapplied on every info event, so it holds whatever the player
                // reports.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // The progress overlay shows while buffering and hides when rendering starts or
                // buffering ends; true marks these handled and other codes return false.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                        progressBarRegion.setVisibility(View.GONE);
                        return true;
                    }
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                        progressBarRegion.setVisibility(View.VISIBLE);
                        return true;
                    }
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                        progressBarRegion.setVisibility(View.GONE);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows each comment's first name and text, one item_post_comment row per entry in the given
     * list.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyItemViewHolder> {
        private ArrayList<CommentsItem> commentsItems;

        public CommentAdapter(ArrayList<CommentsItem> commentsItems) {
            this.commentsItems = commentsItems;
        }

        @NonNull
        @Override
        public MyItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(R.layout.item_post_comment, viewGroup, false);
            return new MyItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyItemViewHolder myItemViewHolder, int i) {
            myItemViewHolder.userName.setText(commentsItems.get(i).getFirstName());
            myItemViewHolder.comment.setText(commentsItems.get(i).getCommentText());

        }

        @Override
        public int getItemCount() {
            return commentsItems.size();
        }

        /**
         * Caches the two text views so binding does not search the row each time.
         */
        public class MyItemViewHolder extends RecyclerView.ViewHolder {
            TextView userName, comment;

            MyItemViewHolder(@NonNull View itemView) {
                super(itemView);
                userName = itemView.findViewById(R.id.user_name_tv);
                comment = itemView.findViewById(R.id.user_msg_tv);
            }
        }
    }
}
