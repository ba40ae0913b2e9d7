/*
 * Hosts a Caldroid month calendar inside this fragment, opened on the current month and year,
 * where tapping a date toggles whether it is selected. onCreate keeps the hosting activity as a
 * HomeActivity. onCreateView inflates the layout and binds views. onViewCreated then builds the
 * calendar, because the container R.id.calendar1 it is placed into only exists once the view is
 * inflated. The listener made in initCalender reads the caldroidFragment field to test, set or
 * clear the selection.
 */
package com.solrozo.fragments.Signals;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.solrozo.R;
import com.solrozo.activities.HomeActivity;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateToSignalFragment extends Fragment {
    public final String TAG = getClass().getName();
    View root;
    HomeActivity mActivity;
    /**
     * Created anew in each initCalender call and read by the listener to toggle dates.
     */
    CaldroidFragment caldroidFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a HomeActivity.
        mActivity = ((HomeActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_select_date, container, false);
        // Setting a listener makes the root clickable, so taps on its empty areas stop here
        // instead of reaching views behind this fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so the calendar container already exists in the
        // inflated view.
        initCalender();
    }


    void initCalender() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        caldroidFragment = new CaldroidFragment();
        final Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March reads 2 and is stored as 3, giving the calendar a
        // 1-based month.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        caldroidFragment.setArguments(args);
        // Uses the child fragment manager so the calendar is nested in, and lives and dies with,
        // this fragment.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();

        CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // Tapping a date toggles its selection
                if (caldroidFragment.isSelectedDate(date)) {
                    caldroidFragment.clearSelectedDate(date);

                } else {
                    caldroidFragment.setSelectedDate(date);


                }
                // Redraws the grid so the toggled date shows its new state.
                caldroidFragment.refreshView();
            }

            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;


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

}
