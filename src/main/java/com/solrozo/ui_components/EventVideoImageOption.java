/*
 * Shows a bottom sheet with two choice buttons and cancel, reporting an image or video choice
 * through OnVideoImageSelected. It inflates the same picker layout used for taking images, so
 * unless optionOne and optionTwo are given, the buttons show the open-camera and gallery labels.
 * The first button always calls onImageSelected and the second onVideoSelected, whatever their
 * labels say. Everything happens in the constructor.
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

public class EventVideoImageOption {
    String optionOne, optionTwo;
    Activity mActivity;
    OnVideoImageSelected onVideoImageSelected;

    /**
     * @param optionOne     - empty for Camera as Default
     * @param optionTwo     - empty for Gallery as Default
     * @param mActivity     - Activity
     * @param onVideoImageSelected - receives the chosen media type
     */
    public EventVideoImageOption(String optionOne, String optionTwo, Activity mActivity, OnVideoImageSelected onVideoImageSelected) {
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.mActivity = mActivity;
        this.onVideoImageSelected = onVideoImageSelected;

        String state = Environment.getExternalStorageState();


        View view = mActivity.getLayoutInflater().inflate(R.layout.slider_menu_image_picker, null);
        final Button button_take_image_camera = (Button) view.findViewById(R.id.button_choose_image_camera);
        // Both option strings must be non-null since length() is called; an empty one selects the
        // default string resource label.
        if (optionOne.length() == 0)
            button_take_image_camera.setText("" + mActivity.getString(R.string.open_camera));
        else
            button_take_image_camera.setText(this.optionOne);

        final Button button_take_image_gallery = (Button) view.findViewById(R.id.button_choose_image_gallery);
        if (optionTwo.length() == 0)
            button_take_image_gallery.setText("" + mActivity.getString(R.string.select_image_form_gal));
        else
            button_take_image_gallery.setText(this.optionTwo);

        final Button button_cancel = (Button) view.findViewById(R.id.button_cancel_image_chooser);
        // Full width and BOTTOM gravity set the DialogSlideAnim-styled sheet along the lower edge
        // of the screen.
        final Dialog mBottomChooserDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomChooserDialog.show();


        // Dismissal happens before the callback; a tap on the first button is reported as an image
        // choice.
        button_take_image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                onVideoImageSelected.onImageSelected();
            }
        });
        // The second button maps to onVideoSelected even under the default gallery label.
        button_take_image_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                onVideoImageSelected.onVideoSelected();
            }
        });
        // Cancel, back press and outside touch close the sheet with no callback.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
            }
        });
    }
}
