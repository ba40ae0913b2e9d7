/*
 * Robolectric tests that drive the friend screens as a user would, against the server that
 * TestHost starts. Each test first builds its situation with direct posts (accounts, requests,
 * acceptances, chat users). It then walks the UI: openMyFriends, then requestsTab or openSearch
 * and search, then taps on rows through row. Every test starts with signIn, which readies the
 * server and clears the static MessageUtilDialog.snackbar that shown() reads. Lists fill in
 * asynchronously, so checks poll with TestHost.waitFor, and outcomes are confirmed by asking the
 * server through requestsOf and chatFriends.
 */
package com.solrozo.jobs;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.fragments.hoopers.SearchFriendsFragment;
import com.solrozo.ui_components.MessageUtilDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cometchat.inscripts.com.cometchatcore.coresdk.CometChat;
import com.inscripts.interfaces.Callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33–J38: friends from my profile (lists, search and request, accept/reject, cancel, unfriend) and the Hoopers tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * JUnit builds a new instance for each test method, so this reads the application Robolectric
     * set up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** J33: my profile's friends link shows my friends and my pending requests, sent and received. */
    @Test
    public void myFriendsAndPendingRequests() throws Exception {
        String me = signIn("fr33me");
        String friend = id("fr33friend");
        request(me, friend);
        // Index 0 is friend's only pending request, the one just sent by me, so after this me has
        // exactly one friend.
        accept(friend, 0);
        // One request received by me and one sent by me, so the requests tab is expected to hold 2
        // rows.
        request(id("fr33asker"), me);
        request(me, id("fr33asked"));

        Fragment list = openMyFriends();
        TestHost.waitFor("my friend", () -> count(list.getView().findViewById(R.id.rv_friend_list)) == 1);
        RecyclerView requests = requestsTab(list);
        TestHost.waitFor("the requests", () -> count(requests) == 2);
        // The received request comes first and offers Accept; the sent one comes second and offers
        // Cancel.
        assertEquals("Firstfr33asker Last", text(row(requests, 0), R.id.txt_user_name));
        assertTrue(row(requests, 0).findViewById(R.id.txt_accept).isShown());
        assertTrue(row(requests, 1).findViewById(R.id.txt_cancel_request).isShown());
    }

    /** J34: search a user by name from the friends screen and send a request. */
    @Test
    public void searchUserAndSendRequest() throws Exception {
        String me = signIn("fr34me");
        String bob = id("fr34bob");
        Fragment search = openSearch(openMyFriends());
        RecyclerView found = search(search, "fr34bob");
        row(found, 0).findViewById(R.id.txt_option).performClick();
        // The row's option text turns to "requested" only once the server has taken the request.
        TestHost.waitFor("requested", () -> "requested".equals(text(row(found, 0), R.id.txt_option)));
        // Seen from bob's side, FriendId is the sender and RequestReceived marks the request as
        // incoming.
        JSONObject pending = requestsOf(bob).getJSONObject(0);
        assertEquals(me, pending.getString("FriendId"));
        assertTrue(pending.getBoolean("RequestReceived"));

        // The same search screen is reused; a new query replaces the results in the same
        // RecyclerView.
        EditText field = search.getView().findViewById(R.id.edSearch);
        field.setText("fr34nobody");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestHost.waitFor("no results", () -> count(found) == -1); // a search that finds no one clears the list
    }

    /** J35: accept one request (also a CometChat friend then) and reject another. */
    @Test
    public void acceptAndRejectRequests() throws Exception {
        String me = signIn("fr35me");
        String ann = id("fr35ann");
        String cal = id("fr35cal");
        // Both sides need CometChat users for the accept below to make them chat friends.
        chatUsers(me, ann, cal);
        // ann asks before cal, and the taps below expect ann's request in row 0.
        request(ann, me);
        request(cal, me);
        Fragment list = openMyFriends();
        RecyclerView requests = requestsTab(list);
        RecyclerView friends = list.getView().findViewById(R.id.rv_friend_list);
        TestHost.waitFor("the requests", () -> count(requests) == 2);

        row(requests, 0).findViewById(R.id.txt_accept).performClick();
        TestHost.waitFor("the new friend", () -> count(friends) == 1 && count(requests) == 1);
        // JSONArray.toString gives ["<id>"], so exactly ann, and not cal, became a chat friend.
        assertEquals("[\"" + ann + "\"]", chatFriends(me).toString());
        // With ann's row gone, cal's request has moved up to position 0.
        row(requests, 0).findViewById(R.id.txt_reject).performClick();
        TestHost.waitFor("no request left", () -> count(requests) == 0);
        assertEquals(1, count(friends));
        // Rejecting removes the request on the server, so the sender's list is empty as well.
        assertEquals(0, requestsOf(cal).length());
    }

    /** J36: cancel a request I sent. */
    @Test
    public void cancelSentRequest() throws Exception {
        String me = signIn("fr36me");
        String dan = id("fr36dan");
        request(me, dan);
        RecyclerView requests = requestsTab(openMyFriends());
        TestHost.waitFor("the request", () -> count(requests) == 1);
        row(requests, 0).findViewById(R.id.txt_cancel_request).performClick();
        TestHost.waitFor("the request gone", () -> count(requests) == 0);
        // Cancelling removes the request from dan's pending list on the server.
        assertEquals(0, requestsOf(dan).length());
    }

    /** J37: unfriend, on the app server and on CometChat. */
    @Test
    public void unfriend() throws Exception {
        String me = signIn("fr37me");
        String eve = id("fr37eve");
        chatUsers(me, eve);
        request(me, eve);
        accept(eve, 0);
        // The helper accept only goes through the app server, so the CometChat friendship is made
        // here as well, giving unfriend something to remove.
        TestHost.post("/api/v2/addFriends", new JSONObject().put("UID", me).put("friendsUID", eve));
        RecyclerView friends = openMyFriends().getView().findViewById(R.id.rv_friend_list);
        TestHost.waitFor("the friend", () -> count(friends) == 1);
        // On a friend's row the cancel view reads "Unfriend" rather than a request label.
        assertEquals("Unfriend", text(row(friends, 0), R.id.txt_cancel_request));
        row(friends, 0).findViewById(R.id.txt_cancel_request).performClick();
        TestHost.waitFor("no friend left", () -> count(friends) == 0);
        assertEquals(0, chatFriends(me).length());
    }

    /** J38: the Hoopers tab opens CometChat's window as the signed-in user, subscribed to its push channels. */
    @Test
    public void hoopersTabOpensCometChat() throws Exception {
        String me = signIn("fr38me");
        chatUsers(me);
        // The group id is read from success.data.group_id of the chat API's reply.
        String group = new JSONObject(TestHost.post("/api/v2/createGroup", new JSONObject().put("name", "fr38court").put("UID", me)))
                .getJSONObject("success").getJSONObject("data").getString("group_id");
        // A one-element array lets the anonymous callback set a flag the test can read.
        boolean[] loggedIn = {false};
        CometChat.getInstance(app).loginWithUID(app, me, new Callbacks() {
            @Override
            public void successCallback(JSONObject o) {
                loggedIn[0] = true;
            }

            @Override
            public void failCallback(JSONObject o) {
            }
        });
        TestHost.waitFor("the chat login", () -> loggedIn[0]);

        HomeActivity home = home();
        // action_item4 is the Hoopers tab of the bottom navigation.
        home.<android.support.design.widget.BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.action_item4);
        // The wait is on the group's topic; the user's C_ and AN_ topics are expected to be there
        // by the same time.
        TestHost.waitFor("the chat channels", () -> FirebaseMessaging.getInstance().getTopics().contains("G_" + group));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("C_" + me));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("AN_" + me));
    }

    /** The server refuses a request to oneself and to a friend; the search screen shows its message. */
    @Test
    public void requestToSelfOrFriendIsRefused() throws Exception {
        String me = signIn("frRuleSelf");
        String mate = id("frRuleMate");
        request(me, mate);
        accept(mate, 0);
        Fragment search = openSearch(openMyFriends());

        // Searching one's own name lists oneself; the server refuses the request and the message
        // appears in the snackbar.
        RecyclerView found = search(search, "frRuleSelf");
        row(found, 0).findViewById(R.id.txt_option).performClick();
        TestHost.waitFor("the refusal", () -> "You cannot send a friend request to yourself.".equals(shown()));
        // mate is already a friend through accept above, so this request is refused for that
        // reason.
        found = search(search, "frRuleMate");
        row(found, 0).findViewById(R.id.txt_option).performClick();
        TestHost.waitFor("the refusal", () -> "You are already friends.".equals(shown()));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private String signIn(String userName) {
        TestHost.server();
        // Clearing the static snackbar keeps shown() from reading a message left by an earlier
        // test.
        MessageUtilDialog.snackbar = null;
        return TestHost.signIn(app, userName).getLoginData().getUserID();
    }

    private HomeActivity home() {
        // The chat service is bound before HomeActivity is built.
        TestHost.bindChatService(app);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Home → drawer's profile entry → my PlayerProfileActivity → its friends link → MyFriendListFragment. */
    private Fragment openMyFriends() {
        HomeActivity home = home();
        home.findViewById(R.id.nav_edit_profile).performClick();
        // Robolectric only records the started intent, so the profile activity is built here from
        // that intent.
        Intent profileIntent = shadowOf(home).getNextStartedActivity();
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, profileIntent).setup().get();
        View link = profile.findViewById(R.id.txt_add_friends);
        // The friends link has to be visible on one's own profile before it can be tapped.
        assertTrue(link.isShown());
        link.performClick();
        // The fragment arrives through a fragment transaction, so the helper waits for it to
        // appear in frame_layout.
        TestHost.waitFor("the friends screen", () -> profile.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null);
        return profile.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static RecyclerView requestsTab(Fragment friends) {
        // Tapping the requests tab shows rv_requested_list, which is then returned.
        friends.getView().findViewById(R.id.root_request).performClick();
        return friends.getView().findViewById(R.id.rv_requested_list);
    }

    private static Fragment openSearch(Fragment friends) {
        friends.getView().findViewById(R.id.txt_search).performClick();
        // The search fragment is found by its tag, which is its class name.
        TestHost.waitFor("the search screen", () -> friends.getFragmentManager().findFragmentByTag(SearchFriendsFragment.class.getName()) != null);
        return friends.getFragmentManager().findFragmentByTag(SearchFriendsFragment.class.getName());
    }

    /** Taps the search field, types the name and presses the keyboard's search key; returns the result list. */
    private static RecyclerView search(Fragment search, String name) {
        EditText field = search.getView().findViewById(R.id.edSearch);
        RecyclerView found = search.getView().findViewById(R.id.rv_friend_list);
        // The search installs a new adapter, so comparing with the old one tells fresh results
        // from stale ones.
        RecyclerView.Adapter<?> before = found.getAdapter();
        field.performClick();
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This helper requires exactly one hit; a name matching none or several users makes it
        // wait without end.
        TestHost.waitFor("search results", () -> found.getAdapter() != before && count(found) == 1);
        return found;
    }

    private static int count(RecyclerView list) {
        // -1 means no adapter yet, which keeps it apart from a loaded but empty list (0).
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the helper
        // waits for it first.
        TestHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String shown() {
        // null when no snackbar has been shown since signIn cleared it.
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** A verified account; returns its user id. */
    static String id(String userName) throws Exception {
        // The account is registered as verified, then logged in with the fixed test password to
        // read its UserId.
        TestHost.register(userName, true);
        String reply = TestHost.post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", "secret1"));
        return new JSONObject(reply).getJSONObject("data").getString("UserId");
    }

    static void request(String from, String to) throws Exception {
        // The request goes from the first user to the second, with no UI involved.
        TestHost.post("/api/Friends/SendFriendRequest", new JSONObject().put("UserId", from).put("FriendId", to));
    }

    static JSONArray requestsOf(String userId) throws Exception {
        // Each entry of "data" carries FriendRequestId, FriendId and RequestReceived, as used in
        // these tests.
        return new JSONObject(TestHost.post("/api/Friends/GetUserFriendRequests", new JSONObject().put("UserId", userId))).getJSONArray("data");
    }

    /** The user accepts a received request (by its place in the user's pending list). */
    static void accept(String userId, int index) throws Exception {
        // The position refers to the user's own pending list, so index 0 is that user's first
        // request.
        String requestId = requestsOf(userId).getJSONObject(index).getString("FriendRequestId");
        TestHost.post("/api/Friends/AcceptRejectFriendRequest", new JSONObject().put("FriendRequestId", requestId).put("IsAccepted", true));
    }

    /** The chat users that the CometChat set-up at sign-in (J8) makes. */
    static void chatUsers(String... userIds) throws Exception {
        for (String id : userIds) {
            // Each chat user is named "user " followed by its id.
            TestHost.post("/api/v2/createUser", new JSONObject().put("UID", id).put("name", "user " + id));
        }
    }

    static JSONArray chatFriends(String userId) throws Exception {
        // The friend ids are read from success.data.friends of the chat API's user record.
        return new JSONObject(TestHost.post("/api/v2/getUser", new JSONObject().put("UID", userId)))
                .getJSONObject("success").getJSONObject("data").getJSONArray("friends");
    }
}
