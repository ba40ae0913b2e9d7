/*
 * Builds and shows, from the constructor, a full-width bottom sheet that asks a confirmation
 * question and reports the tapped option's string to an OnBottomMenuItemClick. The first button
 * reports optionOne, the second reports optionTwo, and cancel only closes the sheet. Back press or
 * an outside touch also closes it without any callback. Nothing needs calling after construction.
 */
package com.solrozo.ui_components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.solrozo.R;
import com.solrozo.interfaces.OnBottomMenuItemClick;

public class EventGroupOptions {
    String optionOne, optionTwo;
    Activity mActivity;
    OnBottomMenuItemClick mImageResponse;

    /**
     * @param optionOne     - empty for Camera as Default
     * @param optionTwo     - empty to hide the second option
     * @param mActivity     - Activity
     * @param mImageResponse - receives the chosen option
     */
    public EventGroupOptions(String optionOne, String optionTwo, Activity mActivity, OnBottomMenuItemClick mImageResponse) {
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.mActivity = mActivity;
        this.mImageResponse = mImageResponse;

        String state = Environment.getExternalStorageState();


        // The question embeds optionOne directly, so "delete" gives "Are you sure, you want to
        // delete?".
        View view = mActivity.getLayoutInflater().inflate(R.layout.slider_question_with_oprins, null);
        ((TextViewMedium) view.findViewById(R.id.txt_message)).setText("Are you sure, you want to "+optionOne+"?");

        final Button button_take_image_camera = (Button) view.findViewById(R.id.button_choose_image_camera);
        // optionOne must be non-null because length() is called on it; empty falls back to the
        // open_camera label, and any other value shows "Yes" rather than the option text.
        if (optionOne.length() == 0)
            button_take_image_camera.setText("" + mActivity.getString(R.string.open_camera));
        else
            button_take_image_camera.setText( "Yes");

        final Button button_take_image_gallery = (Button) view.findViewById(R.id.button_choose_image_gallery);
        // GONE takes the second button out of the layout, so with an empty optionTwo only the
        // first button and cancel can be tapped; optionTwo must also be non-null.
        if (optionTwo.length() == 0)
            button_take_image_gallery.setVisibility(View.GONE);
        else
            button_take_image_gallery.setText(this.optionTwo);

        final Button button_cancel = (Button) view.findViewById(R.id.button_cancel_image_chooser);
        // Full width and BOTTOM gravity, set below, pin the DialogSlideAnim-styled sheet to the
        // lower edge of the screen.
        final Dialog mBottomChooserDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomChooserDialog.show();


        // Each handler dismisses the sheet before calling back; the first button reports optionOne
        // even when it is empty.
        button_take_image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                EventGroupOptions.this.mImageResponse.onBottomMenuItemClick(optionOne);
            }
        });
        button_take_image_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                EventGroupOptions.this.mImageResponse.onBottomMenuItemClick(optionTwo);
            }
        });
        // Cancel only closes the sheet and sends nothing to the listener.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
            }
        });
    }
}
