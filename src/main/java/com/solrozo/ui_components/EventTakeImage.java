/*
 * Shows a bottom-sheet chooser with camera, gallery and cancel buttons and reports the choice
 * through OnPictureTakenMode. optionOne and optionTwo can replace the button text, but the
 * callbacks are fixed: the first button always calls onTakenByCamera and the second
 * onTakenByGallery. The dialog is built, shown and wired entirely in the constructor, and cancel,
 * back press or an outside touch close it without a callback.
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

public class EventTakeImage {
    String optionOne, optionTwo;
    Activity mActivity;
    /**
     * Receives exactly one callback per tap on the first or second button.
     */
    OnPictureTakenMode mImageResponse;

    /**
     * @param optionOne     - empty for Camera as Default
     * @param optionTwo     - empty for Gallery as Default
     * @param mActivity     - Activity
     * @param mImageResponse - receives the chosen source
     */
    public EventTakeImage(String optionOne, String optionTwo, Activity mActivity, OnPictureTakenMode mImageResponse) {
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.mActivity = mActivity;
        this.mImageResponse = mImageResponse;

        String state = Environment.getExternalStorageState();


        View view = mActivity.getLayoutInflater().inflate(R.layout.slider_menu_image_picker, null);
        final Button button_take_image_camera = (Button) view.findViewById(R.id.button_choose_image_camera);
        // Both option strings must be non-null because length() is called; an empty one selects
        // the default string resource label.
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
        // Full width plus BOTTOM gravity places the sheet along the screen's lower edge, styled by
        // DialogSlideAnim.
        final Dialog mBottomChooserDialog = new Dialog(mActivity, R.style.DialogSlideAnim);
        mBottomChooserDialog.setContentView(view);
        mBottomChooserDialog.setCancelable(true);
        mBottomChooserDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomChooserDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomChooserDialog.show();


        // Each click handler dismisses the sheet before invoking the callback, so the callback
        // runs with the dialog already closing.
        button_take_image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                EventTakeImage.this.mImageResponse.onTakenByCamera();
            }
        });
        button_take_image_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
                EventTakeImage.this.mImageResponse.onTakenByGallery();
            }
        });
        // Cancel only dismisses; the listener receives nothing.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomChooserDialog.dismiss();
            }
        });
    }
}
