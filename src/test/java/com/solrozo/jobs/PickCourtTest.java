/*
 * Covers picking a court through the Signals tab's Places search, run against the stub server with
 * Geocoder replaced by HostGeocoder. Each test signs in, opens Home at a position, opens the
 * pick-a-court screen, types once Places has connected, and taps a prediction. What follows
 * depends on the server and the geocoder: a new place opens the add-court screen, a known court
 * opens its detail, and a place without an address gives a message. Helpers reach the Places
 * client by reflection, find screens by fragment tag, and wait on each asynchronous step.
 */
package com.solrozo.jobs;

import android.location.Address;
import android.location.Geocoder;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.adapter.PlaceAutocompleteAdapter;
import com.solrozo.fragments.CreateCourtFragment;
import com.solrozo.fragments.PickACourtwithCusomSearchFragment;
import com.solrozo.ui_components.MessageUtilDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.solrozo.jobs.GeofenceTest.click;
import static com.solrozo.jobs.GeofenceTest.openHome;
import static com.solrozo.jobs.GeofenceTest.settle;
import static com.solrozo.jobs.GeofenceTest.shows;
import static com.solrozo.jobs.GeofenceTest.signIn;
import static com.solrozo.jobs.MapTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J27: pick a court through Places search from the Signals tab; a court not yet known is added. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickCourtTest.HostGeocoder.class)
public class PickCourtTest {

    /** J27: "Park" near Dyckman Park lists it first; it is not known yet, so it is added (Outdoor) and its detail opens. */
    @Test
    public void pickingANewPlaceAddsTheCourtAndOpensIt() throws Exception {
        signIn("pick27");
        // 40.8620, -73.9260 lies inside HostGeocoder's box around 40.85, -73.93, so this position
        // has an address, postcode 10040.
        HomeActivity home = openHome(40.8620, -73.9260);
        PickACourtwithCusomSearchFragment pick = openPick(home);
        type(pick, "Park");
        // For "Park" from here, the first prediction is Dyckman Park; its full description is
        // compared.
        assertEquals("Dyckman Park, Nagle Ave & Dyckman St, New York, NY 10040, USA", prediction(pick, 0));
        tapPrediction(pick, 0);
        // Both the fragment and its view are awaited, since the next line reads that view.
        TestHost.waitFor("the add-court screen", () -> addCourt(home) != null && addCourt(home).getView() != null);
        assertEquals("Dyckman Park", ((TextView) addCourt(home).getView().findViewById(R.id.txt_court_name)).getText().toString());
        // Adding the court is expected to open its detail straight away.
        click(addCourt(home).getView().findViewById(R.id.btn_add_court));
        TestHost.waitFor("the new court's detail", () -> shows(home.courtDetailFragment, "Dyckman Park"));

        // The detail fragment's court_data argument holds the new court's id, used here to read
        // the stored court back from the server.
        JSONObject court = new JSONObject(TestHost.post("/api/court/Detail", new JSONObject()
                .put("CourtId", home.courtDetailFragment.getArguments().getString("court_data")))).getJSONObject("data");
        assertEquals("Outdoor", court.getString("CourtType"));
        // City and country match the address HostGeocoder returns; the place id is the stub's for
        // Dyckman Park.
        assertEquals("New York", court.getString("City"));
        assertEquals("United States", court.getString("CountyName"));
        assertEquals("stub-dyckman-park", court.getString("GooglePlaceId"));
    }

    /** J27's other branch: a place the server already has as a court opens that court, nothing is added. */
    @Test
    public void pickingAKnownCourtOpensIt() throws Exception {
        signIn("pick27known");
        HomeActivity home = openHome(40.8620, -73.9260);
        PickACourtwithCusomSearchFragment pick = openPick(home);
        type(pick, "Rucker");
        // A known court goes straight to its detail; no add-court screen is awaited.
        tapPrediction(pick, 0);
        TestHost.waitFor("Rucker Park's detail", () -> shows(home.courtDetailFragment, "Rucker Park"));
    }

