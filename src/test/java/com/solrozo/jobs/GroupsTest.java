/*
 * Robolectric tests that drive the group screens end to end. Helpers seed users, groups, join
 * requests and posts by posting JSON to the server through TestHost. openFromPush then delivers a
 * group push to MyFirebaseMessagingService, replays the tapped notification's intent into a new
 * HomeActivity and waits for the group detail fragment. Each test clicks through the UI and polls
 * with TestHost.waitFor until adapters catch up, then checks both the views and the server's state
 * through feeds and isMember. The shared home field is set only by openFromPush, so
 * waitForFragment, started and pickPicture must run after it.
 */
package com.solrozo.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.Web.Model.group.CommentModel;
import com.solrozo.activities.HomeActivity;
import com.solrozo.comments.CommentsActivity;
import com.solrozo.fcm.MyFirebaseMessagingService;
import com.solrozo.fragments.GroupDetailAndFeedsFragment;
import com.solrozo.fragments.GroupMemberFragment;
import com.solrozo.fragments.hoopers.Group.AddPostFragment;
import com.solrozo.ui_components.MessageUtilDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39–J44: a group opened from its push: detail and feed, join/leave/delete, join requests, posts, likes, comments. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Sent as GroupTypeId when a group is created. The tests show that joining a PUBLIC group
     * makes the user a member at once, while joining a PRIVATE group leaves a request that the
     * creator must accept or reject.
     */
    private static final String PUBLIC = "2463857D-64C4-4EAA-80F9-E191FAA28EA9";
    private static final String PRIVATE = "8CCFB2CD-C325-4BDC-B075-C803445C1F93";
    /**
     * Robolectric's application. It is used for sign-in, permission grants, the notification
     * manager and the cache directory for the picture file.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced each time openFromPush builds a HomeActivity. Later helpers read its fragment
     * manager and the activities its shadow recorded.
     */
    private HomeActivity home;

    /** J39: a group push opens the group's detail: name, members, my role's action and its feed. */
    @Test
    public void groupPushOpensDetailAndFeed() throws Exception {
        String ann = FriendsTest.id("gr39ann");
        String me = signIn("gr39me");
        // The other user creates the group and the test user joins it, so the test user opens the
        // screen as a member rather than as its creator.
        String group = group(ann, "Rucker Regulars", PUBLIC);
        join(group, me);
        // The post is created before the screen opens, so the first feed load already has exactly
        // one row.
        feed(group, ann, "Run at six");

        View detail = openFromPush(group).getView();
        RecyclerView feeds = detail.findViewById(R.id.rv_feeds);
        // count returns -1 until an adapter is attached, so waiting for exactly 1 covers both the
        // adapter arriving and the feed loading.
        TestHost.waitFor("the feed", () -> count(feeds) == 1);
        assertEquals("Rucker Regulars", text(detail, R.id.txtGroupName));
        // The creator plus the one user who joined gives 2.
        assertEquals("2 Members", text(detail, R.id.txt_members_count));
        // The spaces around Leave are part of the label the fragment sets, so the exact comparison
        // needs them.
        assertEquals("  Leave  ", text(detail, R.id.txt_join_leave));
        assertEquals("Run at six", text(row(feeds, 0), R.id.txt_feed_desc));
        // The poster row shows the creator's first and last name, which for these signed-up test
        // users reads "First" + user name + " Last".
        assertEquals("Firstgr39ann Last", text(row(feeds, 0), R.id.txt_user_name));
    }

    /** J40: join a public group, then leave it (the screen closes). */
    @Test
    public void joinThenLeaveGroup() throws Exception {
        String ann = FriendsTest.id("gr40ann");
        String me = signIn("gr40me");
        String group = group(ann, "Venice Hoops", PUBLIC);
        GroupDetailAndFeedsFragment detail = openFromPush(group);
        // Before the user joins, the label is plain "Join" with no padding, unlike Leave and
        // Delete.
        TestHost.waitFor("Join", () -> "Join".equals(text(detail.getView(), R.id.txt_join_leave)));

        // The label flipping to the padded Leave shows that the join went through.
        confirm(detail, "Join Group");
        TestHost.waitFor("Leave", () -> "  Leave  ".equals(text(detail.getView(), R.id.txt_join_leave)));
        // Membership is checked on the server too, not only on the label.
        assertTrue(isMember(group, me));
        confirm(detail, "Leave Group");
        // Leaving removes the detail fragment, so isAdded turning false marks that the leave is
        // done.
        TestHost.waitFor("the screen closed", () -> !detail.isAdded());
        assertFalse(isMember(group, me));
    }

    /** J41: the group's creator sees the join requests under Members, rejects one and accepts the other. */
    @Test
    public void creatorDecidesJoinRequests() throws Exception {
        String ann = FriendsTest.id("gr41ann");
        String bob = FriendsTest.id("gr41bob");
        String me = signIn("gr41me");
        // The test user creates the private group, so the detail screen opens in creator mode.
        String group = group(me, "Invite Only", PRIVATE);
        // Both joins on the PRIVATE group stay pending. The "1 Member" wait below, which counts
        // only the creator, confirms this.
        join(group, ann);
        join(group, bob);
        GroupDetailAndFeedsFragment detail = openFromPush(group);
        TestHost.waitFor("the group", () -> "1 Member".equals(text(detail.getView(), R.id.txt_members_count)));

        // Tapping the member count opens GroupMemberFragment on Home.
        detail.getView().findViewById(R.id.txt_members_count).performClick();
        Fragment members = waitForFragment(GroupMemberFragment.class);
        // root_request brings up the pending requests in rv_requested.
        members.getView().findViewById(R.id.root_request).performClick();
        RecyclerView requests = members.getView().findViewById(R.id.rv_requested);
        TestHost.waitFor("two requests", () -> count(requests) == 2);
        assertEquals("Firstgr41ann Last", text(row(requests, 0), R.id.txt_user_name));
        // Rejecting the first requester removes that row, which moves the second requester to
        // position 0 for the accept below.
        row(requests, 0).findViewById(R.id.txt_reject).performClick();
        TestHost.waitFor("one request", () -> count(requests) == 1);
        row(requests, 0).findViewById(R.id.txt_accept).performClick();
        RecyclerView memberList = members.getView().findViewById(R.id.rv_member);
        // The accepted user joins the creator in the member list, giving 2 rows, and the request
        // list is left empty.
        TestHost.waitFor("two members", () -> count(memberList) == 2);
        assertEquals(0, count(requests));
        // On the server, the rejected user is not a member and the accepted one is.
        assertFalse(isMember(group, ann));
        assertTrue(isMember(group, bob));
    }

    /** J42: a member posts text with a picture from the gallery (asked for the permission first). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded and compressed for real
    public void postTextWithPicture() throws Exception {
        String ann = FriendsTest.id("gr42ann");
        String me = signIn("gr42me");
        String group = group(ann, "Dyckman Crew", PUBLIC);
        join(group, me);
        GroupDetailAndFeedsFragment detail = openFromPush(group);
        // The test waits for the post box to be shown before tapping ll_discussion, which opens
        // AddPostFragment.
        TestHost.waitFor("the post box", () -> detail.getView().findViewById(R.id.root_discussion).isShown());

        detail.getView().findViewById(R.id.ll_discussion).performClick();
        AddPostFragment post = waitForFragment(AddPostFragment.class);
        ((EditText) post.getView().findViewById(R.id.edt_desc)).setText("Who's in tonight?");
        post.getView().findViewById(R.id.root_add_image).performClick();
        // The latest dialog is the image source chooser. The gallery button asks Home for the
        // storage permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery).performClick();
        // Robolectric records the last permission request made on the activity, and its request
        // code and permissions are replayed below.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The grant is set on the application and the result is delivered to Home. Both are needed
        // so that both a later permission check and the callback see the permission as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The gallery intent that Home started after the grant is consumed by pickPicture.
        pickPicture();
        TestHost.waitFor("the picture", () -> post.getView().findViewById(R.id.root_selected_image).isShown());
        // Submitting the post closes AddPostFragment when it succeeds, which the isAdded check
        // below relies on.
        post.getView().findViewById(R.id.btn_add_desc).performClick();

        RecyclerView feeds = detail.getView().findViewById(R.id.rv_feeds);
        TestHost.waitFor("the new post", () -> count(feeds) == 1);
        assertFalse(post.isAdded());
        assertEquals("Who's in tonight?", text(row(feeds, 0), R.id.txt_feed_desc));
        assertTrue(row(feeds, 0).findViewById(R.id.img_image).isShown());
        // The server stored media for the post with a URL containing "Uploads/", which shows the
        // picture was uploaded and not only the text.
        assertTrue(feeds(group).getJSONObject(0).getJSONArray("GroupFeedMedia").getJSONObject(0).getString("GroupFeedMediaUrl").contains("Uploads/"));
    }

    /** J43: like a group post. */
    @Test
    public void likeGroupPost() throws Exception {
        String ann = FriendsTest.id("gr43ann");
        String me = signIn("gr43me");
        String group = group(ann, "Lincoln Park Ballers", PUBLIC);
        join(group, me);
        feed(group, ann, "New nets are up");
        RecyclerView feeds = openFromPush(group).getView().findViewById(R.id.rv_feeds);
        TestHost.waitFor("the feed", () -> count(feeds) == 1);

        row(feeds, 0).findViewById(R.id.img_like).performClick();
        TestHost.waitFor("one like", () -> "1".equals(text(row(feeds, 0), R.id.txt_like_count)));
        // The likes array holds only the liking user's id, so its JSON form is a one-element
        // string array.
        assertEquals("[\"" + me + "\"]", feeds(group).getJSONObject(0).getJSONArray("GroupFeedLikes").toString());
    }

    /** J44: comment on a group post, reply to the comment (the keyboard opens for the reply), then edit the comment. */
    @Test
    public void commentAndReply() throws Exception {
        String ann = FriendsTest.id("gr44ann");
        String me = signIn("gr44me");
        String group = group(ann, "Golden Gate Hoopers", PUBLIC);
        join(group, me);
        feed(group, ann, "Court is dry again");
        RecyclerView feeds = openFromPush(group).getView().findViewById(R.id.rv_feeds);
        TestHost.waitFor("the feed", () -> count(feeds) == 1);
        // root_commment (spelled so in the layout) makes Home start CommentsActivity. Robolectric
        // only records that intent, so started finds it and the test builds the activity itself.
        row(feeds, 0).findViewById(R.id.root_commment).performClick();
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, started(CommentsActivity.class)).setup().get();
        ExpandableListView list = comments.findViewById(R.id.rv_comments);
        EditText input = comments.findViewById(R.id.et_comments);

        input.setText("Great news");
        comments.findViewById(R.id.fb_send).performClick();
        TestHost.waitFor("the comment", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        // Reply opens the soft keyboard for the focused view, so the shadow activity must report
        // the input as focused for the keyboard check to pass.
        shadowOf(comments).setCurrentFocus(input); // the field keeps the focus it had for the comment
        // getChildAt(0) is the first comment's row view, and withText finds its Reply link by
        // text.
        withText(list.getChildAt(0), "Reply").performClick();
        assertTrue(shadowOf(comments.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        input.setText("See you there");
        comments.findViewById(R.id.fb_send).performClick();
        TestHost.waitFor("the reply", () -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The reply is stored with "@", the first name of the user being answered and a space in
        // front of the typed text. Here the comment author is the test user.
        assertEquals("@Firstgr44me See you there", ((CommentModel) adapter.getChild(0, 0)).getComment());

        withText(list.getChildAt(0), "Edit").performClick(); // my comment gets new text, no new reply
        input.setText("Great news, bring water");
        comments.findViewById(R.id.fb_send).performClick();
        // The adapter is fetched again on each poll rather than held from before the edit.
        TestHost.waitFor("the edit", () -> "Great news, bring water".equals(((CommentModel) list.getExpandableListAdapter().getGroup(0)).getComment()));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    // ---- rules ---------------------------------------------------------------------------------------------------

    /** A member whose membership ended meanwhile cannot post: the server's refusal is shown. */
    @Test
    public void nonMemberCannotPost() throws Exception {
        String ann = FriendsTest.id("grRuleAnn");
        String me = signIn("grRuleMe");
        String group = group(ann, "Westway Run", PUBLIC);
        join(group, me);
        GroupDetailAndFeedsFragment detail = openFromPush(group);
        TestHost.waitFor("the post box", () -> detail.getView().findViewById(R.id.root_discussion).isShown());
        detail.getView().findViewById(R.id.ll_discussion).performClick();
        AddPostFragment post = waitForFragment(AddPostFragment.class);
        // The user leaves on the server after the post screen is already open. The screen still
        // offers posting, so the refusal must come from the server.
        TestHost.post("/api/groups/Leave", new JSONObject().put("GroupId", group).put("UserId", me));

        ((EditText) post.getView().findViewById(R.id.edt_desc)).setText("Still here?");
        post.getView().findViewById(R.id.btn_add_desc).performClick();
        // shown reads the last snackbar that MessageUtilDialog keeps in its static field.
        TestHost.waitFor("the refusal", () -> "Only the group's members can post.".equals(shown()));
        // On refusal the post screen stays open and the server holds no post for the group.
        assertTrue(post.isAdded());
        assertEquals(0, feeds(group).length());
    }

    /** The creator is offered Delete, not Leave (members are offered Leave, J39/J40), and deleting removes the group. */
    @Test
    public void creatorIsOfferedDeleteNotLeave() throws Exception {
        String me = signIn("grRuleOwner");
        String group = group(me, "Copper Box Club", PUBLIC);
        GroupDetailAndFeedsFragment detail = openFromPush(group);
        // For the creator the label reads Delete, padded like Leave.
        TestHost.waitFor("Delete", () -> "  Delete  ".equals(text(detail.getView(), R.id.txt_join_leave)));
        confirm(detail, "Delete Group");
        TestHost.waitFor("the screen closed", () -> !detail.isAdded());
        // Get with an empty body lists groups, and the deleted id must be absent from every entry.
        JSONObject reply = new JSONObject(TestHost.post("/api/groups/Get", new JSONObject()));
        for (int i = 0; i < reply.getJSONArray("data").length(); i++) {
            assertFalse(group.equals(reply.getJSONArray("data").getJSONObject(i).getString("GroupId")));
        }
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private String signIn(String userName) {
        // Starts the server before the sign-in posts to it. The snackbar field is static, so it is
        // cleared here so that shown cannot see a message from an earlier test.
        TestHost.server();
        MessageUtilDialog.snackbar = null;
        return TestHost.signIn(app, userName).getLoginData().getUserID();
    }

    /** The push arrives (host), its notification is tapped, Home handles it and opens the group. */
    private GroupDetailAndFeedsFragment openFromPush(String groupId) {
        // The bundle has the shape of an FCM data message: type and grp tell the service which
        // group it is, and the gcm.notification keys become the message's notification title and
        // body.
        Bundle data = new Bundle();
        data.putString("type", "groupmessagebyuser");
        data.putString("grp", groupId);
        data.putString("gcm.notification.title", "Group");
        data.putString("gcm.notification.body", "Something new in your group");
        // setupService creates the service, and onMessageReceived is expected to post the
        // notification read just below.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The last notification is the one just posted. Its PendingIntent's saved intent is what a
        // tap would launch.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        // The chat service binding is registered with the application before Home is created.
        TestHost.bindChatService(app);
        // Home is built from the tap intent, so it handles the push extras and opens the group
        // detail.
        home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        return waitForFragment(GroupDetailAndFeedsFragment.class);
    }

    private <T extends Fragment> T waitForFragment(Class<T> type) {
        // Fragments are looked up by their class name as tag. The view must also exist, since a
        // fragment can be found before its view is created.
        TestHost.waitFor(type.getSimpleName(), () -> home.getSupportFragmentManager().findFragmentByTag(type.getName()) != null
                && home.getSupportFragmentManager().findFragmentByTag(type.getName()).getView() != null);
        return type.cast(home.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Taps the group's action and answers Yes to "Are you sure, you want to ACTION?". */
    private static void confirm(GroupDetailAndFeedsFragment detail, String action) {
        // rl_options holds the Join, Leave or Delete action and opens the confirmation dialog.
        detail.getView().findViewById(R.id.rl_options).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure, you want to " + action + "?", text(dialog.getWindow().getDecorView(), R.id.txt_message));
        // In the confirmation dialog the Yes button has the id button_choose_image_camera.
        dialog.findViewById(R.id.button_choose_image_camera).performClick();
    }

    /** The gallery hands back a picture; the cropper crops it. */
    private void pickPicture() throws Exception {
        File photo = new File(app.getCacheDir(), "post.png");
        // A 40 by 40 PNG written to the cache directory is the file the gallery result points at.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery intent was started after the permission grant. Answering it with RESULT_OK
        // and the file's URI makes Home start the cropper.
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The view tagged "crop" confirms the crop, which sets the cropper's result code and
        // intent.
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        // The cropper's result goes back to Home, which passes it on to the post screen.
        shadowOf(home).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private Intent started(Class<?> type) {
        // Drains the started activities in order and discards those of other classes until the
        // named one is found. It throws if none matches.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches both text and content description. found.get(0) throws if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list's 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the helper
        // waits for it first.
        TestHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String shown() {
        // Returns null when no snackbar has been shown since signIn cleared the field.
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static String group(String creator, String name, String type) throws Exception {
        String reply = TestHost.post("/api/groups/create", new JSONObject().put("CreatedBy", creator).put("GroupName", name)
                .put("GroupTypeId", type).put("GroupDescription", "Pickup games"));
        // The new group's id is read from data.GroupId in the reply.
        return new JSONObject(reply).getJSONObject("data").getString("GroupId");
    }

    private static void join(String group, String userId) throws Exception {
        // On a PUBLIC group this makes the user a member; on a PRIVATE group it leaves a pending
        // request.
        TestHost.post("/api/groups/SendGroupJoinRequest", new JSONObject().put("GroupId", group).put("UserId", userId));
    }

    private static void feed(String group, String userId, String text) throws Exception {
        TestHost.post("/api/feed/Create", new JSONObject().put("GroupId", group).put("UserId", userId).put("FeedText", text));
    }

    private static JSONArray feeds(String group) throws Exception {
        // Returns the group's posts as the data array of the reply.
        return new JSONObject(TestHost.post("/api/feed/Get", new JSONObject().put("GroupId", group))).getJSONArray("data");
    }

    private static boolean isMember(String group, String userId) throws Exception {
        JSONObject reply = new JSONObject(TestHost.post("/api/groups/ValidateGroupMember", new JSONObject().put("GroupId", group).put("UserId", userId)));
        // Reads IsMember from the first entry of the reply's data array.
        return reply.getJSONArray("data").getJSONObject(0).getBoolean("IsMember");
    }
}
