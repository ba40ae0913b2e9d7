/*
 * Drives the account screens end to end in Robolectric against the stub server. Each test signs a
 * fresh account in through TestHost, builds the screens and taps their views. It plays the host's
 * part for permissions and for gallery and crop results. It then checks the screen, MyPrefrences
 * and the server's own records. The helpers at the end set up server data by posting JSON
 * directly, and each test registers its own user names on the one stub server the JVM shares.
 * Screens an activity starts are read from its shadow through started, which passes over the
 * permission request and the Explore screen that Home opens by itself.
 */
package com.solrozo.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.inscripts.interfaces.Callbacks;
import com.inscripts.utils.SessionData;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.Web.Model.UserData;
import com.solrozo.activities.AccountSettingActivity;
import com.solrozo.activities.AddAdvertiseActivity;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.LoginActivity;
import com.solrozo.activities.PlayerProfileActivity;
import com.solrozo.activities.SplashActivity;
import com.solrozo.explore.ExploreActivity;
import com.solrozo.fcm.MyFirebaseInstanceIDService;
import com.solrozo.payment.saveCards.SaveCardActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.sqlite.DBHelper;
import com.solrozo.sqlite.LatestChatDb;
import com.solrozo.xmpp.Model.ChatMessage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import butterknife.internal.DebouncingOnClickListener;

