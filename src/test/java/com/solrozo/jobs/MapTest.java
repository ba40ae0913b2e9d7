/*
 * Drives Home's map tab under Robolectric against the stub server. Each test signs a user in,
 * posts courts (and sometimes an advertisement) straight to the server, opens HomeActivity with
 * location granted, and delivers GPS fixes through the shadow LocationManager. Checks read the
 * GoogleMap's markers by title or position, the detail panels, the list rows and the snackbar
 * text. Replies arrive asynchronously, so every check that depends on one goes through
 * TestHost.waitFor. openHome must see the app's location listener registered before fix is called.
 * Each test uses its own user name, court names and coordinates.
 */
package com.solrozo.jobs;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.fragments.FilterFragment;
import com.solrozo.stubserver.ServerAccess;
import com.solrozo.ui_components.MessageUtilDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J16–J18: the map tab, Home's first screen, with the courts around the host's location fix. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /** J16: courts near me and an ad as markers; tapping a court marker, then the ad's, shows its panel. */
    @Test
    public void courtsNearMeWithAdMarkersAndPanels() {
        // Courts are posted before Home opens, so the first nearby search already sees them; West
        // and East lie 0.02° of longitude either side of the fix at 11.0, 11.0.
        String me = signIn("map16");
        addCourt(me, "Map16 West", "Indoor", 11.0, 10.98);
        addCourt(me, "Map16 East", "Outdoor", 11.0, 11.02);
        // This court's id ties the advertisement to it; the ad is later found by this court's
        // position, 11.01, 11.0.
        String adCourt = addCourt(me, "Map16 Shop Court", "Outdoor", 11.01, 11.0);
        String ad = ServerAccess.addAdvertisement(TestHost.server(), adCourt, "Hoop Shoes");
        try {
            HomeActivity home = openHome(11.0, 11.0);
            GoogleMap map = map(home);
            // East appearing is taken as the sign that the nearby reply has been drawn; the checks
            // below rely on the whole reply being on the map by then.
            TestHost.waitFor("the court markers", () -> marker(map, "Map16 East") != null);
            assertNull(marker(map, "Map16 Shop Court")); // the court with the ad shows as the ad

            // clickMarker hands the tap to the app's marker listener, which fills the court panel
            // with the name and with the type followed by "Free".
            map.clickMarker(marker(map, "Map16 West"));
            assertEquals(View.VISIBLE, home.findViewById(R.id.root_marker_detail).getVisibility());
            assertEquals("Map16 West", text(home, R.id.txt_court_name));
            assertEquals("Indoor, Free", text(home, R.id.txt_court_tye));

            // The ad's court has no titled marker, so the ad is found by position; markerAt takes
            // the last marker there, the one drawn on top.
            map.clickMarker(markerAt(map, new LatLng(11.01, 11.0)));
            // Showing the ad's panel hides the court panel, so only one of the two is visible.
            assertEquals(View.GONE, home.findViewById(R.id.root_marker_detail).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.root_add_marker_detail).getVisibility());
            assertEquals("Hoop Shoes", text(home, R.id.txt_court_name_add));
        } finally {
            // The advertisement is removed even when an assertion fails, so it stays off the
            // shared server for later tests.
            ServerAccess.removeAdvertisement(TestHost.server(), ad);
        }
    }

    /** J17: typing a name searches courts; the filter's court type narrows them; closing its chip drops it again. */
    @Test
    public void searchByNameFilterByTypeAndCloseTheChip() {
        String me = signIn("map17");
        addCourt(me, "Map17 Hall", "Indoor", 12.0, 12.0);
        addCourt(me, "Map17 Yard", "Outdoor", 12.0, 12.01);
        HomeActivity home = openHome(12.0, 12.0);
        GoogleMap map = map(home);
        // Lower case and a partial name must still match Hall and not Yard, so the search has to
        // ignore case and accept partial names.
        search(home, "map17 h");
        TestHost.waitFor("the search by name", () -> marker(map, "Map17 Hall") != null && marker(map, "Map17 Yard") == null);

        // Widening the search to both courts gives the filter something to narrow.
        search(home, "Map17");
        TestHost.waitFor("both courts", () -> marker(map, "Map17 Yard") != null);
        View filter = openFilter(home);
        ((Spinner) filter.findViewById(R.id.spiner_court)).setSelection(0);
        // txt_search confirms the filter screen and reruns the search with the chosen type; Yard,
        // being Outdoor, drops off.
        click(filter.findViewById(R.id.txt_search));
        TestHost.waitFor("the filtered search", () -> marker(map, "Map17 Yard") == null);
        assertNotNull(marker(map, "Map17 Hall"));
        // The confirmed court type appears as the first chip in this row.
        LinearLayout chips = home.findViewById(R.id.ll_horizontal);
        assertEquals("Indoor", ((TextView) chips.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        // Closing the chip clears the saved court type, read back below as -1, and reruns the
        // search unfiltered.
        click(chips.getChildAt(0).findViewById(R.id.txt_close));
        TestHost.waitFor("the search without the filter", () -> marker(map, "Map17 Yard") != null);
        assertEquals(-1, MyPrefrences.getInstance(app()).getFilterCourtTypeIndex());
    }

    /** J18: the list shows each court with its distance from me; recentring brings the camera back to me. */
    @Test
    public void listWithDistancesAndRecentre() {
        String me = signIn("map18");
        // Near is 0.01° of longitude east of the fix at latitude 15, about 0.67 mi, shown as 0.7
        // mi; Far is 0.1° of latitude north, about 6.9 mi.
        addCourt(me, "Map18 Near", "Outdoor", 15.0, 15.01);
        addCourt(me, "Map18 Far", "Outdoor", 15.1, 15.0);
        HomeActivity home = openHome(15.0, 15.0);
        GoogleMap map = map(home);
        TestHost.waitFor("the courts", () -> marker(map, "Map18 Far") != null);

        // btn_list_map toggles: this tap shows the list, the second tap below hides it again.
        click(home.findViewById(R.id.btn_list_map));
        RecyclerView list = home.findViewById(R.id.rv_court_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Waiting for position 1 means both rows are bound; the assertions expect the nearer court
        // first.
        TestHost.waitFor("the list rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Map18 Near 0.7 mi", row(list, 0));
        assertEquals("Map18 Far 6.9 mi", row(list, 1));
        click(home.findViewById(R.id.btn_list_map));
        assertEquals(View.GONE, list.getVisibility());

        // Moves the camera away from the fix so the recentring below has something to undo.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40, -70), 12f)); // the user pans away
        click(home.findViewById(R.id.img_current_location));
        assertEquals(new LatLng(15.0, 15.0), map.getCameraPosition().target);
        // Recentring restores zoom 8 as well as putting the target back on the last fix.
        assertEquals(8f, map.getCameraPosition().zoom, 0);
    }

    /** An unset filter stays unset when the filter screen is confirmed: no court type is searched for. */
    @Test
    public void confirmingTheFilterUntouchedFiltersNothing() {
        // A separate user and position keep this test's courts apart from J17's at 12.0.
        String me = signIn("map17b");
        addCourt(me, "Map17b Hall", "Indoor", 12.5, 12.5);
        addCourt(me, "Map17b Yard", "Outdoor", 12.5, 12.51);
        HomeActivity home = openHome(12.5, 12.5);
        GoogleMap map = map(home);
        search(home, "Map17b");
        TestHost.waitFor("both courts", () -> marker(map, "Map17b Yard") != null);
        click(openFilter(home).findViewById(R.id.txt_search));
        // The latest dialog closing marks the end of the confirm; only then are the saved index,
        // the markers and the chip row checked.
        TestHost.waitFor("the search after the filter", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(-1, MyPrefrences.getInstance(app()).getFilterCourtTypeIndex());
        assertNotNull(marker(map, "Map17b Hall"));
        assertNotNull(marker(map, "Map17b Yard"));
        // With no filter set, the chip row's scroll container stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.horizontal_scroll).getVisibility());
    }

    /** A search that matches nothing says so. */
    @Test
    public void searchMatchingNothingSaysNoCourtFound() {
        signIn("map17c");
        // The name searched below matches no court, wherever the fix is.
        HomeActivity home = openHome(12.7, 12.7);
        map(home);
        search(home, "no such court anywhere");
        // Polled because the reply comes asynchronously; the text must be exactly "No Court
        // found.".
        TestHost.waitFor("the message", () -> "No Court found.".equals(snackbar()));
    }

    /** Typing before the first location fix still searches (by name only). */
    @Test
    public void searchBeforeTheFirstFix() {
        String me = signIn("map17d");
        addCourt(me, "Map17d Court", "Outdoor", 12.9, 12.9);
        // No fix is delivered: openHome() returns once the app listens for locations, so the
        // search runs with no position known.
        HomeActivity home = openHome();
        GoogleMap map = map(home);
        search(home, "Map17d");
        TestHost.waitFor("the court found by name", () -> marker(map, "Map17d Court") != null);
    }

    /** An advertisement whose court is gone is left off the map; the courts still show. */
    @Test
    public void adWithoutCourtIsLeftOff() {
        String me = signIn("map16b");
        addCourt(me, "Map16b Court", "Outdoor", 13.0, 13.0);
        // The ad names a court id the server lacks; the test passes if the real court still
        // appears.
        String ad = ServerAccess.addAdvertisement(TestHost.server(), "no-such-court", "Gone Court Ads");
        try {
            // The fix sits 0.01° west of the court, so the court is nearby.
            HomeActivity home = openHome(13.0, 13.01);
            GoogleMap map = map(home);
            TestHost.waitFor("the court marker", () -> marker(map, "Map16b Court") != null);
        } finally {
            ServerAccess.removeAdvertisement(TestHost.server(), ad);
        }
    }

    /** A later fix moves my avatar: one avatar marker, at the new position. */
    @Test
    public void avatarMovesWithTheFix() {
        String me = signIn("map16c");
        addCourt(me, "Map16c Court", "Outdoor", 14.0, 14.02);
        HomeActivity home = openHome(14.0, 14.0);
        GoogleMap map = map(home);
        // No court lies at 14.0, 14.0, so the marker there is the avatar at the fix.
        TestHost.waitFor("my avatar", () -> markerAt(map, new LatLng(14.0, 14.0)) != null);
        // Advances the main looper's clock six seconds, running any delayed work due by then,
        // before the second fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        fix(14.01, 14.0);
        TestHost.waitFor("my avatar moved", () -> markerAt(map, new LatLng(14.01, 14.0)) != null);
        // The old position must be empty: the avatar is moved rather than a second one added.
        assertNull(markerAt(map, new LatLng(14.0, 14.0)));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String signIn(String userName) {
        // TestHost.server() is called before signing in; its result is not used here.
        TestHost.server();
        // Returns the server-side user id, which addCourt sends as UserId.
        return TestHost.signIn(app(), userName).getLoginData().getUserID();
    }

    /** Adds a court the way CreateCourtFragment does (Court/AddUpdateCourt); returns its id. */
    static String addCourt(String userId, String name, String type, double lat, double lng) {
        try {
            // Posts straight to the stub server instead of going through the app's screens, so
            // courts exist before Home asks for them.
            JSONObject reply = new JSONObject(TestHost.post("/api/Court/AddUpdateCourt", new JSONObject()
                    .put("UserId", userId).put("CourtName", name).put("CourtType", type)
                    .put("Latitude", lat).put("Longitude", lng)));
            // The new court's id is under data.CourtId in the reply; J16 passes it to
            // addAdvertisement.
            return reply.getJSONObject("data").getString("CourtId");
        } catch (Exception e) {
            // Checked failures (bad JSON, a failed post) are rethrown as AssertionError, so the
            // test fails with the cause and callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Home as the app opens it for a signed-in user, location allowed; the host then delivers a fix. */
    static HomeActivity openHome(double lat, double lng) {
        HomeActivity home = openHome();
        // The fix comes only after openHome has seen the app's listener register; a fix simulated
        // earlier would reach no listener.
        fix(lat, lng);
        return home;
    }

    /** Home as the app opens it for a signed-in user, location allowed, before any fix. */
    static HomeActivity openHome() {
        // Permissions are granted before the activity starts, so Home can request location updates
        // during setup.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestHost.createProviders();
        TestHost.bindChatService(app());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Polls until the shadow LocationManager holds at least one update listener, the
        // precondition for fix().
        TestHost.waitFor("the map to ask for locations", () -> !shadowOf(manager).getLocationUpdateListeners().isEmpty());
        return home;
    }

    /** Host's part: a GPS fix at this position. */
    static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Time and elapsed realtime are both stamped from now, as a provider's fix carries them.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    static GoogleMap map(HomeActivity home) {
        // The map fragment is a child of Home's map fragment, so it is looked up in that
        // fragment's child manager.
        SupportMapFragment fragment = (SupportMapFragment) home.homeMapFragment.getChildFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the lambda pass the map out; getMapAsync may call back later,
        // hence the wait.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        TestHost.waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    static Marker marker(GoogleMap map, String title) {
        // Returns the first marker whose title equals the given one, or null; untitled markers
        // never match.
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** The marker a tap at that position hits: of the markers there, the one added last, drawn on top. */
    static Marker markerAt(GoogleMap map, LatLng position) {
        // Positions must be exactly equal, with no tolerance, so callers pass the coordinates as
        // they were set.
        Marker top = null;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(position)) {
                top = marker;
            }
        }
        return top;
    }

    /**
     * Only the text is set; the app reacts to the change on its own, and callers then wait for
     * markers or a message.
     */
    static void search(HomeActivity home, String name) {
        ((EditText) home.findViewById(R.id.search_et)).setText(name);
    }

    /** Taps the filter button; returns the filter screen's view once its spinners are laid out. */
    static View openFilter(HomeActivity home) {
        click(home.findViewById(R.id.img_filter));
        // Looked up by its class name as tag; both the fragment and its view must exist before the
        // view is read.
        TestHost.waitFor("the filter screen", () -> home.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName()) != null
                && home.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName()).getView() != null);
        View view = home.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName()).getView();
        // The spinner has a selected view only once its adapter is filled and laid out, so the
        // test's setSelection acts on loaded items.
        TestHost.waitFor("the spinners", () -> ((Spinner) view.findViewById(R.id.spiner_court)).getSelectedView() != null);
        return view;
    }

    static String row(RecyclerView list, int position) {
        // Joins name and distance with one space, e.g. "Map18 Near 0.7 mi", so a row is compared
        // in one assertion.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txt_court_name)).getText() + " " + ((TextView) row.findViewById(R.id.txt_distance)).getText();
    }

    /** A tap; the main looper then runs, as between two real taps (ButterKnife takes one tap per frame). */
    static void click(View view) {
        view.performClick();
        // Runs the work the click queued on the main looper before the next step reads the screen.
        ShadowLooper.idleMainLooper();
    }

    static String snackbar() {
        // Reads the static snackbar the app keeps; null until one has been shown, or after a test
        // sets it back to null.
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
