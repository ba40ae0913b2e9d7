/*
 * Shows a filter screen over HomeActivity with four spinners (sort order, age, court type,
 * activity level) and two checkboxes, and saves the choices to the shared preferences singleton
 * when Search is tapped. onCreateView inflates and binds the views. onViewCreated then hides the
 * host's bottom bar and calls setUpSpinners, which restores the stored indices and checkbox states
 * and attaches listeners that update the index fields. onSearch copies those fields and the
 * checkbox states into the preferences through updateFiltersInPref, then pops back; Cancel pops
 * back without saving. onDestroyView releases the bindings made in onCreateView.
 */
package com.solrozo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solrozo.MyPrefrences;
import com.solrozo.R;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;
import com.solrozo.ui_components.TextViewSemiBold;

public class FilterFragment extends Fragment {

    @BindView(R.id.img_on)
    ImageView imgOpen;
    @BindView(R.id.tb_indoor)
    ImageView imgIndoor;
    @BindView(R.id.tb_outdoor)
    ImageView imgOutdoor;
    @BindView(R.id.tb_free)
    ImageView imgFree;
    @BindView(R.id.tb_single_dollor)
    ImageView img$;
    @BindView(R.id.tb_double_dollor)
    ImageView img$$;
    @BindView(R.id.tb_active_now)
    ImageView imgActiveNow;
    @BindView(R.id.tb_very_active)
    ImageView imgVeryActive;
    @BindView(R.id.tb_less_active)
    ImageView imgLessActive;
    boolean isOpen = false;
    boolean isIndoorCourts = false;
    boolean isOutdoorCourts = false;
    boolean isFree = false;
    boolean is$ = false;
    boolean is$$ = false;
    boolean isActiveNow = false;
    boolean isVeryActive = false;
    boolean isLessActive = false;

    @BindView(R.id.spiner_sorted)
    Spinner spinerSorted;
    @BindView(R.id.spiner_age)
    Spinner spinerAge;
    @BindView(R.id.txt_cancel)
    TextViewSemiBold txtCancel;
    @BindView(R.id.txt_search)
    TextViewSemiBold txtSearch;
    /**
     * Host activity, used for hideBottomBar, the isSearch flag and the back press on Search.
     */
    HomeActivity activity;
    @BindView(R.id.cb_full_court)
    CheckBox cbFullCourt;
    @BindView(R.id.rl_heading)
    RelativeLayout rlHeading;
    @BindView(R.id.cb_gender)
    CheckBox cbGender;
    @BindView(R.id.spiner_court)
    Spinner spinerCourt;
    @BindView(R.id.spiner_activty)
    Spinner spinerActivtyLevel;
    @BindView(R.id.root_age_group)
    RelativeLayout rootAgeGroup;
    /**
     * Fetched in onCreateView, before setUpSpinners reads it in onViewCreated; it is both the
     * source of the initial filter state and the place onSearch writes the result.
     */
    MyPrefrences myPrefrences;
    public final String TAG = getClass().getName();

    /**
     * -1 means no filter. setUpSpinners starts them from the stored filters and shows position 1
     * for an unset one; the spinners' first callback is that preselection, not a choice, so it is
     * not taken (the FirstTime flags).
     */
    int indexSortBy = -1;
    int indexAge = -1;
    int indexCourtType = -1;
    int indexActiveNow = -1;

    /**
     * Each flag starts true and is only cleared by its listener's first callback; nothing resets
     * them, so they skip one callback per fragment instance, not one per view creation.
     */
    boolean isIndexSortByFirstTime = true;
    boolean isIndexAgeFirstTime = true;
    boolean isIndexCourtTypeFirstTime = true;
    boolean isIndexActiveNowFirstTime = true;

    boolean isFemaleOnly=false;
    boolean isFullCourtOnly=false;

