/*
 * Keeps process-wide state for the app: the Application object stores itself in a static field
 * when Android creates it, so other code can reach it through getInstance and read or update the
 * last LatLng and a boolean flag held only in memory.
 */
package com.solrozo;

import android.app.Application;

import com.google.android.gms.maps.model.LatLng;

public class HoopMap extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null if called before the application
     * object has been created.
     */
    private static HoopMap instance;
    /**
     * Held in memory only and stays null until setCurrentLatLng is called; it is not saved, so it
     * is lost when the process ends.
     */
    private LatLng mCurrentLatLng;
    private boolean isUpdatedDeviceTokenHit;

    public static HoopMap getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setCurrentLatLng(LatLng latLng) {
        mCurrentLatLng = latLng;
    }


    public LatLng getmCurrentLatLng() {
        return mCurrentLatLng;
    }

    public boolean isUpdatedDeviceTokenApiHit() {
        return isUpdatedDeviceTokenHit;
    }

    public void setUpdatedDeviceTokenHit(boolean updatedDeviceTokenHit) {
        isUpdatedDeviceTokenHit = updatedDeviceTokenHit;
    }
}
