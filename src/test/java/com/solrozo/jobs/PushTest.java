/*
 * Robolectric tests that give data bundles to the app's Firebase messaging service, take the
 * notification it posts, and deliver that notification's saved tap intent to a running
 * HomeActivity through newIntent. They then poll until the screen the push names is shown. push
 * finds the new notification by comparing NotificationManager's list before and after the message.
 * Other helpers look fragments up by tag or container id and create records through the test
 * host's HTTP API.
 */
package com.solrozo.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.fcm.MyFirebaseMessagingService;
import com.solrozo.fragments.CourtDetailFragment;
import com.solrozo.fragments.GroupDetailAndFeedsFragment;
import com.solrozo.fragments.hoopers.MyFriendListFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.solrozo.jobs.AccountHomeTest.app;
import static com.solrozo.jobs.AccountHomeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: a push becomes a notification; tapping it brings Home forward, which opens the screen the push is about. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Before each test, runs AccountHomeTest's own per-test setup, so both classes start from the
     * same state.
     */
    @Before
    public void setUp() {
        new AccountHomeTest().setUp();
    }

    /** J14: a tip push arrives while a player's profile is open over Home; its notification opens the court on Home. */
    @Test
    public void courtPushOpensCourtDetail() throws Exception {
        String me = AccountHomeTest.signIn("push14");
        // The court id comes back from the host and goes into the push's "crt" key below.
        String court = court(me, "Push14 Court");
        // Home is built first so it sits under the profile, the screen shown when the push
        // arrives.
        ActivityController<HomeActivity> home = home();
        Robolectric.buildActivity(PlayerProfileActivity.class,
                new Intent(app(), PlayerProfileActivity.class).putExtra("user_id", me)).setup();

        PendingIntent tap = push(data("type", "tipaddedbyfriend", "crt", court, "gcm.notification.body", "A friend added a tip"));
        // newIntent hands the tap's intent to the Home instance already running rather than
        // building a new one, as a tap on the notification would.
        home.newIntent(shadowOf(tap).getSavedIntent());
        // Passes only if Home added a CourtDetailFragment under the tag shown() looks for, which
        // is its class name.
        TestHost.waitFor("the court detail", () -> shown(home, CourtDetailFragment.class));
    }

    /** J14 rules: pushes of each kind arrive one after another; each notification then opens its own screen. */
    @Test
    public void eachKindOfPushOpensItsScreen() throws Exception {
        String me = AccountHomeTest.signIn("push14b");
        AccountHomeTest.cometLogin(me);
        // The new group's id is read from data.GroupId in the reply and goes into the push's "grp"
        // key.
        String group = new JSONObject(TestHost.post("/api/groups/create", new JSONObject().put("CreatedBy", me)
                .put("GroupName", "Push14 Group").put("GroupTypeId", "2463857D-64C4-4EAA-80F9-E191FAA28EA9")))
                .getJSONObject("data").getString("GroupId");
        ActivityController<HomeActivity> home = home();
        // All four pushes are posted before any is tapped, so each PendingIntent is taken while
        // its notification is the only new one.
        PendingIntent toGroup = push(data("type", "groupmessagebyuser", "grp", group, "gcm.notification.body", "New post"));
        PendingIntent toSignals = push(data("type", "signaltocourt", "gcm.notification.body", "A signal at your court"));
        PendingIntent toRequests = push(data("type", "friendrequestreceived", "gcm.notification.body", "A friend request"));
        // Unlike the others, this push has no "type" key; it carries a JSON string under "m" and
        // its text under "alert".
        PendingIntent toChat = push(data("m", "{\"from\":\"x\",\"message\":\"hi\"}", "alert", "x: hi"));

        home.newIntent(shadowOf(toGroup).getSavedIntent());
        TestHost.waitFor("the group detail", () -> shown(home, GroupDetailAndFeedsFragment.class));

        home.newIntent(shadowOf(toSignals).getSavedIntent());
        TestHost.waitFor("the signals tab", () -> home.get().signalPastSignalsFragment != null
                && home.get().signalPastSignalsFragment.isAdded());
        // Besides the fragment being added, the bottom bar must have the third item selected.
        assertEquals(R.id.action_item3, ((BottomNavigationView) home.get().findViewById(R.id.navigation)).getSelectedItemId());

        home.newIntent(shadowOf(toRequests).getSavedIntent());
        // Home only records the start of the profile screen, so the test builds that activity
        // itself from the intent Home started.
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class,
                AccountHomeTest.started(home.get(), PlayerProfileActivity.class)).setup().get();
        TestHost.waitFor("my friend requests", () -> friends(profile) != null && friends(profile).getView() != null
                && friends(profile).getView().findViewById(R.id.rv_requested_list).getVisibility() == View.VISIBLE);

        home.newIntent(shadowOf(toChat).getSavedIntent());
        TestHost.waitFor("CometChat", () -> MyPrefrences.getInstance(app()).isCOMET_SUBSCRIPTION_CALLED());
        // Waiting on the preference flag alone is not enough; the topic "C_" plus this user's id
        // must also be subscribed.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("C_" + me));
    }

    /** J14 rules: a push reaches the screen shown (BaseFragment.onNotificationArrive): my requests list reloads. */
    @Test
    public void pushReachesTheScreenShown() throws Exception {
        String me = AccountHomeTest.signIn("push14c");
        // Built with no intent, so there is no "user_id" extra as in courtPushOpensCourtDetail.
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class).setup().get();
        click(profile.findViewById(R.id.txt_add_friends));
        TestHost.waitFor("my friend lists", () -> friends(profile) != null && requests(profile) != null);
        // The requests list starts empty, so a count of 1 later can only come from the request
        // sent below.
        assertEquals(0, requests(profile).getItemCount());

        String asker = AccountHomeTest.account("push14asker");
        TestHost.post("/api/Friends/SendFriendRequest", new JSONObject().put("UserId", asker).put("FriendId", me));
        // The screens compare the notification's title with the type.
        push(data("type", "friendrequestreceived", "gcm.notification.title", "friendrequestreceived",
                "gcm.notification.body", "push14asker wants to be friends"));
        // Nothing is tapped, so the list can only reach one item if handling the push reloads the
        // screen already shown.
        TestHost.waitFor("the new request", () -> requests(profile).getItemCount() == 1);
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    static ActivityController<HomeActivity> home() {
        // The chat service is bound before Home is created and run through setup().
        TestHost.bindChatService(app());
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** A push's extras: its data keys and values, e.g. "type", and "gcm.notification.body" for its text. */
    static Bundle data(String... keysAndValues) {
        // Arguments are key/value pairs; data("type", "x", "crt", "7") gives two entries, and an
        // odd count throws at keysAndValues[i + 1].
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** Host's part: FCM hands the push to the app's service; returns the tap action of the notification it posts. */
    static PendingIntent push(Bundle data) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A copy, so later notifications are compared against this snapshot, not against a list
        // that may change.
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // setupService creates the service and runs onCreate before the message built from the
        // bundle is delivered.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Notification does not override equals, so this is an identity check and returns the
            // first notification posted by this call.
            if (!before.contains(notification)) {
                return notification.contentIntent;
            }
        }
        // Reached when the service posted nothing new for this bundle.
        throw new AssertionError("no notification for " + data);
    }

    /**
     * True only while a fragment tagged with the class's name is added; a removed one found by tag
     * still gives false.
     */
    static boolean shown(ActivityController<HomeActivity> home, Class<? extends Fragment> type) {
        Fragment fragment = home.get().getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isAdded();
    }

    /**
     * The fragment in the profile's frame_layout; a fragment of another type there makes the cast
     * throw.
     */
    static MyFriendListFragment friends(PlayerProfileActivity profile) {
        return (MyFriendListFragment) profile.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static RecyclerView.Adapter<?> requests(PlayerProfileActivity profile) {
        // Null until the fragment has made its view; callers check friends() first, since a null
        // fragment would throw here.
        View view = friends(profile).getView();
        return view == null ? null : ((RecyclerView) view.findViewById(R.id.rv_requested_list)).getAdapter();
    }

    static String court(String userId, String name) throws Exception {
        return new JSONObject(TestHost.post("/api/Court/AddUpdateCourt", new JSONObject().put("UserId", userId)
                .put("CourtName", name).put("CourtType", "Outdoor").put("Latitude", 12.0).put("Longitude", 12.0)))
                .getJSONObject("data").getString("CourtId");
    }
}
