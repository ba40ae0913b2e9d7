/*
 * Callback for the image-source chooser: camera button or gallery button.
 */
package com.solrozo.ui_components;

public interface OnPictureTakenMode
{
    void onTakenByCamera();
    void onTakenByGallery();
}
