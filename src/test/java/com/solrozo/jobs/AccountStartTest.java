/*
 * Drives the app's login, social sign-in, password reset, sign-up, phone verification and chat
 * account flows in Robolectric against the TestHost server. Each test opens a screen and feeds it
 * input through views, dialogs or hand-delivered activity results. It then waits with
 * TestHost.waitFor for the asynchronous replies. Results are read back through helpers: the next
 * started screen, the user stored in MyPrefrences, the snackbar text, and JSON queries to the
 * server. Three shadows swap Facebook Graph requests, Google sign-out and the Geocoder for host
 * answers. setUp resets the static state these share before each test.
 */
package com.solrozo.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.Web.Model.UserData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.LoginActivity;
import com.solrozo.activities.OTPActivity;
import com.solrozo.resource.Constants;
import com.solrozo.stubs.SignInHost;
import com.solrozo.stubserver.ServerAccess;
import com.solrozo.ui_components.MessageUtilDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J8: logging in, social sign-in, forgotten password, sign-up, phone verification and the chat account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountStartTest.ShadowGraphRequest.class, AccountStartTest.ShadowGoogleSignInApi.class,
        AccountStartTest.ShadowHostGeocoder.class}, instrumentedPackages = {"com.facebook", "com.google.android.gms.auth"})
public class AccountStartTest {
    // The Robolectric application, taken afresh in setUp; preferences, permissions, the location
    // service and the cache directory are all reached through it.
    private Application app;

    // Runs before each test, so each starts with no stored user, no snackbar and no geocoder
    // address.
    @Before
    public void setUp() {
        TestHost.server();
        app = RuntimeEnvironment.getApplication();
        // MyPrefrences and MessageUtilDialog keep their state in static fields, which outlive a test.
        MyPrefrences.getInstance(app).clearUserData(null, app);
        // shownMessage reads this field, so clearing it makes it return null until the app shows a
        // new message; a leftover snackbar would satisfy the waits on a refusal at once.
        MessageUtilDialog.snackbar = null;
        // With no address the shadow geocoder returns an empty list, so only tests that call
        // placeDevice with a city get one.
        ShadowHostGeocoder.address = null;
        TestHost.enableClicks();
    }

    // ---- J2 log in -------------------------------------------------------------------------------------------------

    @Test
    public void loginWithUserNameGoesHome() {
        // true registers an already active account; the OTP test below registers with false and
        // lands on OTPActivity instead.
        TestHost.register("loginName", true);
        LoginActivity activity = loginScreen();
        logIn(activity, "loginName", "secret1");
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        assertEquals("loginName", storedUser().getUserName());
        assertTrue(MyPrefrences.getInstance(app).isActiveUser());
    }

    @Test
    public void loginWithEmailOfUnverifiedAccountGoesToOtp() {
        TestHost.register("loginPending", false);
        LoginActivity activity = loginScreen();
        // The email form of the account, the user name plus @example.com, reaches the same account
        // as the user name does.
        logIn(activity, "loginPending@example.com", "secret1");
        assertEquals(OTPActivity.class.getName(), nextScreen(activity));
        assertFalse(storedUser().isActive());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        TestHost.register("loginWrong", true);
        LoginActivity activity = loginScreen();
        logIn(activity, "loginWrong", "not-the-password");
        // The refusal arrives asynchronously as a snackbar, so the test waits for it; the null
        // stored user shows nothing was saved on failure.
        TestHost.waitFor("the refusal", () -> shownMessage() != null);
        assertEquals("Invalid user name or password.", shownMessage());
        assertNull(storedUser());
    }

    // ---- J3 / J4 social sign-in ------------------------------------------------------------------------------------

    @Test
    public void googleSignInAsksCityAndGoesToOtp() {
        // The account SignInHost installs is what the Google result and the Graph shadow answer
        // with; its photo URL points into the server's Uploads folder.
        SignInHost.install("g-3001", "Gina Google", "gina@example.com", TestHost.server().url() + "/Uploads/gina.jpg");
        // The geocoder will report Chicago, which the city dialog is checked to show prefilled.
        placeDevice("Chicago", "Illinois");
        LoginActivity activity = googleSignIn();
        Dialog cityDialog = waitForDialog(R.id.edt_city);
        assertEquals("Chicago", ((EditText) cityDialog.findViewById(R.id.edt_city)).getText().toString());
        cityDialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(OTPActivity.class.getName(), nextScreen(activity));
        UserData user = storedUser();
        assertEquals("g-3001", user.getUserName());
        assertEquals("Google", user.getLoggedInAccount());
        assertEquals("Chicago", user.getCity());
        // Social accounts are stored with Constants.SOCIAL_MEDIA_PASSWORD rather than a typed one.
        assertEquals(Constants.SOCIAL_MEDIA_PASSWORD, MyPrefrences.getInstance(app).getPassword());
    }