    View root;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; null while no
     * binding is active.
     */
    private Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be a HomeActivity, otherwise it throws
        // ClassCastException here.
        activity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_filter, container, false);
        // Swallow clicks so they don't reach the views underneath
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myPrefrences = MyPrefrences.getInstance(getContext());
        // Binding must happen here, before onViewCreated, because setUpSpinners dereferences the
        // bound spinners and checkboxes.
        unbinder = ButterKnife.bind(this, root);
        initView();

        return root;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the host's bottom bar each time this view is created; setUpSpinners can run here
        // because the bound views exist from onCreateView on.
        activity.hideBottomBar();
        setUpSpinners();
    }

    @OnClick(R.id.txt_cancel)
    public void onBack(View v) {
        // Leaves without calling updateFiltersInPref, so spinner and checkbox changes made on this
        // screen are dropped and the stored filters stay as they were.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.txt_search)
    public void onSearch(View v) {
        // The flag is set on the host and the filters are saved before onBackPressed removes this
        // screen, so both are in place by the time the host handles the back press.
        activity.isSearch = true;
        updateFiltersInPref();

        activity.onBackPressed();

    }

    /**
     * Writes the four index fields as they stand: -1 when nothing was stored and the user left
     * that spinner alone, otherwise the stored position or the last one chosen.
     */
    void updateFiltersInPref() {
        myPrefrences.setFilterAgeIndex(indexAge);
        myPrefrences.setFilterActiveLevelIndex(indexActiveNow);
        myPrefrences.setFilterCourtTypeIndex(indexCourtType);
        myPrefrences.setFilterSortedIndex(indexSortBy);
        myPrefrences.setFemaleOnly(isFemaleOnly);
        myPrefrences .setFullCourt(isFullCourtOnly);

        // These two calls overwrite the values written just above with the current checkbox
        // states, so the checkboxes decide what is stored.
        myPrefrences.setFemaleOnly(cbGender.isChecked());
        myPrefrences .setFullCourt(cbFullCourt.isChecked());
    }

    private void setUpSpinners() {
        // Each spinner's items come from a string-array resource; the closed spinner uses the
        // platform's selectable list item layout and the open list uses custom_spinner_layout.
        ArrayAdapter<String> sortedAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_selectable_list_item, getResources().getStringArray(R.array.sortedByList));
        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_selectable_list_item, getResources().getStringArray(R.array.ageList));
        ArrayAdapter<String> courtAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_selectable_list_item, getResources().getStringArray(R.array.courtList));
        ArrayAdapter<String> activityAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_selectable_list_item, getResources().getStringArray(R.array.activityList));

        sortedAdapter.setDropDownViewResource(R.layout.custom_spinner_layout);
        ageAdapter.setDropDownViewResource(R.layout.custom_spinner_layout);
        courtAdapter.setDropDownViewResource(R.layout.custom_spinner_layout);
        activityAdapter.setDropDownViewResource(R.layout.custom_spinner_layout);

        // Checkboxes are restored from the stored flags; they get no listener and are only read
        // back in updateFiltersInPref.
        cbGender.setChecked(myPrefrences.isFemaleOnly());
        cbFullCourt.setChecked(myPrefrences.isFullCourt());


        // Index fields start from the stored values so a spinner the user never touches keeps its
        // stored filter on Search. Example: a stored age index of -1 shows position 1, the first
        // callback is skipped, indexAge stays -1 and Search stores -1 again; a stored 3 shows
        // position 3 and indexAge stays 3.
        indexSortBy = myPrefrences.getFilterSortedIndex();
        indexAge = myPrefrences.getFilterAgeIndex();
        indexCourtType = myPrefrences.getFilterCourtTypeIndex();
        indexActiveNow = myPrefrences.getFilterActiveLevelIndex();
        spinerSorted.setAdapter(sortedAdapter);
        // A stored index goes to setSelection as is, so it has to be a valid position in the
        // adapter; -1 maps to position 1 for display only.
        if (myPrefrences.getFilterSortedIndex() == -1) {
            spinerSorted.setSelection(1);
        } else {
            spinerSorted.setSelection(myPrefrences.getFilterSortedIndex());
        }
        spinerAge.setAdapter(ageAdapter);
        if (myPrefrences.getFilterAgeIndex() == -1) {
            spinerAge.setSelection(1);
        } else {
            spinerAge.setSelection(myPrefrences.getFilterAgeIndex());
        }
        spinerCourt.setAdapter(courtAdapter);
        if (myPrefrences.getFilterCourtTypeIndex() == -1) {
            spinerCourt.setSelection(1);
        } else {
            spinerCourt.setSelection(myPrefrences.getFilterCourtTypeIndex());
        }
        spinerActivtyLevel.setAdapter(activityAdapter);
        if (myPrefrences.getFilterActiveLevelIndex() == -1) {
            spinerActivtyLevel.setSelection(1);
        } else {
            spinerActivtyLevel.setSelection(myPrefrences.getFilterActiveLevelIndex());
        }


        // Listeners are attached after setSelection; Spinner reports the current selection to its
        // listener when it lays out, and that report is the callback the first-time flags skip.
        spinerSorted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The view is cast to TextView and its text cut to the first line before the
                // first-time check, so the preselected item is shortened as well; the cast relies
                // on the item layout's root being a TextView.
                TextView myText = (TextView) view;
                myText.setText(MyUtils.getFirstLine(myText.getText().toString()));
                if (isIndexSortByFirstTime) {
                    isIndexSortByFirstTime = false;
                    return;
                }
                // Stores the adapter position, the same value later passed to
                // setFilterSortedIndex.
                indexSortBy = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Unlike the sort and activity listeners, the age and court listeners leave the item text
        // unchanged.
        spinerAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (isIndexAgeFirstTime) {
                    isIndexAgeFirstTime = false;
                    return;
                }
                indexAge = i;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinerCourt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isIndexCourtTypeFirstTime) {
                    isIndexCourtTypeFirstTime = false;
                    return;
                }
                indexCourtType = i;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as the sort spinner: shorten the shown text to its first line, skip the
        // preselection, then record the position in indexActiveNow.
        spinerActivtyLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView myText = (TextView) view;
                myText.setText(MyUtils.getFirstLine(myText.getText().toString()));
                if (isIndexActiveNowFirstTime) {
                    isIndexActiveNowFirstTime = false;
                    return;
                }
                indexActiveNow = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    void initView() {


    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The null check and reset stop unbind from running twice, since a binding's unbind throws
        // once its bindings are cleared; afterwards the bound view fields are null until
        // onCreateView binds again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }


}
