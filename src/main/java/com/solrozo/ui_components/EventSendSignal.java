/*
 * Shows the send-signal bottom sheet with a second action: btn_desp closes it and reports the
 * court id through OnSendSignal, while btn_Schedule_Signal starts SelectDateToSignalActivity for a
 * result on the hosting HomeActivity. Scheduling leaves the sheet open, so the dialog is kept in a
 * field and dismiss() lets the caller close it afterwards.
 */
package com.solrozo.ui_components;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solrozo.R;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.SelectDateToSignalActivity;
import com.solrozo.resource.MyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class EventSendSignal {
    HomeActivity mActivity;
    /**
     * Kept as a field, unlike the other sheets in this package, so dismiss() can reach it after
     * the constructor returns.
     */
    Dialog mBottomChooserDialog;
    public EventSendSignal(HomeActivity mActivity, CourtData courtData, OnSendSignal onSendSignal){
        this.mActivity=mActivity;

        View view= mActivity.getLayoutInflater().inflate(R.layout.dialog_send_signal, null);
        CircleImageView mProfilePic=(CircleImageView)view.findViewById(R.id.img_profile_pic);
        MyUtils.loadProfilePic(mProfilePic, mActivity);



        TextViewMedium txt_heading=(TextViewMedium)view.findViewById(R.id.txt_heading);
        txt_heading.setText("Signal new Hoopers to play at "+courtData.getCourtName());

        mBottomChooserDialog= new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomChooserDialog.show();

        view.findViewById(R.id.btn_desp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                onSendSignal.onSendSignal(courtData.getCourtId());

            }
        });
        view.findViewById(R.id.btn_Schedule_Signal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, SelectDateToSignalActivity.class);
                // The result returns to HomeActivity.onActivityResult under request code 8120,
                // which that handler must match.
                mActivity.startActivityForResult(intent,8120);
            }
        });
    }

    /**
     * Closes the sheet whether or not scheduling finished; once the dialog is dismissed, calling
     * this again does nothing.
     */
    public void dismiss() {
        if(mBottomChooserDialog!=null)
            mBottomChooserDialog.dismiss();
    }
}