    @Test
    public void facebookSignInOfKnownAccountGoesHome() throws Exception {
        SignInHost.install("fb-4001", "Fred Book", "fred@example.com", TestHost.server().url() + "/Uploads/fred.jpg");
        // Fred signed in with Facebook before, gave his city and verified his phone.
        TestHost.post("/api/user/ExternalLogin", new JSONObject().put("UserName", "fb-4001")
                .put("LoggedInAccount", "Facebook").put("Email", "fred@example.com").put("City", "Austin")
                .put("FirstName", "Fred").put("LastName", "Book"));
        // Making the account known and activating it on the server beforehand is what lets this
        // path skip the city dialog and OTP and go straight home.
        ServerAccess.activate(TestHost.server(), "fb-4001");
        LoginActivity activity = loginScreen();
        // Facebook's login result is delivered to the activity by hand, with the request code
        // SignInHost provides; the Graph request it sets off is answered by ShadowGraphRequest.
        shadowOf(activity).callOnActivityResult(SignInHost.facebookLoginRequestCode(), Activity.RESULT_OK,
                SignInHost.facebookLoginResult("email"));
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        assertEquals("fb-4001", storedUser().getUserName());
        assertEquals("Austin", storedUser().getCity());
    }

    // ---- J5 forgotten password -------------------------------------------------------------------------------------

    @Test
    public void forgotPasswordByUserNameSetsNewPassword() throws Exception {
        TestHost.register("forgetful", true);
        Dialog dialog = forgotPasswordDialog(loginScreen());
        ((EditText) dialog.findViewById(R.id.edt_email_id)).setText("forgetful");
        dialog.findViewById(R.id.btn_send).performClick();
        TestHost.waitFor("the reply", () -> shownMessage() != null);
        assertEquals("A new password has been sent to your email.", shownMessage());
        // The old password secret1 no longer logs in after the reset, which shows the server
        // really changed it.
        String login = TestHost.post("/api/User/Login", new JSONObject().put("UserName", "forgetful").put("Password", "secret1"));
        assertTrue(login, login.contains("Invalid user name or password."));
    }

