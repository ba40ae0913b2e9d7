/*
 * Callback for EventVideoImageOption: first button reports image, second reports video.
 */
package com.solrozo.ui_components;

public interface OnVideoImageSelected
{
    void onImageSelected();
    void onVideoSelected();
}
