package com.solrozo.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.solrozo.resource.Constants;

/**
 * Base of the fragments that react to push notifications. While the fragment is resumed, every
 * broadcast with the action Constants.Notification.NOTIFICATION_KEY (sent through
 * Context.sendBroadcast with the notification bundle under KEY_NOTIFICATION_BUNDLE) is passed to
 * onNotificationArrive on the main thread.
 */
public class BaseFragment extends Fragment {

    private BroadcastReceiver notificationReceiver;

    /**
     * Called with the broadcast intent. Does nothing here.
     */
    public void onNotificationArrive(Intent intent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || notificationReceiver != null) {
            return;
        }
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNotificationArrive(intent);
            }
        };
        getActivity().registerReceiver(notificationReceiver,
                new IntentFilter(Constants.Notification.NOTIFICATION_KEY));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (notificationReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(notificationReceiver);
            }
            notificationReceiver = null;
        }
    }
}