import cometchat.inscripts.com.cometchatcore.coresdk.CometChat;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9–J13 and J15: the account screens reached from Home's drawer, and a player's profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {
    @Before
    public void setUp() {
        // This must come first: it sets the host system properties that WebUtils reads when it is
        // first loaded.
        TestHost.server();
        // Picasso's provider is created as Android would create it at app start, before any screen
        // loads an image.
        TestHost.createProviders();
        // MyPrefrences keeps its store in a static field, and ButterKnife's click debouncing is static: both outlive
        // a test (a test that ended right after a click leaves the debouncing shut).
        MyPrefrences.getInstance(app()).clearUserData(null, app());
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // This does the same as TestHost.enableClicks: the static flag is forced on, so the
            // first click of this test is not swallowed.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** J9: drawer → my profile → Edit; a new first name and a gallery photo (allowed when first asked) are saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes through ImageDecoder
    public void editProfileFromTheDrawer() throws Exception {
        // Register sets the first name to "First" plus the user name and the last name to "Last",
        // so this profile shows "Firstacct9 Last".
        signIn("acct9");
        HomeActivity home = home();
        // The drawer's edit-profile item starts PlayerProfileActivity; its intent is taken from
        // Home and used to build that screen.
        click(home.findViewById(R.id.nav_edit_profile));
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class,
                started(home, PlayerProfileActivity.class)).setup().get();
        TextView name = profile.findViewById(R.id.txtName);
        TestHost.waitFor("my profile", () -> name.getText().toString().equals("Firstacct9 Last"));
        View edit = openEdit(profile);

        ((EditText) edit.findViewById(R.id.first_name_edittext)).setText("Edited");
        ((EditText) edit.findViewById(R.id.birthday_edittext)).setText("Oct 27,1988");
        // Adding a photo opens a chooser dialog; its gallery button first asks for a permission,
        // which grantLastAsked answers.
        click(edit.findViewById(R.id.rl_add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery));
        grantLastAsked(profile);
        pickAndCrop(profile);
        // Continue sends the edit and the profile reloads. Only the first name changed, so the
        // name becomes "Edited Last".
        click(edit.findViewById(R.id.btn_continue));

        TestHost.waitFor("the refreshed profile", () -> name.getText().toString().equals("Edited Last"));
        UserData saved = MyPrefrences.getInstance(app()).getUerData(app());
        assertEquals("Edited", saved.getFirstName());
        // The stored picture is now the path the server gave the upload, which contains Uploads/.
        assertTrue(saved.getProfilePic().contains("Uploads/"));
    }

    /** J9 on Home: a user without a last name gets the edit screen there; the gallery opens once it is allowed. */
    @Test
    public void galleryOpensAfterTheFirstGrantOnHome() {
        signIn("acct9home");
        UserData user = MyPrefrences.getInstance(app()).getUerData(app());
        // An empty last name, stored before Home opens, makes Home show the edit screen itself.
        user.setLastName("");
        MyPrefrences.getInstance(app()).setUserData(user, app());
        HomeActivity home = home();
        // The edit screen is ready once its add-image view exists in Home's layout.
        TestHost.waitFor("the edit screen", () -> home.findViewById(R.id.rl_add_image) != null);
        click(home.findViewById(R.id.rl_add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery));
        grantLastAsked(home);
        // The gallery opens through a chooser; the picker inside it is the EXTRA_INTENT, and that
        // must be a GET_CONTENT request.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** J10: my profile → Edit → Change password; the new password is kept and the server takes it. */
    @Test
    public void changePassword() throws Exception {
        signIn("acct10");
        // No user_id extra is passed here, and openEdit needs the Edit link to be present.
        View edit = openEdit(Robolectric.buildActivity(PlayerProfileActivity.class).setup().get());
        Dialog dialog = changePasswordDialog(edit, "newpass10", "newpass10");
        click(dialog.findViewById(R.id.btn_send));
        // Waits until the stored password changes; the direct login that follows then asks the
        // server whether it changed there too.
        TestHost.waitFor("the new password", () -> MyPrefrences.getInstance(app()).getPassword().equals("newpass10"));
        // A success of 1 from logging in with the new password shows that the server took it.
        assertEquals(1, login("acct10", "newpass10").getInt("success"));
    }

    /** J10 rules: empty fields and unequal passwords are refused before any call. */
    @Test
    public void changePasswordRefusesEmptyOrUnequalFields() throws Exception {
        signIn("acct10b");
        View edit = openEdit(Robolectric.buildActivity(PlayerProfileActivity.class).setup().get());
        // Two empty fields give the first message. To reach the second check, the next dialog uses
        // two different non-empty passwords.
        click(changePasswordDialog(edit, "", "").findViewById(R.id.btn_send));
        assertEquals("Please enter password and confirm password.", ShadowToast.getTextOfLatestToast());
        click(changePasswordDialog(edit, "newpass1", "newpass2").findViewById(R.id.btn_send));
        assertEquals("Password and confirm password does not match.", ShadowToast.getTextOfLatestToast());
        // The old password still logs in, so neither refused attempt changed it on the server.
        assertEquals(1, login("acct10b", "secret1").getInt("success"));
    }

    /** J11: toggles and a radius are saved (user/Update) and kept on reopening; the account keeps its playing level and its login. */
    @Test
    public void accountSettingsAreSaved() throws Exception {
        String me = signIn("acct11");
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.btn_notification));
        click(settings.findViewById(R.id.btn_signal_requests));
        click(settings.findViewById(R.id.root_radius));
        Dialog radius = ShadowDialog.getLatestDialog();
        ((SeekBar) radius.findViewById(R.id.seek_bar)).setProgress(10);
        click(radius.findViewById(R.id.txt_done));
        click(settings.findViewById(R.id.txt_update));

        // Waits until the notification preference reads true, from the first toggle clicked above.
        TestHost.waitFor("the toggles stored", () -> MyPrefrences.getInstance(app()).getNotification());
        JSONObject user = serverUser(me);
        assertEquals(10, user.getInt("DefaultRadius"));
        assertTrue(user.getBoolean("ShowNotificationFlag"));
        // The update must keep the fields this screen does not show: the playing level stays the
        // "Beginner" given at sign-up, and the password still logs in.
        assertEquals("Beginner", user.getString("PlayingLevel"));
        assertEquals(1, login("acct11", "secret1").getInt("success"));

        // Reopened: the signal toggle shows on, and changing a toggle alone keeps the saved radius.
        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The toggle shows its state through its background resource; R.mipmap.on means on.
        assertEquals(R.mipmap.on, shadowOf(again.findViewById(R.id.btn_signal_requests).getBackground()).getCreatedFromResId());
        click(again.findViewById(R.id.btn_your_avail));
        click(again.findViewById(R.id.txt_update));
        TestHost.waitFor("the second update", () -> MyPrefrences.getInstance(app()).getYourAvailability());
        // The second update toggled only availability, yet the server still has the radius of 10
        // from the first.
        assertEquals(10, serverUser(me).getInt("DefaultRadius"));
    }

    /** J12: drawer → Log out → Yes: the server call, CometChat logged out, user and chat stores cleared, Splash → Login. */
    @Test
    public void logOut() throws Exception {
        String me = signIn("acct12");
        // CometChat is logged in first so the logout has a session to end; until then
        // SessionData's id is the user id.
        cometLogin(me);
        // A stored chat message puts rows in the chat stores, so the zero counts below show that
        // logout cleared them.
        MyUtils.setChatInDB(app(), new ChatMessage(me, "friend12", "hello", "m12", true));
        HomeActivity home = home();
        click(home.findViewById(R.id.nav_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes));
        // Home finishing marks the end of the logout; its last started intent is Splash.
        TestHost.waitFor("the logout", home::isFinishing);

        assertNull(MyPrefrences.getInstance(app()).getUerData(app()));
        assertNull(SessionData.getInstance().getId());
        assertEquals(0, new DBHelper(app()).numberOfRows());
        assertEquals(0, new LatestChatDb(app()).numberOfRows());
        Intent splash = started(home, SplashActivity.class);
        // As at app start, the token is refreshed before Splash is built; Splash, with no
        // signed-in user, then routes to LoginActivity.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        Activity next = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        TestHost.waitFor("Splash to route", next::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /** J13: another player's profile shows that player, their posts, and their friend count (not mine). */
    @Test
    public void viewAPlayersProfile() throws Exception {
        signIn("acct13me");
        // Worked numbers: two accepted friends make the count "2  Friends", with two spaces, and
        // one post gives one feed item.
        String player = account("acct13player");
        befriend(player, account("acct13f1"));
        befriend(player, account("acct13f2"));
        post(player, "Playing tonight");
        // As MyUtils.getProfileView opens it from a friend, request or search list.
        Intent intent = new Intent(app(), PlayerProfileActivity.class).putExtra("user_id", player);
        // The user_id extra makes the profile load that player instead of the signed-in user.
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, intent).setup().get();

        TextView members = profile.findViewById(R.id.txt_members_count);
        TestHost.waitFor("the friend count", () -> members.getText().toString().equals("2  Friends"));
        assertEquals("Firstacct13player Last", ((TextView) profile.findViewById(R.id.txtName)).getText().toString());
        assertEquals(1, ((RecyclerView) profile.findViewById(R.id.rv_feeds)).getAdapter().getItemCount());
        // The Edit link is hidden on another player's profile.
        assertEquals(View.GONE, profile.findViewById(R.id.txt_edit).getVisibility());
    }

    /** J15: opening the drawer shows my friend count; each drawer item opens its screen. */
    @Test
    public void drawerFriendCountAndItems() throws Exception {
        String me = signIn("acct15");
        // One accepted friend, so the drawer count must read "1".
        befriend(me, account("acct15f"));
        HomeActivity home = home();
        // Tapping the profile picture opens the drawer.
        click(home.findViewById(R.id.img_profile_pic));
        // A full-size canvas; each poll draws the window into it so that the drawer's slide moves
        // on.
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        TestHost.waitFor("the friend count", () -> {
            home.getWindow().getDecorView().draw(frame); // Robolectric draws no frames: the drawer slides as they are drawn
            return home.txtFriendsCount.getText().toString().equals("1");
        });

        // Home opens Explore itself about two seconds after it appears. Taking that intent here
        // means the later started for Explore matches only the drawer item's intent.
        started(home, ExploreActivity.class); // Home's own, 2 s after it opens
        click(home.findViewById(R.id.nav_edit_profile));
        // The drawer's profile item passes the user's own id as user_id.
        assertEquals(me, started(home, PlayerProfileActivity.class).getStringExtra("user_id"));
        click(home.findViewById(R.id.nav_account_setting));
        started(home, AccountSettingActivity.class);
        click(home.findViewById(R.id.nav_payment));
        started(home, SaveCardActivity.class);
        click(home.findViewById(R.id.nav_explore));
        started(home, ExploreActivity.class);
        click(home.findViewById(R.id.txt_feedback));
        // Feedback starts a mail intent with no component, so it is read directly rather than
        // through started.
        assertEquals("mailto:feedback@mail.example", shadowOf(home).getNextStartedActivity().getDataString());
        click(home.findViewById(R.id.txt_advertise));
        ShadowActivity.IntentForResult advertise = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddAdvertiseActivity.class.getName(), advertise.intent.getComponent().getClassName());
        // Advertise is started for a result, with request code 100.
        assertEquals(100, advertise.requestCode);
    }

    /** Home opens Explore by itself once; Home recreated (the screen turned) does not open it again. */
    @Test
    public void recreatedHomeDoesNotOpenExploreAgain() {
        signIn("acct15turn");
        // Home binds MyService, so the binder must be registered before Home is built.
        TestHost.bindChatService(app());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        started(home.get(), ExploreActivity.class);
        // recreate destroys this Home and builds a new one, as a rotation does; home.get() then
        // returns the new one.
        home.recreate();
        // Three seconds covers the two-second delay after which Home opens Explore.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Drains every intent the recreated Home started. Those without a component are passed
        // over, and any that names Explore fails the test.
        for (Intent next; (next = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(ExploreActivity.class.getName()));
        }
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String signIn(String userName) {
        // Returns the user id from the login reply, which the server helpers take.
        return TestHost.signIn(app(), userName).getLoginData().getUserID();
    }

    /** A tap; the main looper then runs, which also reopens ButterKnife's click debouncing. */
    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, including the runnable that turns clicks back on.
        ShadowLooper.idleMainLooper();
    }

    /** Home as the app opens it for the signed-in user. */
    static HomeActivity home() {
        // TestHost registers the binder first, so Home's bind succeeds without opening a chat
        // connection.
        TestHost.bindChatService(app());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The next screen of this class it started, passing over what Home opens by itself (a permission request, Explore). */
    static Intent started(Activity activity, Class<?> type) {
        TestHost.waitFor(type.getSimpleName(), () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Because && binds tighter than ||, an intent without a component is always skipped.
            // An Explore intent is skipped unless Explore is the screen sought. A skip returns
            // false, so the wait polls again.
            if (next != null && (next.getComponent() == null || type != ExploreActivity.class
                    && next.getComponent().getClassName().equals(ExploreActivity.class.getName()))) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            // Any other intent ends the wait, and the assert below fails if it is not of the class
            // sought.
            return next != null;
        });
        // The intent is taken only after the wait, so the skipped intents are already gone and
        // this is the first one that remained.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The profile's Edit link: RegisterFragment in edit mode; returns its view once its playing levels are in. */
    static View openEdit(PlayerProfileActivity profile) {
        click(profile.findViewById(R.id.txt_edit));
        // Waits for the fragment in frame_layout, then its view, then the playing-level spinner's
        // adapter, since each may appear on a later looper turn.
        TestHost.waitFor("the edit screen", () -> frame(profile) != null && frame(profile).getView() != null
                && ((Spinner) frame(profile).getView().findViewById(R.id.sp_playing_level)).getAdapter() != null);
        return frame(profile).getView();
    }

    static Fragment frame(PlayerProfileActivity profile) {
        // The edit fragment is whichever fragment sits in frame_layout.
        return profile.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Host's part: the user allows what the screen asked for last. */
    static void grantLastAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Granting in the application makes later permission checks pass; the callback below
        // answers the pending request itself.
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        // One GRANTED entry per requested permission, matching the array the screen asked with.
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The request code is passed back so the screen's handler matches it to its own request
        // and goes on, here to open the gallery.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** Host's part: the gallery returns a photo, then the crop screen crops it. */
    static void pickAndCrop(Activity activity) throws Exception {
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 PNG file, so the crop screen and the later decode have an image to
            // read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery's answer is a file URI to that PNG, delivered to the request the screen
        // made.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The screen answers the photo by starting the crop screen for a result.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // The crop screen's view tagged "crop" finishes the crop and sets its result.
        click(crop.getWindow().getDecorView().findViewWithTag("crop"));
        // The crop's result code and intent are handed back to the screen as its own result.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    static Dialog changePasswordDialog(View edit, String password, String confirm) {
        // The change-password link must be visible in edit mode before it is clicked.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.txt_change_password).getVisibility());
        click(edit.findViewById(R.id.txt_change_password));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_password)).setText(password);
        ((EditText) dialog.findViewById(R.id.edt_confirm_password)).setText(confirm);
        // The dialog is returned unsent; the caller clicks btn_send and can then check the
        // validation message.
        return dialog;
    }

    /** The chat user of J8 (CometChat createUser and login), as the app's login does. */
    static void cometLogin(String userId) {
        CometChat chat = CometChat.getInstance(app());
        // The callbacks are nested, so login runs only after createUser succeeds. The failure
        // callbacks do nothing, so a failure shows only as the wait below timing out after 20 s.
        chat.createUser(app(), userId, userId, "", "cometchat", "", new Callbacks() {
            @Override
            public void successCallback(JSONObject reply) {
                chat.loginWithUID(app(), userId, new Callbacks() {
                    @Override
                    public void successCallback(JSONObject reply) {
                    }

                    @Override
                    public void failCallback(JSONObject reply) {
                    }
                });
            }

            @Override
            public void failCallback(JSONObject reply) {
            }
        });
        // SessionData's id equal to the user id marks the login as done.
        TestHost.waitFor("the CometChat login", () -> userId.equals(SessionData.getInstance().getId()));
    }

    static JSONObject login(String userName, String password) throws Exception {
        return new JSONObject(TestHost.post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", password)));
    }

    /** Another verified account; returns its id. */
    static String account(String userName) throws Exception {
        TestHost.register(userName, true);
        // The login reply's data object holds the account's UserId.
        return login(userName, "secret1").getJSONObject("data").getString("UserId");
    }

    static JSONObject serverUser(String userId) throws Exception {
        // The profile sits under data.UserProfile in the reply.
        return new JSONObject(TestHost.post("/api/user/GetUserProfile", new JSONObject().put("UserId", userId)))
                .getJSONObject("data").getJSONObject("UserProfile");
    }

    static void befriend(String from, String to) throws Exception {
        TestHost.post("/api/Friends/SendFriendRequest", new JSONObject().put("UserId", from).put("FriendId", to));
        JSONObject reply = new JSONObject(TestHost.post("/api/Friends/GetUserFriendRequests", new JSONObject().put("UserId", to)));
        // Takes the receiver's first pending request, so the receiver must have no other pending
        // request for this to accept the one just sent.
        String id = reply.getJSONArray("data").getJSONObject(0).getString("FriendRequestId");
        TestHost.post("/api/Friends/AcceptRejectFriendRequest", new JSONObject().put("FriendRequestId", id).put("IsAccepted", true));
    }

    /** A post by this user in a group of their own. */
    static void post(String userId, String text) throws Exception {
        // A post needs a group, so a group created by the user is made first and its GroupId is
        // used for the feed item.
        String group = new JSONObject(TestHost.post("/api/groups/create", new JSONObject().put("CreatedBy", userId)
                .put("GroupName", "Group of " + userId).put("GroupTypeId", "2463857D-64C4-4EAA-80F9-E191FAA28EA9")))
                .getJSONObject("data").getString("GroupId");
        TestHost.post("/api/feed/Create", new JSONObject().put("GroupId", group).put("UserId", userId).put("FeedText", text));
    }
}
