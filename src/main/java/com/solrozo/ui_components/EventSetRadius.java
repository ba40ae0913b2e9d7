/*
 * Shows a bottom sheet with a seek bar for picking a radius in miles, keeps the label and the
 * progressChange field in step with the bar, and reports the last value to OnRadiusProgressChange
 * only when Done is tapped. Closing the sheet any other way reports nothing.
 */
package com.solrozo.ui_components;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.solrozo.R;

public class EventSetRadius {
    Activity mActivity;
    TextViewMedium txtMiles;
    /**
     * Last progress seen; it starts at deafultProgress and is the value Done reports.
     */
    int progressChange;
    public EventSetRadius(Activity mActivity, int deafultProgress, OnRadiusProgressChange onRadiusProgressChange){
        this.mActivity=mActivity;
        this.progressChange=deafultProgress;

        View view=mActivity.getLayoutInflater().inflate(R.layout.dilaog_set_radius, null);
        final Dialog mBottomChooserDialog= new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomChooserDialog.show();

        txtMiles=(TextViewMedium)view.findViewById(R.id.txt_miles);
        // The label starts at deafultProgress and updates on each progress change.
        txtMiles.setText(deafultProgress+(deafultProgress==1 ? "  mile" : "  miles"));
        SeekBar seekBar_radius=(SeekBar)view.findViewById(R.id.seek_bar);
        seekBar_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Singular only for exactly 1, so 1 shows "1  mile" while 0 and 5 show "0  miles"
                // and "5  miles".
                if(progress==1)
                    txtMiles.setText(progress+"  mile");
                else
                    txtMiles.setText(progress+"  miles");

                progressChange=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Called after the listener is attached, so a change from the bar's starting value is
        // stored by the listener; if the value is unchanged no callback fires, which is why the
        // label and progressChange were already set from deafultProgress.
        seekBar_radius.setProgress(deafultProgress);

        TextViewMedium txt_done=(TextViewMedium)view.findViewById(R.id.txt_done);
        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first, then the stored value is passed on.
                mBottomChooserDialog.dismiss();
                 onRadiusProgressChange.onProgressChange(progressChange);
            }
        });



    }
}
