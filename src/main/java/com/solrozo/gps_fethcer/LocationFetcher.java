package com.solrozo.gps_fethcer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.solrozo.resource.MyUtils;

import java.util.List;

/**
 * Delivers the device location to a LocationFetchListner through the platform LocationManager,
 * from the GPS and network providers. Updates start as soon as the fetcher is created and stop in
 * onPauseLocationFetcher; onResumeLocationFetcher starts them again. The last known location, if
 * any, is delivered first, posted to the main thread so it arrives after the constructor returns.
 * Without a location permission the fetcher asks for it and starts once the activity is resumed
 * with the permission granted.
 */
public class LocationFetcher implements LocationListener {

    private static final String TAG = "LocationFetcher";

    /**
     * Request code of the permission request made here. It differs from the codes the screens use
     * for their own location requests (1099), so their listeners do not take it for theirs.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1100;
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    private final Activity mActivity;
    private final LocationFetchListner locationFetchListner;
    private final boolean isToShowProgress;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean isUpdating = false;
    private boolean isWaitingForPermission = false;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * @param mContext             used for the location service and the permission check
     * @param mActivity            asks for the permission and shows the progress dialog
     * @param locationFetchListner receives every location
     * @param isToShowProgress     shows a progress dialog until the first location arrives
     */
    public LocationFetcher(Activity mContext, Activity mActivity, LocationFetchListner locationFetchListner, boolean isToShowProgress) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.locationFetchListner = locationFetchListner;
        this.isToShowProgress = isToShowProgress;
        this.locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (isToShowProgress) {
            MyUtils.showDialogForLocationFetcher(mActivity);
        }
        startLocationUpdates();
    }

    public void onResumeLocationFetcher() {
        startLocationUpdates();
    }

    /**
     * Stops the updates. A pending last known location is dropped too.
     */
    public void onPauseLocationFetcher() {
        if (isUpdating && locationManager != null) {
            locationManager.removeUpdates(this);
        }
        isUpdating = false;
        handler.removeCallbacksAndMessages(null);
    }

    boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    void startLocationUpdates() {
        if (isUpdating || locationManager == null) {
            return;
        }
        if (!hasLocationPermission()) {
            askForPermission();
            return;
        }
        stopWaitingForPermission();
        List<String> providers = locationManager.getAllProviders();
        Location lastKnown = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers == null || !providers.contains(provider)) {
                continue;
            }
            if (LocationManager.GPS_PROVIDER.equals(provider) && ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            isUpdating = true;
            Location location = locationManager.getLastKnownLocation(provider);
            // The newer of the two providers' last fixes is delivered first.
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (!isUpdating) {
            Log.i(TAG, "startLocationUpdates: no location provider");
            return;
        }
        if (lastKnown != null) {
            final Location location = lastKnown;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isUpdating) {
                        deliver(location);
                    }
                }
            });
        }
    }

    /**
     * Asks once per wait. The answer comes back to the activity, which is resumed afterwards; the
     * updates start from there when the permission was granted.
     */
    void askForPermission() {
        if (isWaitingForPermission) {
            return;
        }
        isWaitingForPermission = true;
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == mActivity && isWaitingForPermission && hasLocationPermission()) {
                    startLocationUpdates();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mActivity) {
                    stopWaitingForPermission();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        mActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    void stopWaitingForPermission() {
        isWaitingForPermission = false;
        if (lifecycleCallbacks != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    void deliver(Location location) {
        if (isToShowProgress) {
            MyUtils.dismissDialogForLocationFetcher();
        }
        if (locationFetchListner != null) {
            locationFetchListner.onLocationFetched(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null && isUpdating) {
            // A newer fix makes the pending last known location pointless.
            handler.removeCallbacksAndMessages(null);
            deliver(location);
        }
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

    public interface LocationFetchListner {
        void onLocationFetched(Location location);
    }
}
