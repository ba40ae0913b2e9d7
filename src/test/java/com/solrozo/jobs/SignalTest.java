package com.solrozo.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.solrozo.R;
import com.solrozo.TestHost;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.SelectDateToSignalActivity;
import com.solrozo.fragments.AddDetailFragment;
import com.solrozo.fragments.CourtDetailFragment;
import com.solrozo.ui_components.MessageUtilDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import static com.solrozo.jobs.GeofenceTest.addCourt;
import static com.solrozo.jobs.GeofenceTest.click;
import static com.solrozo.jobs.GeofenceTest.openDetail;
import static com.solrozo.jobs.GeofenceTest.openHome;
import static com.solrozo.jobs.GeofenceTest.settle;
import static com.solrozo.jobs.GeofenceTest.signIn;
import static com.solrozo.jobs.GeofenceTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29–J32: signals, sent from a court's detail (Signal button) or from the Signals tab. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    /** J29: at the court, Signal → Signal now: the signal is sent and the detail lists it among the active ones. */
    @Test
    public void signalNowFromTheCourt() {
        addCourt(signIn("signal29owner"), "Signal29 Court", -30.0, -30.0);
        signIn("signal29");
        HomeActivity home = openHome(-30.0, -30.001);
        CourtDetailFragment detail = sendNow(home, "Signal29 Court");
        assertEquals("Signal sent successfully", message());
        assertEquals(View.GONE, detail.getView().findViewById(R.id.btn_sendSignal_main).getVisibility());
        RecyclerView active = detail.getView().findViewById(R.id.rv_active_signals);
        TestHost.waitFor("my active signal", () -> active.getAdapter() != null && active.getAdapter().getItemCount() == 1);
    }

    /** J29's rule: more than a mile from the court, the server's message is shown and nothing is sent. */
    @Test
    public void tooFarFromTheCourtShowsTheServersMessage() {
        addCourt(signIn("signal29far"), "Signal29far Court", -31.0, -31.0);
        HomeActivity home = openHome(-31.0, -31.03);
        CourtDetailFragment detail = sendNow(home, "Signal29far Court");
        assertTrue(message(), message().startsWith("You must be within 1 mile of the court to send a signal"));
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.btn_sendSignal_main).getVisibility());
    }

    /** J30: Signal → Schedule, a date two days ahead, Next: the signal is scheduled for that day at the court. */
    @Test
    public void scheduleASignalOnADate() throws Exception {
        String me = signIn("signal30");
        addCourt(me, "Signal30 Court", -32.0, -32.0);
        HomeActivity home = openHome(-32.0, -32.0);
        schedule(home, "Signal30 Court", 2);
        TestHost.waitFor("the signal to be sent", () -> "Signal sent successfully".equals(message()));
        JSONArray scheduled = new JSONObject(TestHost.post("/api/Signals/GetScheduledSignals", new JSONObject()
                .put("UserId", me))).getJSONArray("data");
        assertEquals(1, scheduled.length());
        assertEquals("Signal30 Court", scheduled.getJSONObject(0).getString("CourtName"));
        assertEquals(String.valueOf(day(2).get(Calendar.DAY_OF_MONTH)), scheduled.getJSONObject(0).getString("SignalDate"));
    }

    /** J30's rule: a date in the past is refused with the server's message. */
    @Test
    public void aPastDateIsRefused() {
        addCourt(signIn("signal30past"), "Signal30past Court", -33.0, -33.0);
        HomeActivity home = openHome(-33.0, -33.0);
        schedule(home, "Signal30past Court", -1);
        TestHost.waitFor("the refusal", () -> "You cannot signal for a past date.".equals(message()));
    }

    /** J31: after signalling, Add description: an empty one is refused, a typed one is added to the signal. */
    @Test
    public void addADescriptionToMySignal() throws Exception {
        addCourt(signIn("signal31owner"), "Signal31 Court", -34.0, -34.0);
        String me = signIn("signal31");
        HomeActivity home = openHome(-34.0, -34.0);
        CourtDetailFragment detail = sendNow(home, "Signal31 Court");
        click(detail.getView().findViewById(R.id.btn_desp));
        TestHost.waitFor("the description screen", () -> addDetail(home) != null && addDetail(home).getView() != null);
        View screen = addDetail(home).getView();
        click(screen.findViewById(R.id.btn_add_desc));
        assertEquals("Please add description.", message());

        ((EditText) screen.findViewById(R.id.edt_desc)).setText("Full court, bring a ball");
        click(screen.findViewById(R.id.btn_add_desc));
        TestHost.waitFor("back on the court's detail", () -> addDetail(home) == null);
        assertEquals("Edit description", ((TextView) detail.getView().findViewById(R.id.btn_desp)).getText().toString());
        JSONArray past = new JSONObject(TestHost.post("/api/Signals/GetSignals", new JSONObject().put("UserId", me)))
                .getJSONArray("data");
        assertEquals("Full court, bring a ball", past.getJSONObject(0).getString("SignalDescription"));
    }

    /**
     * J32: the Signals tab lists my signals that have started; its schedule button shows this month's signals that
     * have not ended (the one sent now is both), without Next.
     */
    @Test
    public void pastSignalsTabAndItsSchedules() throws Exception {
        String me = signIn("signal32");
        String court = addCourt(me, "Signal32 Court", -35.0, -35.0);
        TestHost.post("/api/Signals/AddUpdateSignal", new JSONObject().put("UserId", me).put("CourtId", court)
                .put("Latitude", -35.0).put("Longitude", -35.0).put("SignalDescription", "Pickup at noon"));
        HomeActivity home = openHome(-35.0, -35.0);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        TestHost.waitFor("the past signals", () -> home.findViewById(R.id.rv_pick_a_court) != null
                && ((RecyclerView) home.findViewById(R.id.rv_pick_a_court)).getAdapter() != null);
        RecyclerView past = home.findViewById(R.id.rv_pick_a_court);
        assertEquals(1, past.getAdapter().getItemCount());

        click(home.findViewById(R.id.schedule_button));
        SelectDateToSignalActivity schedules = Robolectric.buildActivity(SelectDateToSignalActivity.class,
                waitStarted(SelectDateToSignalActivity.class)).setup().get();
        assertEquals(View.GONE, schedules.findViewById(R.id.btn_next).getVisibility());
        RecyclerView list = schedules.findViewById(R.id.recycler_view_schedule);
        TestHost.waitFor("this month's schedules", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** The court's detail (from the map's panel), then Signal and, on the sheet, Signal now. */
    static CourtDetailFragment sendNow(HomeActivity home, String courtName) {
        CourtDetailFragment detail = openDetail(home, courtName);
        click(detail.getView().findViewById(R.id.btn_sendSignal_main));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.btn_desp));
        settle();
        return detail;
    }

    /**
     * The court's detail, Signal, then Schedule: on the calendar the date this many days from today is tapped (Caldroid
     * hands the tap to the screen's listener) and Next; the screen's result goes back to Home.
     */
    static void schedule(HomeActivity home, String courtName, int days) {
        CourtDetailFragment detail = openDetail(home, courtName);
        click(detail.getView().findViewById(R.id.btn_sendSignal_main));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Schedule_Signal));
        Intent request = waitStarted(SelectDateToSignalActivity.class);
        SelectDateToSignalActivity calendar = Robolectric.buildActivity(SelectDateToSignalActivity.class, request).setup().get();
        settle();
        CaldroidFragment caldroid = (CaldroidFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        Date date = day(days).getTime();
        caldroid.getCaldroidListener().onSelectDate(date, null);
        click(calendar.findViewById(R.id.btn_next));
        assertTrue(calendar.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        settle();
    }

    static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    static AddDetailFragment addDetail(HomeActivity home) {
        return (AddDetailFragment) home.getSupportFragmentManager().findFragmentByTag(AddDetailFragment.class.getName());
    }

    /** The text of the last message bar the app showed. */
    static String message() {
        return MessageUtilDialog.snackbar == null ? null
                : ((TextView) MessageUtilDialog.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }
}