    @Test
    public void forgotPasswordRefusesEmptyOrMalformedField() {
        Dialog dialog = forgotPasswordDialog(loginScreen());
        // With the field empty the check fails before any request is sent, so the message is there
        // at once without waiting.
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("Please fill username", shownMessage());
        ((RadioButton) dialog.findViewById(R.id.rb_email)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.edt_email_id)).setText("not-an-email");
        dialog.findViewById(R.id.btn_send).performClick();
        assertEquals("Please enter valid email id.", shownMessage());
    }

    /** Leaving the login screen before the reply still closes the progress dialog. */
    @Test
    public void leavingBeforeTheReplyClosesTheProgressDialog() throws Exception {
        TestHost.register("forgetful2", true);
        // The controller is kept so the test can drive the activity's lifecycle itself.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog dialog = forgotPasswordDialog(controller.get());
        ((EditText) dialog.findViewById(R.id.edt_email_id)).setText("forgetful2");
        dialog.findViewById(R.id.btn_send).performClick();
        // Right after Send, the latest dialog is the progress dialog of the pending request.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The activity is destroyed while the reply is still outstanding; the wait then passes
        // only once the progress dialog is dismissed.
        controller.pause().stop().destroy();
        TestHost.waitFor("the progress dialog closed", () -> !progress.isShowing());
    }

    // ---- J6 sign-up ------------------------------------------------------------------------------------------------

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded for real
    public void registerWithGalleryPhotoGoesToOtp() throws Exception {
        placeDevice("Portland", "Oregon");
        LoginActivity activity = loginScreen();
        View form = registerForm(activity);
        // The form fills the city asynchronously from the device location and the shadow geocoder,
        // so the test waits for Portland.
        TestHost.waitFor("the city from the location", () -> "Portland".equals(text(form, R.id.city_edittext)));

        // Photo from the gallery: the first use asks for the storage permission, then the picker and the crop open.
        form.findViewById(R.id.rl_add_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choose_image_gallery).performClick();
        // Robolectric records the permission request but gives no answer, so the test grants it
        // and calls onRequestPermissionsResult itself; 0 is PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // The chooser's result carries the Uri of the test image, which makes the app start the
        // cropper next.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(galleryImage()));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen is built from the app's own intent; the view tagged crop is clicked, and
        // the cropper's result code and intent are handed back to the login activity.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.getWindow().getDecorView().findViewWithTag("crop").performClick();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        fillForm(form, "rita");
        form.findViewById(R.id.birthday_edittext).performClick();
        // The birthday picker opens as a popup window; its CONFIRM button is found by label, and
        // the date it confirms is checked below as 1988-10-27.
        findButton(shadowOf(app).getLatestPopupWindow().getContentView(), "CONFIRM").performClick();
        ((RadioButton) form.findViewById(R.id.radioF)).setChecked(true);
        Spinner level = form.findViewById(R.id.sp_playing_level);
        level.setSelection(1);
        // The spinner's selection is not read back at once, so the test waits until position 1 is
        // reported before continuing.
        TestHost.waitFor("the level chosen", () -> level.getSelectedItemPosition() == 1);
        form.findViewById(R.id.btn_continue).performClick();

        assertEquals(OTPActivity.class.getName(), nextScreen(activity));
        // The account is checked on the server rather than in the app: city from the geocoder,
        // gender from the radio, the uploaded photo path, and still inactive until OTP.
        JSONObject user = accountByEmail("rita@example.com");
        assertEquals("Portland", user.getString("City"));
        assertEquals("Female", user.getString("Gender"));
        assertEquals("1988-10-27", user.getString("Birthday"));
        assertEquals(level.getSelectedItem(), user.getString("PlayingLevel"));
        assertTrue(user.getString("ProfilePic").contains("Uploads/"));
        assertFalse(user.getBoolean("IsActive"));
        // The state from the geocoder's admin area, Oregon, is the chat group the new account must
        // join.
        assertTrue(memberOfGroup("Oregon", user.getString("UserId")));
    }

    @Test
    public void duplicateUserNameShowsServerMessage() {
        TestHost.register("takenName", true);
        // Location permission and a position are set, but the geocoder returns no address, so the
        // city stays empty until typed.
        placeDevice(null, null); // the geocoder finds no address here: the city is typed by hand
        LoginActivity activity = loginScreen();
        View form = registerForm(activity);
        fillForm(form, "takenName");
        ((EditText) form.findViewById(R.id.birthday_edittext)).setText("Oct 27,1988");
        ((EditText) form.findViewById(R.id.email_edittext)).setText("other@example.com");
        ((EditText) form.findViewById(R.id.city_edittext)).setText("Denver");
        form.findViewById(R.id.btn_continue).performClick();
        TestHost.waitFor("the refusal", () -> shownMessage() != null);
        assertEquals("This user name is already taken.", shownMessage());
        assertNull(storedUser());
    }

    // ---- J7 phone verification -------------------------------------------------------------------------------------

    @Test
    public void verifyPhoneByOtpGoesHome() {
        OTPActivity activity = otpScreenFor("otpUser");
        // ServerAccess.sentCode reads the code the server issued for this user, so the correct
        // code is entered.
        enterCode(activity, ServerAccess.sentCode(TestHost.server(), "otpUser"));
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        assertTrue(storedUser().isActive());
        assertTrue(MyPrefrences.getInstance(app).isActiveUser());
    }

    @Test
    public void wrongOtpCodeShowsServerMessage() {
        OTPActivity activity = otpScreenFor("otpWrong");
        String code = ServerAccess.sentCode(TestHost.server(), "otpWrong");
        // Picks a six-digit code sure to differ from the real one: if the real code is 111111,
        // 222222 is sent, else 111111.
        enterCode(activity, code.equals("111111") ? "222222" : "111111");
        TestHost.waitFor("the refusal", () -> shownMessage() != null);
        assertEquals("The verification code is not valid.", shownMessage());
        assertFalse(storedUser().isActive());
    }

    // ---- J8 chat account -------------------------------------------------------------------------------------------

    @Test
    public void chatAccountJoinsExistingStateGroupAndBefriendsSuperUsers() throws Exception {
        // The Texas group exists before sign-in, so the account must join it; groupsNamed below
        // checks no second Texas group was made.
        TestHost.post("/api/v2/createGroup", new JSONObject().put("name", "Texas"));
        SignInHost.install("g-8001", "Tex Player", "tex@example.com", TestHost.server().url() + "/Uploads/tex.jpg");
        placeDevice("Houston", "Texas");
        LoginActivity activity = googleSignIn();
        waitForDialog(R.id.edt_city).findViewById(R.id.btn_submit).performClick();
        assertEquals(OTPActivity.class.getName(), nextScreen(activity));

        String uid = storedUser().getUserID();
        // The chat user is looked up by the UserId the app stored.
        JSONObject chatUser = new JSONObject(TestHost.post("/api/v2/getUser", new JSONObject().put("UID", uid)))
                .getJSONObject("success").getJSONObject("data");
        assertEquals("Tex Player", chatUser.getString("name"));
        // The \A delimiter makes Scanner return the whole response body as one token.
        JSONArray superUsers = new JSONObject(new Scanner(new URL(TestHost.server().url() + "/api/user/GetSuperusers").openStream()).useDelimiter("\\A").next()).getJSONArray("data");
        assertTrue(superUsers.length() > 0);
        for (int i = 0; i < superUsers.length(); i++) {
            // Every superuser's id must appear in the new chat user's friends list.
            assertTrue(chatUser.getJSONArray("friends").toString().contains(superUsers.getJSONObject(i).getString("UserId")));
        }
        assertTrue(memberOfGroup("Texas", uid));
        assertEquals(1, groupsNamed("Texas"));
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    private LoginActivity loginScreen() {
        // setup() runs the activity through create, start and resume, so its views exist when
        // returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void logIn(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.edt_email_id)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    // Hands SignInHost's Google result straight to the fragment tagged LoginFragment with request
    // code 7, bypassing the activity.
    private LoginActivity googleSignIn() {
        LoginActivity activity = loginScreen();
        activity.getSupportFragmentManager().findFragmentByTag("LoginFragment")
                .onActivityResult(7, Activity.RESULT_OK, SignInHost.googleSignInResult());
        return activity;
    }

    private static Dialog forgotPasswordDialog(LoginActivity activity) {
        activity.findViewById(R.id.txt_forgot_password).performClick();
        // The click opens the dialog synchronously, so it is the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    // Waits until the sign-up fragment is attached, has a view, and its level spinner holds more
    // than one item, so that selecting position 1 later is possible.
    private static View registerForm(LoginActivity activity) {
        activity.findViewById(R.id.txt_signup).performClick();
        TestHost.waitFor("the playing levels", () -> {
            Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.profile_setup_fragment_container);
            return form != null && form.getView() != null
                    && ((Spinner) form.getView().findViewById(R.id.sp_playing_level)).getCount() > 1;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.profile_setup_fragment_container).getView();
    }

    private static void fillForm(View form, String userName) {
        ((EditText) form.findViewById(R.id.first_name_edittext)).setText("Rita");
        ((EditText) form.findViewById(R.id.last_name_edittext)).setText("Rim");
        ((EditText) form.findViewById(R.id.username_edittext)).setText(userName);
        ((EditText) form.findViewById(R.id.email_edittext)).setText(userName.toLowerCase(Locale.ROOT) + "@example.com");
        ((EditText) form.findViewById(R.id.password_edittext)).setText("hoops123");
        ((EditText) form.findViewById(R.id.password_match_edittext)).setText("hoops123");
    }

    // Registers an inactive account, logs in against the server directly, and stores the reply's
    // data as the current user, so OTPActivity opens for that user. It then submits a phone number
    // and waits for the six code boxes.
    private OTPActivity otpScreenFor(String userName) {
        TestHost.register(userName, false);
        try {
            String reply = TestHost.post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", "secret1"));
            MyPrefrences.getInstance(app).setUserData(UserData.create(new JSONObject(reply).getJSONObject("data").toString()), app);
        } catch (Exception e) {
            // The JSON calls throw checked exceptions; wrapping them fails the test without every
            // caller declaring them.
            throw new AssertionError(e);
        }
        OTPActivity activity = Robolectric.buildActivity(OTPActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_country_code)).setText("+1");
        ((EditText) activity.findViewById(R.id.ed_number_field)).setText("555 123 4567");
        activity.findViewById(R.id.btn_cnfm_code).performClick();
        TestHost.waitFor("the code screen", () -> activity.findViewById(R.id.ed_char_1) != null);
        return activity;
    }

    // One character goes into each of the six boxes; a code shorter than six characters makes
    // substring throw.
    private static void enterCode(OTPActivity activity, String code) {
        int[] boxes = {R.id.ed_char_1, R.id.ed_char_2, R.id.ed_char_3, R.id.ed_char_4, R.id.ed_char_5, R.id.ed_char_6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    /** The device stands in one place; the host's geocoder knows this city and state for it (none when null). */
    private void placeDevice(String city, String state) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.52);
        here.setLongitude(-122.68);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // With null, the address stays as setUp left it, null, so the geocoder finds nothing.
        if (city != null) {
            ShadowHostGeocoder.address = new Address(Locale.US);
            ShadowHostGeocoder.address.setLocality(city);
            ShadowHostGeocoder.address.setAdminArea(state);
        }
    }

    /** A photo in the gallery (a small image file). */
    private Uri galleryImage() throws Exception {
        // Writes a 40 by 30 JPEG at quality 90 into the cache directory and returns its file Uri
        // for the gallery result.
        File file = new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    // The latest dialog must both be showing and hold the given view, since another dialog, such
    // as a progress dialog, may be the latest one first.
    private static Dialog waitForDialog(int viewId) {
        TestHost.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the app to open its next own screen and names it. */
    private static String nextScreen(Activity activity) {
        // A one-element array lets the lambda record the result, since locals it captures must be
        // effectively final.
        String[] next = new String[1];
        TestHost.waitFor("the next screen", () -> {
            // Each call takes the next intent off Robolectric's queue of started activities; those
            // outside com.solrozo.activities, such as the gallery chooser, are skipped.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getClassName().startsWith("com.solrozo.activities")) {
                next[0] = started.getComponent().getClassName();
            }
            return next[0] != null;
        });
        return next[0];
    }

    private UserData storedUser() {
        // Returns null when no user is stored, which the refusal tests rely on.
        return MyPrefrences.getInstance(app).getUerData(app);
    }

    private static String shownMessage() {
        // Reads the text of the last snackbar the app showed through MessageUtilDialog, or null if
        // none since setUp.
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Depth-first search in child order for the first Button whose text equals the label; returns
    // null if no button matches.
    private static Button findButton(View root, String label) {
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Returns the first account the server lists for the email; an empty list makes getJSONObject
    // throw and fail the test.
    private static JSONObject accountByEmail(String email) throws Exception {
        return new JSONObject(TestHost.post("/api/user/GetByEmail", new JSONObject().put("Email", email)))
                .getJSONArray("data").getJSONObject(0);
    }

    private static JSONArray chatGroups() throws Exception {
        return new JSONObject(TestHost.post("/api/v2/getGroupList", new JSONObject()))
                .getJSONObject("success").getJSONArray("data");
    }

    private static boolean memberOfGroup(String name, String uid) throws Exception {
        JSONArray groups = chatGroups();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            // The id is matched with its quotes, so uid 12 does not match a member list holding
            // only 123.
            if (group.getString("group_name").equals(name) && group.getJSONArray("members").toString().contains("\"" + uid + "\"")) {
                return true;
            }
        }
        return false;
    }

    // Counts the groups carrying exactly this name; duplicates count separately.
    private static int groupsNamed(String name) throws Exception {
        JSONArray groups = chatGroups();
        int count = 0;
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getString("group_name").equals(name)) {
                count++;
            }
        }
        return count;
    }

    /** The host's part of Facebook's Graph API: a request is answered for the account SignInHost installed. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * The GraphRequest instance this shadow stands for.
         */
        @RealObject
        GraphRequest real;

        @Implementation
        public GraphRequestAsyncTask executeAsync() {
            final GraphRequest request = real;
            // The answer is posted to the main looper, so it arrives after executeAsync returns,
            // as a real asynchronous request would; callers receive no task object.
            new Handler(Looper.getMainLooper()).post(() -> SignInHost.answer(request));
            return null;
        }
    }

    /** The host's Play services: signing the Google account out succeeds (no Play services here to connect to). */
    @Implements(className = "com.google.android.gms.auth.api.signin.internal.zzf")
    public static class ShadowGoogleSignInApi {
        @Implementation
        public PendingResult<Status> signOut(GoogleApiClient client) {
            // Reports success immediately without any connection.
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    }

    /** The host's geocoding service: the address known for where the test put the device, if any. */
    @Implements(Geocoder.class)
    public static class ShadowHostGeocoder {
        /**
         * Shared by every geocoder instance in the test; setUp clears it and placeDevice sets it.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns either the one stored address or
            // an empty list.
            List<Address> found = new ArrayList<>();
            if (address != null) {
                found.add(address);
            }
            return found;
        }
    }
}
