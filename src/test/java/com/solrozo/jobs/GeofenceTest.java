package com.solrozo.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.solrozo.GeoFancingDetection.GeofenceBroadcastReceiver;
import com.solrozo.HoopMap;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.Web.Response.ResponseLogin;
import com.solrozo.activities.DialogActivity;
import com.solrozo.activities.GeoFencingActivity;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.SplashActivity;
import com.solrozo.fcm.MyFirebaseInstanceIDService;
import com.solrozo.fragments.CourtDetailFragment;
import com.solrozo.services.CurrentLocationUpdateService;
import com.solrozo.ui_components.MessageUtilDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25, J26, J28: a court's geofence area, geofences of the nearest courts, location updates while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /** J25: the court's creator marks three corners on its detail's Geofence screen and saves; reopened, they are shown. */
    @Test
    public void creatorMarksAndSavesTheFencingArea() {
        String me = signIn("fence25");
        addCourt(me, "Fence25 Court", -25.0, -25.0);
        HomeActivity home = openHome(-25.0, -25.0);
        click(openDetail(home, "Fence25 Court").getView().findViewById(R.id.btn_geo_fancing));
        GeoFencingActivity area = Robolectric.buildActivity(GeoFencingActivity.class, waitStarted(GeoFencingActivity.class)).setup().get();
        GoogleMap map = map(area);
        settle();
        map.clickMap(new LatLng(-25.001, -25.001));
        map.clickMap(new LatLng(-25.001, -24.999));
        map.clickMap(new LatLng(-24.999, -25.0));
        withText(area.getWindow().getDecorView(), "Save").performClick();
        TestHost.waitFor("the area to be saved", area::isFinishing);

        click(openDetail(home, "Fence25 Court").getView().findViewById(R.id.btn_geo_fancing));
        GeoFencingActivity again = Robolectric.buildActivity(GeoFencingActivity.class, waitStarted(GeoFencingActivity.class)).setup().get();
        GoogleMap shown = map(again);
        TestHost.waitFor("the saved points", () -> points(shown).size() == 3);
        assertEquals(-24.999, points(shown).get(2).getPosition().latitude, 1e-9);
    }

    /** J25's rule: a user who is neither the creator, premium nor a super user gets the alert; a super user gets in. */
    @Test
    public void othersGetTheAlertSuperUsersGetIn() {
        addCourt(signIn("fence25owner"), "Fence25b Court", -26.0, -26.0);
        signIn("fence25other");
        HomeActivity home = openHome(-26.0, -26.0);
        click(openDetail(home, "Fence25b Court").getView().findViewById(R.id.btn_geo_fancing));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You should be super or admin or premium user to create and view fencing area!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(started(GeoFencingActivity.class));

        signInAs("hoopadmin", "hoopadmin-pass");
        HomeActivity admin = openHome(-26.0, -26.0);
        click(openDetail(admin, "Fence25b Court").getView().findViewById(R.id.btn_geo_fancing));
        assertNotNull(started(GeoFencingActivity.class));
    }

    /**
     * J26: Home registers geofences for the nearest courts where they are; entering one checks the user in and
     * prompts with the players there; Yes opens the court's detail.
     */
    @Test
    public void enteringANearCourtPromptsAndOpensItsDetail() throws Exception {
        String courtId = addCourt(signIn("fence26a"), "Fence26 Court", -27.0, -27.0);
        TestHost.post("/api/User/GeofenceCheckin", new JSONObject().put("UserId", signIn("fence26b")).put("CourtId", courtId));
        signIn("fence26");
        HomeActivity home = openHome(-27.0, -27.0);
        TestHost.waitFor("the nearest courts", () -> home.listCourtsClosest20 != null);
        CourtData nearest = home.listCourtsClosest20.get(0);
        assertEquals(courtId, nearest.getCourtId());
        assertEquals(-27.0, nearest.getLatitude(), 1e-9);
        assertEquals(-27.0, nearest.getLongitude(), 1e-9);

        enter(courtId, -27.001, -27.0);
        DialogActivity prompt = Robolectric.buildActivity(DialogActivity.class, waitStarted(DialogActivity.class)).setup().get();
        assertEquals("You are near Fence26 Court 1 is playing there now.",
                ((TextView) prompt.findViewById(R.id.txt_heading_conformation)).getText().toString());
        prompt.findViewById(R.id.txt_yes).performClick();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, waitStarted(HomeActivity.class)).setup().get();
        TestHost.waitFor("the court's detail", () -> shows(again.courtDetailFragment, "Fence26 Court"));
    }

    /** J26 with the app in the background: a notification that opens Home on the entered court. */
    @Test
    public void enteringInTheBackgroundNotifies() throws Exception {
        String courtId = addCourt(signIn("fence26c"), "Fence26c Court", -28.0, -28.0);
        HomeActivity home = openHome(-28.0, -28.0);
        TestHost.waitFor("the nearest courts", () -> home.listCourtsClosest20 != null);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, new String[]{app().getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        enter(courtId, -28.0, -28.001);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        TestHost.waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("You are near Fence26c Court", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(courtId, ((CourtData) tap.getSerializableExtra("court_data")).getCourtId());
    }

    /** J28: the location service Splash starts keeps the app's current position on each new fix. */
    @Test
    public void locationServiceKeepsTheCurrentPosition() {
        signIn("fence28");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.waitFor("Splash to route", splash::isFinishing);
        Intent service = shadowOf(splash).getNextStartedService();
        Robolectric.buildService(CurrentLocationUpdateService.class, service).create().startCommand(0, 1);

        location(40.1, -73.1);
        assertEquals(40.1, HoopMap.getInstance().getmCurrentLatLng().latitude, 1e-9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        location(40.2, -73.2);
        assertEquals(-73.2, HoopMap.getInstance().getmCurrentLatLng().longitude, 1e-9);
    }

    // ---- helpers (SignalTest and PickCourtTest use them too) -----------------------------------------------------

    /** Robolectric makes a new application for each test, so it is looked up each time. */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs this user in (a new verified account); returns the user's id. */
    static String signIn(String userName) {
        TestHost.server();
        return TestHost.signIn(app(), userName).getLoginData().getUserID();
    }

    /** Stores an existing account (such as the seeded super user) as the signed-in user, as LoginFragment does. */
    static void signInAs(String userName, String password) {
        try {
            String reply = TestHost.post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", password));
            MyPrefrences.getInstance(app()).setUserData(new Gson().fromJson(reply, ResponseLogin.class).getLoginData(), app());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Adds a court as CreateCourtFragment does (Court/AddUpdateCourt); returns its id. */
    static String addCourt(String userId, String name, double lat, double lng) {
        try {
            return new JSONObject(TestHost.post("/api/Court/AddUpdateCourt", new JSONObject().put("UserId", userId)
                    .put("CourtName", name).put("CourtType", "Outdoor").put("Latitude", lat).put("Longitude", lng)))
                    .getJSONObject("data").getString("CourtId");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Home as the app opens it for the signed-in user, location allowed; the host then delivers a fix here. */
    static HomeActivity openHome(double lat, double lng) {
        // As in a new process: no message bar from an earlier test, clicks on.
        MessageUtilDialog.snackbar = null;
        TestHost.enableClicks();
        TestHost.createProviders();
        TestHost.bindChatService(app());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        TestHost.waitFor("the map to ask for locations", () -> !shadowOf(manager).getLocationUpdateListeners().isEmpty());
        location(lat, lng);
        return home;
    }

    /** Host's part: a GPS fix at this position. */
    static void location(double lat, double lng) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here(lat, lng));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Location here(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Taps the map's panel of the nearest court (shown once the courts are on the map) and waits for its detail. */
    static CourtDetailFragment openDetail(HomeActivity home, String courtName) {
        TestHost.waitFor("the court's panel", () -> home.findViewById(R.id.root_marker_detail).getVisibility() == View.VISIBLE
                && courtName.equals(((TextView) home.findViewById(R.id.txt_court_name)).getText().toString()));
        home.findViewById(R.id.root_marker_detail).performClick();
        TestHost.waitFor("the court's detail", () -> shows(home.courtDetailFragment, courtName));
        settle();
        return home.courtDetailFragment;
    }

    /**
     * Taps a view. ButterKnife's click listeners stay off after a tap until a post to the main looper turns them on
     * again (for every later test too), so the looper is run right after.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(CourtDetailFragment detail, String courtName) {
        return detail != null && detail.getView() != null
                && courtName.equals(((TextView) detail.getView().findViewById(R.id.txtCourtName)).getText().toString());
    }

    /** Waits until the app's requests have all been answered and their replies handled. */
    static void settle() {
        OkHttpClient client = (OkHttpClient) APIClient.getClient().callFactory();
        TestHost.waitFor("the app's requests", () -> client.dispatcher().runningCallsCount() == 0);
    }

    /** The next activity the app started of this type (others started before it are passed over), or null. */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    static Intent waitStarted(Class<? extends Activity> type) {
        Intent[] intent = new Intent[1];
        TestHost.waitFor(type.getSimpleName() + " to start", () -> (intent[0] = started(type)) != null);
        return intent[0];
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static GoogleMap map(Activity activity) {
        SupportMapFragment fragment = (SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        TestHost.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    static List<Marker> points(GoogleMap map) {
        List<Marker> points = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().startsWith("Point ")) {
                points.add(marker);
            }
        }
        return points;
    }

    /**
     * Host's part: Play services sends the app's geofence PendingIntent (the one Home registered) filled in with an
     * ENTER transition of this court's geofence, as GeofencingEvent.fromIntent reads it.
     */
    static void enter(String courtId, double lat, double lng) throws Exception {
        PendingIntent fences = PendingIntent.getBroadcast(app(), 0, new Intent(app(), GeofenceBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE);
        assertNotNull("no geofences registered", fences);
        Geofence geofence = new Geofence.Builder().setRequestId(courtId).setCircularRegion(lat, lng, 1609f)
                .setExpirationDuration(43200000).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        Parcel parcel = Parcel.obtain();
        ((android.os.Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> triggering = new ArrayList<>();
        triggering.add(parcel.marshall());
        parcel.recycle();
        Intent event = new Intent();
        event.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER);
        event.putExtra("com.google.android.location.intent.extra.geofence_list", triggering);
        event.putExtra("com.google.android.location.intent.extra.triggering_location", here(lat, lng));
        fences.send(app(), 0, event);
        settle();
    }
}
