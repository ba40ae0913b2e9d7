package com.solrozo.jobs;

import android.app.Activity;
import android.content.Intent;

import com.solrozo.TestHost;
import com.solrozo.activities.LoginActivity;
import com.solrozo.activities.SplashActivity;
import com.solrozo.fcm.MyFirebaseInstanceIDService;
import com.solrozo.services.CurrentLocationUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1: the host hands over the FCM token, Splash registers it, starts the location service and routes to Login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutUserRoutesToLogin() {
        TestHost.server();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity activity = splash.get();
        TestHost.waitFor("Splash to route", activity::isFinishing);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(CurrentLocationUpdateService.class.getName(), service.getComponent().getClassName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
