package com.solrozo.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.explore.AddLocationActivityActivity;
import com.solrozo.explore.CommentAdapter;
import com.solrozo.explore.ExploreActivity;
import com.solrozo.explore.PostActivity;
import com.solrozo.explore.PostCommentsActivity;
import com.solrozo.explore.TagActivity;
import com.solrozo.explore.UploadMediaActivity;
import com.solrozo.explore.VideoPlayerActivity;
import com.solrozo.explore.model.FieldValueResponse;
import com.solrozo.explore.model.MediaResponse;
import com.solrozo.video_camera.CustomCameraActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47–J52: the explore feed, opened from Home's drawer item Explore; then the rules the feed's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    /** J47: the grid shows the posts, the banner the server's message; refresh shows a new post first. */
    @Test
    public void gridBannerAndRefresh() {
        String me = signIn("explore47");
        upload(me, "Morning run", "Training", false);
        ExploreActivity explore = openExplore();
        RecyclerView grid = explore.findViewById(R.id.rvMedia);
        TestHost.waitFor("the feed and the banner", () -> grid.getAdapter().getItemCount() > 0
                && text(explore, R.id.tvCustomMessage).length() > 0);
        assertEquals("Share your best moves with the hoopers near you.", text(explore, R.id.tvCustomMessage));

        String newest = upload(me, "Evening dunks", "Dunk", false);
        click(explore.findViewById(R.id.tv_refresh));
        TestHost.waitFor("the refreshed feed", () -> grid.getAdapter().getItemCount() > 0);
        assertEquals(newest, openCell(explore, 0).getMediaId());
    }

    /** J48: the tag chips come from the server; a tapped chip and a typed search each show their posts only. */
    @Test
    public void tagChipAndSearch() {
        String me = signIn("explore48");
        String crossover = upload(me, "Ankle breaker", "Crossover", false);
        String skyHook = upload(me, "Sky hook from the post", "Training", false);
        ExploreActivity explore = openExplore();
        ViewGroup chips = explore.findViewById(R.id.containerIntrestLayout);
        TestHost.waitFor("the tag chips", () -> chips.getChildCount() == 8);

        click(rowOf(chips, "Crossover"));
        TestHost.waitFor("the tag's posts", () -> grid(explore).getAdapter().getItemCount() == 1);
        assertEquals("Crossover", text(explore, R.id.et_search));
        assertEquals(crossover, openCell(explore, 0).getMediaId());

        search(explore, "sky hook");
        TestHost.waitFor("the search results", () -> grid(explore).getAdapter().getItemCount() == 1);
        assertEquals(skyHook, openCell(explore, 0).getMediaId());
    }

    /** J49: a tapped video post shows its author, caption and play control; play opens the player on its URL. */
    @Test
    public void viewPostAndPlayVideo() {
        String me = signIn("explore49");
        upload(me, "Game winner", "Highlights", true);
        ExploreActivity explore = openExplore();
        PostActivity post = openPost(explore);
        assertEquals("Firstexplore49", text(post, R.id.user_name_tv));
        assertEquals("Game winner", text(post, R.id.caption_tv));

        click(post.findViewById(R.id.ivMediaControl));
        Intent play = shadowOf(post).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra(VideoPlayerActivity.INTENT_VIDEO_URL);
        assertTrue(url, url.startsWith(TestHost.server().url() + "/Uploads/") && url.endsWith(".mp4"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) findVideoView(player.getWindow().getDecorView()));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /** J50: a post its owner liked shows the signed-in user's own like state; a tap adds the signed-in user's like. */
    @Test
    public void likePostAsSignedInUser() {
        String owner = signIn("owner50");
        String media = upload(owner, "Fadeaway", "Highlights", false);
        TestHost.post("/api/ExploreMedia/InsertLike", json("MediaId", media, "UserId", owner, "IsLike", true));
        signIn("explore50");
        PostActivity post = openPost(openExplore());
        assertEquals("1 like", text(post, R.id.like_count_tv));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, likeIcon(post));

        click(post.findViewById(R.id.like_iv));
        TestHost.waitFor("the like to be counted", () -> text(post, R.id.like_count_tv).equals("2 likes"));
        assertEquals(R.drawable.ic_favorite_black_24dp, likeIcon(post));
    }

    /** J51: a comment posted from the comments screen shows in the list; a reply to it shows under it. */
    @Test
    public void commentAndReply() {
        String me = signIn("explore51");
        upload(me, "Pickup at noon", "Pickup Game", false);
        PostCommentsActivity comments = openComments(openPost(openExplore()));
        postComment(comments, "Who is in?");
        TestHost.waitFor("the comment", () -> commentAdapter(comments) != null && commentAdapter(comments).getSectionCount() == 1);

        replyTo(comments, "Who is in?");
        assertEquals("Replying to Firstexplore51", text(comments, R.id.reply_uname_tv));
        postComment(comments, "Me");
        TestHost.waitFor("the reply", () -> commentAdapter(comments).getSectionItemCount(0) == 1);
        assertEquals(1, commentAdapter(comments).getSectionCount());
    }

    /** J52: a video with caption, a tag and a court is uploaded from Explore; the grid reloads with it first. */
    @Test
    public void uploadVideoWithTagsAndCourt() throws Exception {
        signIn("explore52");
        ExploreActivity explore = openExplore();
        click(explore.findViewById(R.id.btn_add_media));
        Intent uploadIntent = shadowOf(explore).getNextStartedActivityForResult().intent;
        UploadMediaActivity upload = Robolectric.buildActivity(UploadMediaActivity.class, uploadIntent).setup().get();

        click(upload.findViewById(R.id.tvChooseMedia));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery));
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));

        click(upload.findViewById(R.id.llAddHashTag));
        Intent tags = shadowOf(upload).getNextStartedActivityForResult().intent;
        TagActivity tag = Robolectric.buildActivity(TagActivity.class, tags).setup().get();
        tick(tag, "Highlights");
        click(tag.findViewById(R.id.tv_select));
        shadowOf(upload).receiveResult(tags, shadowOf(tag).getResultCode(), delivered(shadowOf(tag).getResultIntent()));

        click(upload.findViewById(R.id.llAddLocation));
        Intent courts = shadowOf(upload).getNextStartedActivityForResult().intent;
        AddLocationActivityActivity court = Robolectric.buildActivity(AddLocationActivityActivity.class, courts).setup().get();
        searchCourt(court, "Rucker");
        click(list(court, R.id.rv_court_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_marker_detail));
        shadowOf(upload).receiveResult(courts, shadowOf(court).getResultCode(), delivered(shadowOf(court).getResultIntent()));
        assertEquals("Rucker Park", text(upload, R.id.tvCourtName));

        ((EditText) upload.findViewById(R.id.edCaption)).setText("Buzzer beater");
        click(upload.findViewById(R.id.tv_upload));
        TestHost.waitFor("the upload", upload::isFinishing);
        shadowOf(explore).receiveResult(uploadIntent, shadowOf(upload).getResultCode(), null);
        TestHost.waitFor("the reloaded feed", () -> grid(explore).getAdapter().getItemCount() > 0);
        JSONObject detail = detail(openCell(explore, 0).getMediaId());
        assertEquals("Buzzer beater", detail.getString("Title"));
        assertEquals("Highlights", detail.getString("Tags"));
        assertEquals("Rucker Park", detail.getString("CourtName"));
        assertTrue(detail.getString("MediaUrl").endsWith(".mp4"));
    }

    // ---- rules and error paths ---------------------------------------------------------------------------------

    /**
     * The feed comes in pages of PAGE_SIZE while scrolling. When the posts fill whole pages, the empty page after them
     * is the last: no label claims there is no media, and scrolling asks no more.
     */
    @Test
    public void lastPageStopsPaging() {
        String me = signIn("explorePaging");
        int total = feedSize();
        while (total < 20 || total % 10 != 0) {
            upload(me, "Layup drill " + total, "Training", false);
            total++;
        }
        ExploreActivity explore = openExplore();
        TestHost.waitFor("the first page", () -> grid(explore).getAdapter().getItemCount() > 0);
        assertEquals(10, grid(explore).getAdapter().getItemCount());
        while (grid(explore).getAdapter().getItemCount() < total) {
            int shown = grid(explore).getAdapter().getItemCount();
            grid(explore).scrollToPosition(shown - 1);
            TestHost.waitFor("the next page", () -> grid(explore).getAdapter().getItemCount() > shown);
        }
        scrollToEnd(explore);
        assertEquals(total, grid(explore).getAdapter().getItemCount());
        assertEquals(View.GONE, explore.findViewById(R.id.tvNoMedia).getVisibility());
        assertNoRequestOnScroll(explore);
    }

    /** A search's results are one set: scrolling to their end does not page feed posts onto them. */
    @Test
    public void searchResultsAreNotPagedWithFeed() {
        String me = signIn("exploreSearchPaging");
        for (int i = 0; i < 10; i++) {
            upload(me, "Alley oop " + i, "Dunk", false);
        }
        ExploreActivity explore = openExplore();
        TestHost.waitFor("the feed", () -> grid(explore).getAdapter().getItemCount() > 0);
        search(explore, "alley oop");
        TestHost.waitFor("the search results", () -> grid(explore).getAdapter().getItemCount() == 10);
        assertNoRequestOnScroll(explore);
        assertEquals(10, grid(explore).getAdapter().getItemCount());
    }

    /** A search without results hides the grid behind the no-media label; refresh shows the feed again. */
    @Test
    public void emptySearchThenRefreshShowsGridAgain() {
        String me = signIn("exploreEmpty");
        upload(me, "Free throws", "Training", false);
        ExploreActivity explore = openExplore();
        TestHost.waitFor("the feed", () -> grid(explore).getAdapter().getItemCount() > 0);
        search(explore, "no such post anywhere");
        TestHost.waitFor("the no-media label", () -> explore.findViewById(R.id.tvNoMedia).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, grid(explore).getVisibility());

        click(explore.findViewById(R.id.tv_refresh));
        TestHost.waitFor("the feed again", () -> grid(explore).getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, grid(explore).getVisibility());
        assertEquals(View.GONE, explore.findViewById(R.id.tvNoMedia).getVisibility());
    }

    /** Select returns the ticked tags as Android delivers a result; a tag ticked and unticked again is left out. */
    @Test
    public void tagSelectReturnsOnlyTickedTags() {
        signIn("exploreTags");
        TagActivity tag = Robolectric.buildActivity(TagActivity.class).setup().get();
        tick(tag, "Dunk");
        tick(tag, "Streetball");
        tick(tag, "Dunk");
        click(tag.findViewById(R.id.tv_select));
        assertEquals(Activity.RESULT_OK, shadowOf(tag).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<FieldValueResponse> picked = (ArrayList<FieldValueResponse>) delivered(shadowOf(tag).getResultIntent())
                .getSerializableExtra("selectedTag");
        assertEquals(1, picked.size());
        assertEquals("Streetball", picked.get(0).getFieldValue());
    }

    /** Nothing ticked: Select is refused with a message and the screen stays. */
    @Test
    public void tagSelectWithoutTagIsRefused() {
        signIn("exploreNoTag");
        TagActivity tag = Robolectric.buildActivity(TagActivity.class).setup().get();
        TestHost.waitFor("the tags", () -> list(tag, R.id.rvComments).getAdapter() != null);
        click(tag.findViewById(R.id.tv_select));
        assertEquals("Select any tag.", ShadowToast.getTextOfLatestToast());
        assertTrue(!tag.isFinishing());
    }

    /** Each court search replaces the list; the list keeps one divider between rows. */
    @Test
    public void courtSearchKeepsOneDivider() {
        signIn("exploreCourts");
        AddLocationActivityActivity court = Robolectric.buildActivity(AddLocationActivityActivity.class).setup().get();
        searchCourt(court, "Rucker");
        searchCourt(court, "Park");
        assertEquals(1, list(court, R.id.rv_court_list).getItemDecorationCount());
    }

    /** With two comments, a reply to the second lands under the second; the first keeps none. */
    @Test
    public void replyLandsUnderItsComment() {
        String other = signIn("otherReply");
        String media = upload(other, "Three on three", "Pickup Game", false);
        TestHost.post("/api/ExploreMedia/InsertComment", json("MediaId", media, "UserId", other, "CommentText", "First!"));
        TestHost.post("/api/ExploreMedia/InsertComment", json("MediaId", media, "UserId", other, "CommentText", "Court 2 free"));
        signIn("exploreReply");
        PostCommentsActivity comments = openComments(openPost(openExplore()));
        TestHost.waitFor("the comments", () -> commentAdapter(comments) != null && commentAdapter(comments).getSectionCount() == 2);

        replyTo(comments, "Court 2 free");
        postComment(comments, "Taking it");
        TestHost.waitFor("the reply", () -> commentAdapter(comments).getSectionItemCount(1) == 1);
        assertEquals(0, commentAdapter(comments).getSectionItemCount(0));
    }

    /** An empty comment is refused with a message before any request. */
    @Test
    public void emptyCommentIsRefused() {
        String me = signIn("exploreEmptyComment");
        upload(me, "Warm up", "Training", false);
        PostCommentsActivity comments = openComments(openPost(openExplore()));
        click(comments.findViewById(R.id.post_btn));
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private static String signIn(String userName) {
        TestHost.server();
        TestHost.enableClicks();
        return TestHost.signIn(RuntimeEnvironment.getApplication(), userName).getLoginData().getUserID();
    }

    /** Home as the app opens it for a signed-in user; its drawer item Explore starts ExploreActivity. */
    private static ExploreActivity openExplore() {
        TestHost.createProviders();
        TestHost.bindChatService(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.nav_explore));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExploreActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    /** Opens the newest post of the feed and waits for its detail. */
    private static PostActivity openPost(ExploreActivity explore) {
        TestHost.waitFor("the feed", () -> grid(explore).getAdapter().getItemCount() > 0);
        openCell(explore, 0);
        PostActivity post = Robolectric.buildActivity(PostActivity.class, shadowOf(explore).getNextStartedActivity()).setup().get();
        TestHost.waitFor("the post", () -> post.findViewById(R.id.rlmain).getVisibility() == View.VISIBLE);
        return post;
    }

    private static PostCommentsActivity openComments(PostActivity post) {
        click(post.findViewById(R.id.comment_iv));
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(PostCommentsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PostCommentsActivity.class, intent).setup().get();
    }

    /** Taps the grid cell at this position and returns the post handed to PostActivity (peeked, left queued). */
    private static MediaResponse openCell(ExploreActivity explore, int position) {
        RecyclerView grid = grid(explore);
        grid.scrollToPosition(position);
        TestHost.waitFor("cell " + position, () -> grid.findViewHolderForAdapterPosition(position) != null);
        click(grid.findViewHolderForAdapterPosition(position).itemView);
        Intent post = shadowOf(explore).peekNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        return post.getParcelableExtra("mediaData");
    }

    /** A tap; then the main looper runs, as between two taps of a person (ButterKnife's debouncing needs it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child of this list or row container that shows the text. */
    private static View rowOf(ViewGroup parent, String text) {
        View view = findText(parent, text);
        while (view.getParent() != parent) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static RecyclerView grid(ExploreActivity explore) {
        return explore.findViewById(R.id.rvMedia);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(Activity activity, String text) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Searches courts by name and waits for the list that answers it (a new adapter). */
    private static void searchCourt(AddLocationActivityActivity court, String name) {
        RecyclerView rows = list(court, R.id.rv_court_list);
        TestHost.waitFor("the nearby courts", () -> rows.getAdapter() != null);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        search(court, name);
        TestHost.waitFor("courts named " + name, () -> rows.getAdapter() != before
                && rows.findViewHolderForAdapterPosition(0) != null);
    }

    /** Scrolls the grid to its last post and lets any page request it makes come back. */
    private static void scrollToEnd(ExploreActivity explore) {
        grid(explore).scrollToPosition(grid(explore).getAdapter().getItemCount() - 1);
        long end = System.currentTimeMillis() + 1500;
        TestHost.waitFor("a while", () -> System.currentTimeMillis() > end);
    }

    /** Scrolls the grid from its top to its end and checks that no request (each shows the progress dialog) follows. */
    private static void assertNoRequestOnScroll(ExploreActivity explore) {
        grid(explore).scrollToPosition(0);
        TestHost.waitFor("the top", () -> grid(explore).findViewHolderForAdapterPosition(0) != null);
        Dialog before = ShadowDialog.getLatestDialog();
        scrollToEnd(explore);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Clicks the check box of the tag row with this name. */
    private static void tick(TagActivity tag, String name) {
        RecyclerView rows = list(tag, R.id.rvComments);
        TestHost.waitFor("tag " + name, () -> rows.getAdapter() != null && findText(rows, name) != null);
        click(rowOf(rows, name).findViewById(R.id.cbTag));
    }

    private static void postComment(PostCommentsActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.comment_edit)).setText(text);
        click(comments.findViewById(R.id.post_btn));
    }

    /** Taps Reply on the shown comment with this text. */
    private static void replyTo(PostCommentsActivity comments, String commentText) {
        RecyclerView rows = list(comments, R.id.recycler);
        TestHost.waitFor("comment " + commentText, () -> findText(rows, commentText) != null);
        click(rowOf(rows, commentText).findViewById(R.id.reply_tv));
    }

    private static CommentAdapter commentAdapter(PostCommentsActivity comments) {
        return (CommentAdapter) list(comments, R.id.recycler).getAdapter();
    }

    private static int likeIcon(PostActivity post) {
        return shadowOf(((android.widget.ImageView) post.findViewById(R.id.like_iv)).getDrawable()).getCreatedFromResId();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findVideoView(View view) {
        if (view instanceof android.widget.VideoView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findVideoView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The result as Android hands it to the caller: written to a Parcel and read back with the app's class loader. */
    private static Intent delivered(Intent result) {
        Parcel parcel = Parcel.obtain();
        try {
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent intent = Intent.CREATOR.createFromParcel(parcel);
            intent.setExtrasClassLoader(ExploreTest.class.getClassLoader());
            return intent;
        } finally {
            parcel.recycle();
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return object;
    }

    /** The post as the server stores it. */
    private static JSONObject detail(String mediaId) throws JSONException {
        return new JSONObject(TestHost.post("/api/ExploreMedia/MediaDetail", json("MediaId", mediaId)))
                .getJSONObject("data").getJSONObject("Detail");
    }

    /** How many posts the whole feed holds on the server. */
    private static int feedSize() {
        try {
            return new JSONObject(TestHost.post("/api/ExploreMedia/MediaByPaging", json("PageNumber", 1, "PageSize", 100000)))
                    .getJSONArray("data").length();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A post stored on the server as the app's upload stores it; returns its MediaId. */
    private static String upload(String userId, String title, String tags, boolean video) {
        RequestBody file = RequestBody.create(MediaType.parse(video ? "video/mp4" : "image/jpeg"), new byte[]{1, 2, 3});
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId).addFormDataPart("Title", title).addFormDataPart("Tags", tags)
                .addFormDataPart("MediaType", video ? "video" : "image")
                .addFormDataPart("file", video ? "clip.mp4" : "photo.jpg", file)
                .build();
        Request request = new Request.Builder().url(TestHost.server().url() + "/api/ExploreMedia/InsertMedia").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data").getString("MediaId");
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }
}
