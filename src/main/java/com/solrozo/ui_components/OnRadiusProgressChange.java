/*
 * Callback receiving the radius chosen in EventSetRadius when Done is tapped.
 */
package com.solrozo.ui_components;

public interface OnRadiusProgressChange
{
    void onProgressChange(int progress);
}
