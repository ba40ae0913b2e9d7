package com.solrozo.ui_components.DateTimeWheel.DateWheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom popup with year, month and day wheels and a cancel and a confirm button. It opens on the
 * date given to the builder's dateChose ("yyyy-MM-dd"), or on today when that is empty or
 * unreadable. Confirm reports the picked date with a 1-based month, so March is 3, and closes the
 * popup; cancel or a tap outside the panel only closes it.
 */
public class DatePickerPopWin extends PopupWindow implements View.OnClickListener {

    private static final int DEFAULT_MIN_YEAR = 1900;

    private final Context mContext;
    private final OnDatePickedListener mListener;
    private final String textCancel;
    private final String textConfirm;
    private final int minYear;
    private final int maxYear;
    private final int colorCancel;
    private final int colorConfirm;
    private final int btnTextSize;
    private final int viewTextSize;

    private int yearPos;
    private int monthPos;
    private int dayPos;

    Button cancelBtn;
    Button confirmBtn;
    LoopView yearLoopView;
    LoopView monthLoopView;
    LoopView dayLoopView;
    View pickerContainerV;
    View contentView;

    /**
     * Receives the confirmed date.
     */
    public interface OnDatePickedListener {
        /**
         * @param year     the picked year, e.g. 1990
         * @param month    the picked month, 1 to 12
         * @param day      the picked day of the month, 1 to 31
         * @param dateDesc the same date as "yyyy-MM-dd", e.g. "1990-03-07"
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private int minYear = DEFAULT_MIN_YEAR;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String textCancel = "Cancel";
        private String textConfirm = "Confirm";
        private String dateChose = "";
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int btnTextSize = 16;
        private int viewTextSize = 25;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        /**
         * The date shown when the popup opens, as "yyyy-MM-dd".
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        /**
         * Button text size in sp.
         */
        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        /**
         * Wheel text size in sp.
         */
        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        public DatePickerPopWin build() {
            // A reversed range would leave the year wheel empty.
            if (minYear > maxYear) {
                throw new IllegalArgumentException("minYear must not be after maxYear");
            }
            return new DatePickerPopWin(this);
        }
    }

    public DatePickerPopWin(Builder builder) {
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextSize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        setSelectedDate(builder.dateChose);
        initView();
    }

    /**
     * The panel is built in code: a dimmed full-screen frame with the button bar and the three
     * wheels at its bottom.
     */
    private void initView() {
        FrameLayout frame = new FrameLayout(mContext);
        frame.setBackgroundColor(0x99000000);
        frame.setOnClickListener(this);
        contentView = frame;

        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Taps on the panel itself must not reach the frame, which closes the popup.
        container.setClickable(true);
        pickerContainerV = container;

        LinearLayout buttonBar = new LinearLayout(mContext);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = makeButton(textCancel, colorCancel);
        confirmBtn = makeButton(textConfirm, colorConfirm);
        buttonBar.addView(cancelBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonBar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        buttonBar.addView(confirmBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearLoopView = makeWheel(false);
        monthLoopView = makeWheel(true);
        dayLoopView = makeWheel(true);
        wheels.addView(yearLoopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(monthLoopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(dayLoopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        frame.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // A changed year or month can change the number of days, so the day wheel follows them.
        yearLoopView.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                initDayPickerView();
            }
        });
        monthLoopView.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                initDayPickerView();
            }
        });
        dayLoopView.setLoopListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });

        initPickerViews();
        initDayPickerView();

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private Button makeButton(String text, int color) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    private LoopView makeWheel(boolean canLoop) {
        LoopView loopView = new LoopView(mContext);
        loopView.setCanLoop(canLoop);
        loopView.setTextSize(viewTextSize);
        return loopView;
    }

    private void initPickerViews() {
        List<String> years = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            years.add(String.valueOf(i));
        }
        yearLoopView.setArrayList(years);
        yearLoopView.setInitPosition(yearPos);
        monthLoopView.setArrayList(LoopView.numbers(1, 12));
        monthLoopView.setInitPosition(monthPos);
    }

    /**
     * Refills the day wheel for the selected year and month. A day past the month's end, such as
     * the 31st after switching to April, moves to the month's last day.
     */
    private void initDayPickerView() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, minYear + yearPos);
        calendar.set(Calendar.MONTH, monthPos);
        int dayMaxInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayPos >= dayMaxInMonth) {
            dayPos = dayMaxInMonth - 1;
        }
        dayLoopView.setArrayList(LoopView.numbers(1, dayMaxInMonth));
        dayLoopView.setInitPosition(dayPos);
    }

    /**
     * Reads the "yyyy-MM-dd" text into the three wheel positions. A year outside the wheel's range
     * is moved to its nearest end.
     */
    private void setSelectedDate(String dateStr) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setLenient(false);
            try {
                calendar.setTime(format.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = Math.max(minYear, Math.min(maxYear, calendar.get(Calendar.YEAR)));
        yearPos = year - minYear;
        monthPos = calendar.get(Calendar.MONTH);
        dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * Shows the popup over the whole window of the given activity.
     */
    public void showPopWin(Activity activity) {
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopWin() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                // The wheels are read directly, so a wheel still settling counts with the item
                // nearest its centre.
                int year = minYear + yearLoopView.getSelectedItem();
                int month = monthLoopView.getSelectedItem() + 1;
                int day = dayLoopView.getSelectedItem() + 1;
                // The day wheel is refilled only when the month wheel settles, so a day past the
                // month's end is moved to its last day here.
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                String dateDesc = year + "-" + format2LenStr(month) + "-" + format2LenStr(day);
                mListener.onDatePickCompleted(year, month, day, dateDesc);
            }
            dismissPopWin();
        }
    }

    /**
     * Pads to two digits, so 7 gives "07".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }
}
