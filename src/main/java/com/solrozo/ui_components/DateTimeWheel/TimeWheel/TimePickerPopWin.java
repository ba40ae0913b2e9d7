package com.solrozo.ui_components.DateTimeWheel.TimeWheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup with hour (1 to 12), minute and AM/PM wheels and a cancel and a confirm button. It
 * opens on the current time. Confirm reports the picked time and closes the popup; cancel or a
 * tap outside the panel only closes it.
 */
public class TimePickerPopWin extends PopupWindow implements View.OnClickListener {

    private final Context mContext;
    private final OnTimePickedListener mListener;
    private final String textCancel;
    private final String textConfirm;
    private final int colorCancel;
    private final int colorConfirm;
    private final int btnTextSize;
    private final int viewTextSize;

    Button cancelBtn;
    Button confirmBtn;
    LoopView hourLoopView;
    LoopView minuteLoopView;
    LoopView meridianLoopView;
    View pickerContainerV;
    View contentView;

    /**
     * Receives the confirmed time.
     */
    public interface OnTimePickedListener {
        /**
         * @param hour          the picked hour on the 24-hour clock, 0 to 23
         * @param minute        the picked minute, 0 to 59
         * @param second        always 0; the popup has no seconds wheel
         * @param formattedTime the time as "HH:mm:ss" on the 24-hour clock, e.g. "19:05:00"
         * @param tt            the time as shown on the wheels, e.g. "07:05 PM"
         */
        void onTimePickCompleted(int hour, int minute, int second, String formattedTime, String tt);
    }

    public static class Builder {
        private final Context context;
        private final OnTimePickedListener listener;
        private String textCancel = "Cancel";
        private String textConfirm = "Confirm";
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int btnTextSize = 16;
        private int viewTextSize = 25;

        public Builder(Context context, OnTimePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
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

        public TimePickerPopWin build() {
            return new TimePickerPopWin(this);
        }
    }

    public TimePickerPopWin(Builder builder) {
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextSize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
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
        hourLoopView = makeWheel(true);
        minuteLoopView = makeWheel(true);
        meridianLoopView = makeWheel(false);
        wheels.addView(hourLoopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(minuteLoopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(meridianLoopView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        frame.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        initPickerViews();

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

    /**
     * Fills the wheels and turns them to the current time. The hour wheel holds 1 to 12, so 12
     * sits at index 11 and noon shows as 12 PM.
     */
    private void initPickerViews() {
        Calendar calendar = Calendar.getInstance();
        int hour12 = calendar.get(Calendar.HOUR);
        hourLoopView.setArrayList(LoopView.numbers(1, 12));
        hourLoopView.setInitPosition(hour12 == 0 ? 11 : hour12 - 1);
        minuteLoopView.setArrayList(LoopView.numbers(0, 59));
        minuteLoopView.setInitPosition(calendar.get(Calendar.MINUTE));
        List<String> meridians = new ArrayList<>();
        meridians.add("AM");
        meridians.add("PM");
        meridianLoopView.setArrayList(meridians);
        meridianLoopView.setInitPosition(calendar.get(Calendar.AM_PM) == Calendar.PM ? 1 : 0);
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
                int hour12 = hourLoopView.getSelectedItem() + 1;
                int minute = minuteLoopView.getSelectedItem();
                boolean isPm = meridianLoopView.getSelectedItem() == 1;
                // 12 AM is midnight (0) and 12 PM is noon (12).
                int hour = (hour12 % 12) + (isPm ? 12 : 0);
                String formattedTime = format2LenStr(hour) + ":" + format2LenStr(minute) + ":00";
                String tt = format2LenStr(hour12) + ":" + format2LenStr(minute) + " " + (isPm ? "PM" : "AM");
                mListener.onTimePickCompleted(hour, minute, 0, formattedTime, tt);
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
