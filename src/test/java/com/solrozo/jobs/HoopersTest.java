/*
 * Robolectric tests for chat and groups reached through HoopersFragment, which the helpers add to
 * Home with FragmentHandler rather than by navigating. The chat test uses real XMPP: ChatServer
 * registers both users, a second XMPPTCPConnection plays the friend, and a created and bound
 * MyService lets Home's chat connect; closeChat disconnects both connections after each test. The
 * group tests give the device a location fix and build My groups with the Hoopers card listener
 * taken by reflection. They pass a picture through the cropper, then check the lists on screen and
 * the server's UserGroups. rowTexts binds each adapter row off screen, so every item is read
 * whatever has been laid out.
 */
package com.solrozo.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrozo.ChatServer;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.ChatLatestAdapter;
import com.solrozo.fragments.ChatFragments.GroupChatFragment;
import com.solrozo.fragments.ChatFragments.OneToOneChatFragment;
import com.solrozo.fragments.ChatFriendsComposerFragment;
import com.solrozo.fragments.CreateGroupFragment;
import com.solrozo.fragments.HoopersFragment;
import com.solrozo.fragments.hoopers.Group.AllGroupsFragment;
import com.solrozo.interfaces.OnPublicGroupGetListener;
import com.solrozo.resource.FragmentHandler;
import com.solrozo.sqlite.DBHelper;
import com.solrozo.sqlite.LatestChatDb;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.xmpp.Fragment.ChatsFragment;
import com.solrozo.xmpp.Model.ChatMessage;
import com.solrozo.xmpp.service.MyService;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45–J46: chat and groups, opened through HoopersFragment (added to Home by its own FragmentHandler). */
@RunWith(RobolectricTestRunner.class)
public class HoopersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Kept while the test runs: MyService's LocalBinder holds it only weakly. */
    private MyService chatService;
    /**
     * The friend's connection, kept so closeChat can disconnect it.
     */
    private XMPPTCPConnection friendConnection;

    @After
    public void closeChat() {
        // MyService.xmpp is static and outlives the test, so it is disconnected and cleared before
        // the next test builds its own.
        if (MyService.xmpp != null) {
            MyService.xmpp.disconnect();
            MyService.xmpp = null;
        }
        if (friendConnection != null) {
            friendConnection.disconnect();
        }
    }

    /** J45: Ann writes to her friend Bob from the Friends page; Bob gets it, answers, and the Messages page lists it. */
    @Test
    public void chatWithAFriend() throws Exception {
        TestHost.server();
        // The friend signs in first and the sender last, so the sender is the app's signed-in user
        // when Home opens.
        String bob = TestHost.signIn(app, "chatBob45").getLoginData().getUserID();
        String ann = TestHost.signIn(app, "chatAnn45").getLoginData().getUserID();
        befriend(ann, bob);
        // Both users get the same password that connectAs logs in with.
        ChatServer.register(ann, "secret1");
        ChatServer.register(bob, "secret1");
        BlockingQueue<Message> bobInbox = new LinkedBlockingQueue<>();
        ChatManager bobChats = ChatManager.getInstanceFor(connectAs(bob));
        // The listener is added before Home sends anything, so no incoming message is missed.
        bobChats.addIncomingListener((from, message, chat) -> bobInbox.add(message));

        HomeActivity home = home(true);
        HoopersFragment hoopers = openHoopers(home);
        // The friends list lives in ChatFriendsComposerFragment, a child of Hoopers, and the only
        // friend is at row 0.
        RecyclerView friends = child(hoopers, ChatFriendsComposerFragment.class).getView().findViewById(R.id.rv_one_to_one_chat);
        TestHost.waitFor("the friends list", () -> friends.findViewHolderForAdapterPosition(0) != null);
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        TestHost.waitFor("the chat screen", () -> home.getSupportFragmentManager().findFragmentByTag(ChatsFragment.class.getName()) != null);
        ChatsFragment chat = (ChatsFragment) home.getSupportFragmentManager().findFragmentByTag(ChatsFragment.class.getName());
        ((EditText) chat.getView().findViewById(R.id.messageEditText)).setText("Game at Rucker tonight?");
        chat.getView().findViewById(R.id.sendMessageButton).performClick();

        TestHost.waitFor("Bob to get the message", () -> !bobInbox.isEmpty());
        Message got = bobInbox.take();
        assertEquals("Game at Rucker tonight?", got.getBody());
        // The sender's JID is upper-cased and must start with the user id followed by @LOCALHOST.
        // startsWith lets a resource part follow it.
        assertTrue(got.getFrom().toString().toUpperCase().startsWith(ann + "@LOCALHOST"));
        // The sent message is also stored locally in the one-to-one table for this pair.
        assertEquals("Game at Rucker tonight?", new DBHelper(app).getOnToOneChat(ann, bob).get(0).getBody());

        bobChats.chatWith(JidCreate.entityBareFrom(ann + "@localhost")).send("Yes, at six");
        // The static chatlist holds the sent message and the answer, so size 2 means the answer
        // has arrived.
        TestHost.waitFor("the answer on the chat screen", () -> ChatsFragment.chatlist.size() == 2);
        assertEquals("Yes, at six", ChatsFragment.chatlist.get(1).getBody());
        // The latest-chat table keeps one row for the conversation, carrying its last message.
        List<ChatMessage> latest = new LatestChatDb(app).getAllData();
        assertEquals(1, latest.size());
        assertEquals("Yes, at six", latest.get(0).getBody());

        // Going back removes the chat screen, and Hoopers' OneToOneChatFragment then lists the
        // latest chat.
        home.onBackPressed();
        RecyclerView messages = child(hoopers, OneToOneChatFragment.class).getView().findViewById(R.id.rv_one_to_one_chat);
        TestHost.waitFor("the latest chats", () -> messages.getAdapter() != null);
        ChatMessage row = ((ChatLatestAdapter) messages.getAdapter()).getmAlChat().get(0);
        assertEquals("Yes, at six", row.getBody());
        // The row's sender names are the friend's, since the friend wrote the last message.
        assertEquals("FirstchatBob45 Last", row.getSenderFirstName() + " " + row.getSenderLastName());
    }

    /**
     * J46: from Hoopers, My groups → create a public group with a picture at the map's position → My groups and the
     * Hoopers public group card show it; All groups lists the other groups without it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded and compressed for real
    public void createAndListGroups() throws Exception {
        TestHost.server();
        String other = TestHost.signIn(app, "grpOther46").getLoginData().getUserID();
        // Another user's group with the same type id as GroupsTest.PUBLIC; All groups is expected
        // to list it.
        TestHost.post("/api/groups/create", new JSONObject().put("CreatedBy", other).put("GroupName", "Dyckman Runs")
                .put("GroupTypeId", "2463857D-64C4-4EAA-80F9-E191FAA28EA9").put("GroupDescription", "Weekend runs"));
        String ann = TestHost.signIn(app, "grpAnn46").getLoginData().getUserID();
        HomeActivity home = home(false);
        HoopersFragment hoopers = openHoopers(home);
        GroupChatFragment myGroups = openMyGroups(home, hoopers);
        RecyclerView grid = myGroups.getView().findViewById(R.id.rv_group_chat);

        CreateGroupFragment create = openCreateGroup(home, myGroups);
        pickPicture(home, create);
        fillAndSend(create, "Rucker Regulars", "Evening games");
        // Only the user's new group is in My groups; the other user's group is not.
        TestHost.waitFor("the new group in My groups", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Rucker Regulars"), rowTexts(grid, R.id.txt_group_name));
        // The Hoopers card is updated through the listener that openMyGroups passed to My groups.
        assertEquals("Rucker Regulars", ((TextView) hoopers.getView().findViewById(R.id.txt_group_name)).getText().toString());
        assertEquals("1 Member", ((TextView) hoopers.getView().findViewById(R.id.txt_group_members)).getText().toString());
        JSONObject group = new JSONObject(TestHost.post("/api/groups/UserGroups", new JSONObject().put("UserId", ann)))
                .getJSONArray("data").getJSONObject(0);
        // The stored position equals the last known location that home(false) set, which the map
        // took as its current position.
        assertEquals(40.8296, group.getDouble("Latitude"), 1e-6);
        assertEquals(-73.9362, group.getDouble("Longitude"), 1e-6);
        assertTrue(group.getString("GroupImage").length() > 0);

        hoopers.getView().findViewById(R.id.txt_all_groups).performClick();
        TestHost.waitFor("All groups", () -> allGroupsList(home) != null && allGroupsList(home).getAdapter() != null);
        List<String> all = rowTexts(allGroupsList(home), R.id.txt_group_name);
        // All groups shows other users' groups but not the user's own new group.
        assertTrue(all.contains("Dyckman Runs"));
        assertFalse(all.contains("Rucker Regulars"));
    }

    /** J46's rules: a group needs a name, then a picture (the placeholder is not one); nothing is sent before. */
    @Test
    public void createGroupNeedsNameAndPicture() throws Exception {
        TestHost.server();
        String ann = TestHost.signIn(app, "grpAnn46r").getLoginData().getUserID();
        HomeActivity home = home(false);
        CreateGroupFragment create = openCreateGroup(home, openMyGroups(home, openHoopers(home)));

        // The empty name is rejected on the click itself; fillAndSend idles the looper so the
        // snackbar is already up.
        fillAndSend(create, "", "Evening games");
        assertEquals("Please enter group name.", shownMessage());
        fillAndSend(create, "Rucker Regulars", "Evening games");
        // With a name given, the picture check is next, and it is polled because it may show after
        // the click.
        TestHost.waitFor("the picture check", () -> "please select image".equals(shownMessage()));
        // The form stays open after the refusal.
        assertTrue(create.isResumed());
        assertFalse(TestHost.post("/api/groups/UserGroups", new JSONObject().put("UserId", ann)).contains("Rucker Regulars"));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /**
     * Home for the signed-in user. With chat, the bound MyService is the real one (created, so it connects); else the
     * device has a location fix, which the map takes as its position.
     */
    private HomeActivity home(boolean chat) {
        TestHost.createProviders();
        if (chat) {
            chatService = Robolectric.setupService(MyService.class);
            // Binding the MyService component hands out the binder of chatService, so Home gets
            // the real, already created service.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class), chatService.onBind(null));
            return Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        // Without chat, the test grants the location permission and sets a GPS fix at a fixed
        // point, which Home's map reads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.8296);
        here.setLongitude(-73.9362);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TestHost.bindChatService(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the map's current position ensures that a group created later has
        // coordinates.
        TestHost.waitFor("the map's position", () -> home.homeMapFragment.mCurrentLatLng != null);
        return home;
    }

    private static HoopersFragment openHoopers(HomeActivity home) throws IllegalAccessException {
        HoopersFragment hoopers = new HoopersFragment();
        // FragmentHandler adds Hoopers to Home under the fragment's own TAG.
        FragmentHandler.getInstance().addFragment(home, hoopers, hoopers.TAG);
        TestHost.waitFor("Hoopers", hoopers::isResumed);
        return hoopers;
    }

    /** My groups (GroupChatFragment) given the Hoopers public group card as its listener. */
    private static GroupChatFragment openMyGroups(HomeActivity home, HoopersFragment hoopers) throws Exception {
        // The private card listener is read by reflection so that My groups reports new groups to
        // the Hoopers card.
        Field card = HoopersFragment.class.getDeclaredField("onPublicGroupGetListener");
        card.setAccessible(true);
        GroupChatFragment myGroups = GroupChatFragment.getInstance((OnPublicGroupGetListener) card.get(hoopers));
        // Tagged with its class name, like the other screens found by tag here.
        FragmentHandler.getInstance().addFragment(home, myGroups, GroupChatFragment.class.getName());
        TestHost.waitFor("My groups", myGroups::isResumed);
        return myGroups;
    }

    private static CreateGroupFragment openCreateGroup(HomeActivity home, GroupChatFragment myGroups) {
        // txt_create_group opens CreateGroupFragment on Home's fragment manager.
        myGroups.getView().findViewById(R.id.txt_create_group).performClick();
        TestHost.waitFor("Create group", () -> home.getSupportFragmentManager().findFragmentByTag(CreateGroupFragment.class.getName()) != null);
        return (CreateGroupFragment) home.getSupportFragmentManager().findFragmentByTag(CreateGroupFragment.class.getName());
    }

    /** A gallery picture, through the cropper, as the picker and CropImageActivity hand them back. */
    private void pickPicture(HomeActivity home, CreateGroupFragment create) throws Exception {
        File photo = new File(app.getCacheDir(), "group.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calling onActivityResult directly with PICK_IMAGE_REQUEST skips the gallery app; the
        // fragment then starts the cropper through Home.
        create.onActivityResult(CreateGroupFragment.PICK_IMAGE_REQUEST, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The view tagged "crop" confirms the crop and sets the result returned below.
        crop.getWindow().getDecorView().findViewWithTag("crop").performClick();
        shadowOf(home).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static void fillAndSend(CreateGroupFragment create, String name, String description) {
        View form = create.getView();
        ((EditText) form.findViewById(R.id.group_name_edittext)).setText(name);
        ((EditText) form.findViewById(R.id.group_desp_edittext)).setText(description);
        // The public option is chosen every time.
        form.findViewById(R.id.rb_public).performClick();
        form.findViewById(R.id.btn_create_group).performClick();
        // Idling the main looper runs work the click posted, such as showing a validation
        // snackbar, before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView allGroupsList(HomeActivity home) {
        Fragment all = home.getSupportFragmentManager().findFragmentByTag(AllGroupsFragment.class.getName());
        // The list is taken as the second child of AllGroupsFragment's root view. The result is
        // null until the fragment and its view exist.
        return all == null || all.getView() == null ? null : (RecyclerView) ((ViewGroup) all.getView()).getChildAt(1);
    }

    /** The text of view ID in every row of the list, each row bound off screen. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound straight from the adapter, so rows the RecyclerView
            // has not laid out are read as well.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String shownMessage() {
        // Returns null when no snackbar has been shown; otherwise the text of the last one.
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Searches only the parent's direct child fragments and returns the first of the given
        // type.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A friend request from one to the other, accepted (the stub server's friends API). */
    private static void befriend(String from, String to) throws Exception {
        TestHost.post("/api/Friends/SendFriendRequest", new JSONObject().put("UserId", from).put("FriendId", to));
        String requests = TestHost.post("/api/Friends/GetUserFriendRequests", new JSONObject().put("UserId", to));
        // The recipient is a fresh user, so the first request listed is the one just sent.
        String id = new JSONObject(requests).getJSONArray("data").getJSONObject(0).getString("FriendRequestId");
        TestHost.post("/api/Friends/AcceptRejectFriendRequest", new JSONObject().put("FriendRequestId", id).put("IsAccepted", true));
    }

    /** The friend's own chat client: a second XMPP connection, logged in. */
    private XMPPTCPConnection connectAs(String userId) throws Exception {
        friendConnection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(userId, "secret1").setXmppDomain("localhost").setHost("127.0.0.1").setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        // Logs in right after connecting; the connection is kept in the field for closeChat.
        friendConnection.connect().login();
        return friendConnection;
    }
}
