/*
 * Started, unbound service that registers itself with the GPS and network providers and writes
 * each fix into the HoopMap singleton as a LatLng. startLocationUpdates runs on every start
 * command; the isUpdating flag keeps repeated starts from registering the listener twice, and each
 * new registration also pushes the newest last-known fix at once. onDestroy unregisters the
 * listener and clears the flag.
 */
package com.solrozo.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.solrozo.HoopMap;

import java.util.List;

/**
 * Started service that keeps HoopMap's current position up to date from the GPS and network
 * providers while the app runs. It needs a location permission; without one it does nothing until
 * it is started again.
 */
public class CurrentLocationUpdateService extends Service implements LocationListener {

    private static final String TAG = "CurrentLocationUpdate";
    /**
     * With both limits, an update comes at most about every 10 seconds and only after a move of
     * about 10 metres.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    LocationManager locationManager;
    /**
     * Set once any provider is registered; it stays false when neither provider exists, so a later
     * start tries again.
     */
    boolean isUpdating = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocationUpdates();
        // Restarted by the system after it is killed, so the position keeps being updated.
        return START_STICKY;
    }

    @SuppressLint("MissingPermission")
    void startLocationUpdates() {
        // A repeated start command leaves the running registration in place.
        if (isUpdating) {
            return;
        }
        // Either location permission is enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "startLocationUpdates: no location permission");
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getAllProviders();
        Location lastKnown = null;
        // GPS is tried before network; of their last-known fixes the newer wins, so a GPS fix with
        // time 1000 loses to a network fix with time 2000.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers == null || !providers.contains(provider)) {
                continue;
            }
            // Callbacks run on the main thread's looper, whatever thread calls this.
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            isUpdating = true;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix that arrives while HoopMap has no instance is dropped, not kept for later.
        if (location == null || HoopMap.getInstance() == null) {
            return;
        }
        HoopMap.getInstance().setCurrentLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // removeUpdates is called only when a registration was made.
        if (isUpdating && locationManager != null) {
            locationManager.removeUpdates(this);
        }
        isUpdating = false;
        super.onDestroy();
    }
}
