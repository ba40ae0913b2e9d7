/*
 * Shows a month calendar where at most one day can be picked, fetches the signed-in user's
 * scheduled signals from the server and lists the ones that fall in the month on display.
 * `webCallGetSchedules` fills `alSchedule` asynchronously, and `onChangeMonth` records
 * `selectedMonth` and `selectedYear`. Both then call `setSelectedSchedule`, which filters the
 * shared list into `alScheduleTemp` and swaps in a new adapter. Pressing next checks the chosen
 * day against `alSchedule`. The day is returned to the caller as the "schedule_date" extra only if
 * no signal exists on it yet. A launch extra turns the screen into a read-only schedule view.
 */
package com.solrozo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.Web.APIClient;
import com.solrozo.Web.APIInterface;
import com.solrozo.Web.Model.ScheduleModel;
import com.solrozo.Web.Response.ResponseSchedules;
import com.solrozo.Web.WebUtils;
import com.solrozo.adapter.SchedulesAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.DateTimeWheel.TimeWheel.TimePickerPopWin;
import com.solrozo.ui_components.MessageUtilDialog;
import com.solrozo.ui_components.TextViewSemiBold;
import com.inscripts.helpers.PreferenceHelper;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SelectDateToSignalActivity extends AppCompatActivity {

    /**
     * Used as the log tag by every `Log` call in this class.
     */
    String TAG = getClass().getName();
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.recycler_view_schedule)
    RecyclerView recycler_view_schedule;
    @BindView(R.id.txt_current_month)
    TextViewSemiBold txtCurrentMonth;
    /**
     * Created in `initCalender`; `onClickNext` returns early while it is null.
     */
    CaldroidFragment caldroidFragment;
    APIInterface apiInterface;
    SchedulesAdapter schedulesAdapter;
    /**
     * Set only by `onChangeMonth`, so it stays null until the calendar reports its first month.
     */
    String selectedMonth;
    int selectedYear;
    /**
     * Full schedule list from the last successful response with success code 1; null until then,
     * which makes `isDatAlreadySelected` answer false and `setSelectedSchedule` leave the list
     * untouched.
     */
    ArrayList<ScheduleModel> alSchedule;
    /**
     * Subset of `alSchedule` for the displayed month, rebuilt from scratch on each filter.
     */
    ArrayList<ScheduleModel> alScheduleTemp;
    Date selectedSate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select_date);
        // Binding must come before `initCalender`, because the calendar listener writes to
        // `txtCurrentMonth`.
        ButterKnife.bind(this);
        initCalender();
        recycler_view_schedule.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view_schedule.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recycler_view_schedule.addItemDecoration(dividerItemDecoration);
        // Runs on every creation of the activity, so a recreated screen fetches the schedules
        // again.
        webCallGetSchedules();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // With this extra present the next button is hidden and the title changed, so the
            // screen only lists schedules and can never return a date.
            if (getIntent().getExtras().containsKey("open_schedule_from_past_signals")) {
                findViewById(R.id.btn_next).setVisibility(View.GONE);
                ((TextViewSemiBold) findViewById(R.id.txt_)).setText("Signal Schedules");
            }
        }
    }

    @OnClick(R.id.img_close)
    public void onClickClose(View view) {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onClickNext(View view) {
        if (caldroidFragment == null)
            return;
        // The click listener in `initCalender` keeps at most one selected date, so index 0 is the
        // only pick.
        ArrayList<DateTime> alDateTime = (ArrayList<DateTime>) caldroidFragment.getCaldroidData().get(CaldroidFragment.SELECTED_DATES);
        if (alDateTime != null && alDateTime.size() > 0) {
            DateTime dateTimeToDisplay = alDateTime.get(0);
            // Month and day come from date4j unpadded, so the fifth day of the third month yields
            // year-3-5 rather than year-03-05.
            String SELECTED_DATE_TO_SCHEDULE = dateTimeToDisplay.getYear() + "-" + dateTimeToDisplay.getMonth() + "-" + dateTimeToDisplay.getDay();
            SELECTED_DATE_TO_SCHEDULE = MyUtils.changeDateFormate_yyyy_MM_dd_to_mmm_dd_yyyy(SELECTED_DATE_TO_SCHEDULE);
            // The displayed-format string is converted once more so it can be compared with the
            // "Month dd,yyyy"-style strings built in `isDatAlreadySelected`.
            if (isDatAlreadySelected(MyUtils.changeDateFormate_yyyy_MM_dd_to_mmmmm_dd_yyyy(SELECTED_DATE_TO_SCHEDULE))) {
                MyUtils.showMessageDialog(SelectDateToSignalActivity.this, getString(R.string.already_signalled_message_for_day), null);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("schedule_date", SELECTED_DATE_TO_SCHEDULE);
            // The caller reads the date from the "schedule_date" extra under this result code.
            setResult(8120, intent);
            finish();
        } else {
            // Reached when no day is selected, including after the user taps the selected day
            // again to clear it.
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.msg_select_schedule_date), 0);
        }
    }

    void initCalender() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // `Calendar.MONTH` counts from zero, so one is added to start the calendar on the current
        // month.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        caldroidFragment.setArguments(args);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment sits in the calendar container, so a second call would not
        // stack calendars.
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(final Date date, View view) {
                // Tapping the selected day clears it; tapping another day first clears all
                // selections, so no more than one date is ever selected.
                if (caldroidFragment.isSelectedDate(date)) {
                    caldroidFragment.clearSelectedDate(date);

                } else {
                    caldroidFragment.clearSelectedDates();
                    caldroidFragment.setSelectedDate(date);

                }
                // Selection changes are only drawn after this refresh.
                caldroidFragment.refreshView();
            }

            @Override
            public void onChangeMonth(int month, int year) {

                // Called whenever the calendar shows a month, including the first one, so the
                // header, the stored month/year and the filtered list stay in step.
                txtCurrentMonth.setText(MyUtils.getMonthString(month) + " " + year);
                selectedMonth = MyUtils.getMonthString(month);
                selectedYear = year;
                setSelectedSchedule(MyUtils.getMonthString(month), year);

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {

            }

        };
        caldroidFragment.setCaldroidListener(listener);
    }

    /**
     * Keeps entries whose month text contains `monthName` and whose year text equals `year`
     * ignoring case. For example, year 7 is matched against the text "7". If no schedules have
     * been loaded yet, nothing is filtered and the adapter is left as it was.
     */
    void setSelectedSchedule(String monthName, int year) {
        alScheduleTemp = new ArrayList<>();
        if (alSchedule != null) {
            for (int i = 0; i < alSchedule.size(); i++) {
                if (alSchedule.get(i).getSignalMonth().contains(monthName) && alSchedule.get(i).getSignalYear().equalsIgnoreCase(year + "")) {
                    alScheduleTemp.add(alSchedule.get(i));
                }
            }
            if (recycler_view_schedule != null) {
                // A new adapter is built on every call instead of updating the old one, which
                // replaces the whole visible list.
                schedulesAdapter = new SchedulesAdapter(this, alScheduleTemp);
                recycler_view_schedule.setAdapter(schedulesAdapter);
            }
        }
    }

    void webCallGetSchedules() {
        // Without a network the request is never sent, so `alSchedule` stays null and every day
        // counts as free in `onClickNext`.
        if (!WebUtils.isNetworkAvailable(this)) {
            MessageUtilDialog.showMessageGray(root, this, getString(R.string.no_internet), 0);
            return;
        }
        System.gc();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // This is to create dialog on screen so that whole screen user intraction remove till webcall get finished
        MyUtils.showDialog(SelectDateToSignalActivity.this);
        // The body is the JSON object from `setParametersGetSchedule`, sent as application/json.
        RequestBody parameters = RequestBody.create(MediaType.parse("application/json"), setParametersGetSchedule().toString());
        Call call = apiInterface.getScheduledSignals(parameters);
        call.enqueue(new retrofit2.Callback<ResponseSchedules>() {
            @Override
            public void onResponse(Call<ResponseSchedules> call, final Response<ResponseSchedules> response) {
                System.gc();
                MyUtils.dismissDialog();
                if (response == null) {
                    MessageUtilDialog.showMessageGray(root, SelectDateToSignalActivity.this, "No Court found.", 0);
                    return;
                }
                // An empty body on success is reported the same way as a null response.
                if (response.isSuccessful() && response.body() == null) {
                    try {
                        MessageUtilDialog.showMessageGray(root, SelectDateToSignalActivity.this, "No Court found.", 0);
                    } catch (Exception e) {
                    }
                    return;
                }
                ResponseSchedules responseGetSchedules = response.body();
                if (response.isSuccessful()) {
                    if (responseGetSchedules != null) {
                        // Only success codes 0 and 1 are handled; any other value leaves the
                        // screen unchanged.
                        switch (responseGetSchedules.getSuccess()) {
                            case 0:
                                MessageUtilDialog.showMessageGray(root, PreferenceHelper.getContext(), "Server Error", 0);
                                break;
                            case 1:
                                if (responseGetSchedules.getSchedule() != null) {
                                    // Stores the list before filtering, so the month shown at the
                                    // moment the response arrives gets its entries.
                                    alSchedule = responseGetSchedules.getSchedule();
                                    setSelectedSchedule(selectedMonth, selectedYear);
                                }
                                break;
                        }
                    } else {
                        MessageUtilDialog.showMessageGray(root, PreferenceHelper.getContext(), "Server Error", 0);
                    }
                } else {
                    // For non-2xx replies the message is taken from the error body by `WebUtils`.
                    String errorMessage = WebUtils.readErrorMessages(response, PreferenceHelper.getContext());
                    MessageUtilDialog.showMessageGray(root, PreferenceHelper.getContext(), errorMessage, 0);
                }
            }

            @Override
            public void onFailure(Call<ResponseSchedules> call, Throwable t) {
                Log.i(TAG, "onFailure: ERROR = " + t.getMessage());
                MyUtils.dismissDialog();
                // The throwable's own message is shown, so the text depends on the failure type.
                MessageUtilDialog.showMessageGray(root, SelectDateToSignalActivity.this, t.getMessage(), 0);
            }
        });
    }

    /**
     * Builds the request body holding only the stored user's ID. If `put` throws `JSONException`,
     * the error is printed and the object goes out without the key.
     */
    JSONObject setParametersGetSchedule() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("UserId", MyPrefrences.getInstance(getApplicationContext()).getUerData(getApplicationContext()).getUserID());
            Log.i(TAG, "setParametersGetCourtsFromLocationForCheckin: JsonObject = " + parameters.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parameters;
    }

    /**
     * Builds "Month d,yyyy" for each schedule, zero-padding days below 10 (day "7" becomes " 07"),
     * and compares case-insensitively with `scheduleString`. It returns true on the first match. A
     * non-numeric day makes `Integer.parseInt` throw `NumberFormatException` out of this method.
     */
    boolean isDatAlreadySelected(String scheduleString) {
        if (alSchedule == null) {
            return false;
        }
        for (int i = 0; i < alSchedule.size(); i++) {
            Log.i(TAG, "isDatAlreadySelected: " + alSchedule.get(i).getSignalMonth());
            String s = (alSchedule.get(i).getSignalMonth() + " " + alSchedule.get(i).getSignalDate() + "," + alSchedule.get(i).getSignalYear());
            if (Integer.parseInt(alSchedule.get(i).getSignalDate()) < 10) {
                s = (alSchedule.get(i).getSignalMonth() + " 0" + alSchedule.get(i).getSignalDate() + "," + alSchedule.get(i).getSignalYear());
            }
            if (scheduleString.equalsIgnoreCase(s))
                return true;

        }
        return false;
    }

    @OnClick(R.id.txt_time)
    public void setTime(View view) {
        // Opens a time wheel popup; the confirm callback only toasts the `tt` value and stores
        // nothing.
        TimePickerPopWin pickerPopWin = new TimePickerPopWin.Builder(this,
                new TimePickerPopWin.OnTimePickedListener() {
                    @Override
                    public void onTimePickCompleted(int hour, int minute, int second, String formattedTime, String tt) {
                        Toast.makeText(SelectDateToSignalActivity.this, tt, Toast.LENGTH_SHORT).show();
                    }
                })
                .textConfirm("CONFIRM") //text of confirm button
                .textCancel("CANCEL") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .build();
        pickerPopWin.showPopWin(this);
    }
}