    /**
     * Where the geocoder knows no address for my position, the search still opens and finds places; a place it knows
     * no address for either is not offered to be added.
     */
    @Test
    public void searchWorksWithoutAnAddressForMyPosition() {
        signIn("pick27sea");
        // 0.5, -30.0 is far outside HostGeocoder's box, so no address is found for this position.
        HomeActivity home = openHome(0.5, -30.0);
        PickACourtwithCusomSearchFragment pick = openPick(home);
        type(pick, "Venice Beach");
        assertEquals("Venice Beach Basketball Courts, 1800 Ocean Front Walk, Venice, CA 90291, USA", prediction(pick, 0));
        // Cleared so the wait below sees only the message this tap produces.
        MessageUtilDialog.snackbar = null;
        tapPrediction(pick, 0);
        TestHost.waitFor("the message", () -> "No courts found.".equals(snackbar()));
        // No add-court screen was created.
        assertNull(addCourt(home));
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** The host's geocoding service: addresses near the New York places the tests use, none elsewhere. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Replaces Geocoder.getFromLocation while this class's config is active: one US address
         * inside a box of ±0.1° around 40.85, -73.93, and an empty list anywhere else.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            // For 40.8620, -73.9260, the latitude differs by 0.012 and longitude + 73.93 is 0.004,
            // both under 0.1, so the point is inside; 0.5, -30.0 is not.
            if (Math.abs(latitude - 40.85) < 0.1 && Math.abs(longitude + 73.93) < 0.1) {
                Address address = new Address(Locale.US);
                address.setCountryCode("US");
                address.setCountryName("United States");
                address.setAdminArea("New York");
                address.setSubAdminArea("New York County");
                address.setLocality("New York");
                // The postcode splits the box at 40.85: 40.862 gives 10040, a point south of 40.85
                // gives 10039.
                address.setPostalCode(latitude > 40.85 ? "10040" : "10039");
                found.add(address);
            }
            // Returns an empty list, never null, where no address applies.
            return found;
        }
    }

    /** Signals tab, then its Signal button: the pick-a-court screen. */
    static PickACourtwithCusomSearchFragment openPick(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        // The Signals tab's layout is awaited, then pending replies settle, before its Signal
        // button is tapped.
        TestHost.waitFor("the Signals tab", () -> home.findViewById(R.id.ll_signal) != null);
        settle();
        click(home.findViewById(R.id.ll_signal));
        // Home keeps the pick screen in pickACourtFragment once it opens.
        TestHost.waitFor("the pick-a-court screen", () -> home.pickACourtFragment != null);
        return home.pickACourtFragment;
    }

    /** Types into the search box once Places has connected, and waits for the predictions. */
    static void type(PickACourtwithCusomSearchFragment pick, String text) {
        // The text is set only after the Places client reports itself connected.
        TestHost.waitFor("Places to connect", () -> places(pick).isConnected());
        ((EditText) pick.getView().findViewById(R.id.search_et)).setText(text);
        // Any prediction at all ends the wait; callers then read them by position.
        TestHost.waitFor("the predictions", () -> list(pick).getAdapter().getItemCount() > 0);
    }

    static String prediction(PickACourtwithCusomSearchFragment pick, int position) {
        // Reads the prediction's description straight from the adapter, so its row need not be
        // laid out.
        return ((PlaceAutocompleteAdapter) list(pick).getAdapter()).getItem(position).description.toString();
    }

    static void tapPrediction(PickACourtwithCusomSearchFragment pick, int position) {
        RecyclerView list = list(pick);
        TestHost.waitFor("the prediction's row", () -> list.findViewHolderForAdapterPosition(position) != null);
        // The click goes to predictedRow inside the row view; settle then waits for the calls the
        // tap starts.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.predictedRow).performClick();
        settle();
    }

    static RecyclerView list(PickACourtwithCusomSearchFragment pick) {
        return pick.getView().findViewById(R.id.rv_pick_a_court);
    }

    static GoogleApiClient places(PickACourtwithCusomSearchFragment pick) {
        try {
            // mGoogleApiClient is private in the fragment, so it is read by reflection; a missing
            // field or denied access fails the test.
            Field client = PickACourtwithCusomSearchFragment.class.getDeclaredField("mGoogleApiClient");
            client.setAccessible(true);
            return (GoogleApiClient) client.get(pick);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment addCourt(HomeActivity home) {
        // Null until the add-court screen has been added under its class name as tag.
        return home.getSupportFragmentManager().findFragmentByTag(CreateCourtFragment.class.getName());
    }
}
