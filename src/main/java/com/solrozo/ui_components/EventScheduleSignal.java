/*
 * Shows a bottom sheet that loads the user's profile picture, names the given court in its
 * heading, and on a tap of btn_desp closes itself and passes the court's id to OnSendSignal. The
 * dialog is local to the constructor, so callers cannot close it later; back press or an outside
 * touch closes it without a callback.
 */
package com.solrozo.ui_components;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solrozo.R;
import com.solrozo.Web.Model.CourtData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.resource.MyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class EventScheduleSignal {
    HomeActivity mActivity;

    public EventScheduleSignal(HomeActivity mActivity, CourtData courtData, OnSendSignal onSendSignal) {
        this.mActivity = mActivity;
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_send_signal, null);
        CircleImageView mProfilePic = (CircleImageView) view.findViewById(R.id.img_profile_pic);
        // MyUtils.loadProfilePic fills the circular image view; where the picture comes from is
        // decided inside that helper.
        MyUtils.loadProfilePic(mProfilePic, mActivity);


        TextViewMedium txt_heading=(TextViewMedium)view.findViewById(R.id.txt_heading);
        txt_heading.setText("Signal hoopers near you to play basket ball at " + courtData.getCourtName());

        final Dialog mBottomChooserDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomChooserDialog.show();

        view.findViewById(R.id.btn_desp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                // The id is read from courtData at click time, after the sheet has been dismissed.
                onSendSignal.onSendSignal(courtData.getCourtId());            }
        });
    }
}
