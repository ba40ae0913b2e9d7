/*
 * Robolectric tests of startup: each starts the host's server, runs the token-refresh service,
 * then builds SplashActivity and polls until it finishes. The shadow's recorded starts then show
 * which service and which screen Splash started. Routing depends on stored user data: none goes to
 * Login, an active stored user to Home, an inactive one to OTP. The last test checks that a Splash
 * recreated before routing starts the next screen only once.
 */
package com.solrozo.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solrozo.MyPrefrences;
import com.solrozo.TestHost;
import com.solrozo.Web.Model.UserData;
import com.solrozo.activities.HomeActivity;
import com.solrozo.activities.LoginActivity;
import com.solrozo.activities.OTPActivity;
import com.solrozo.activities.SplashActivity;
import com.solrozo.fcm.MyFirebaseInstanceIDService;
import com.solrozo.services.CurrentLocationUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the host hands over the FCM token, Splash registers it, starts the location service and routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startWithoutUserRoutesToLogin() {
        // Every test here calls this first, before the token refresh or Splash run.
        TestHost.server();
        // MyPrefrences keeps its store in a static field, so an earlier test's user may still be there.
        MyPrefrences.getInstance(RuntimeEnvironment.getApplication()).clearUserData(null, RuntimeEnvironment.getApplication());
        // The token refresh runs before Splash is built, in the order the class comment gives.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity activity = splash.get();
        // Splash routes after setup returns, so the test polls for finishing instead of checking
        // at once.
        TestHost.waitFor("Splash to route", activity::isFinishing);
        // Each getNext call takes the next recorded start off the queue, so the location service
        // must be the first service started.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(CurrentLocationUpdateService.class.getName(), service.getComponent().getClassName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startWithStoredUserRoutesByVerification() {
        TestHost.server();
        TestHost.signIn(RuntimeEnvironment.getApplication(), "startVerified");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals(HomeActivity.class.getName(), routeFromSplash());

        MyPrefrences prefs = MyPrefrences.getInstance(RuntimeEnvironment.getApplication());
        // The stored user is read, made inactive and saved back, so the next Splash sees the
        // changed flag.
        UserData user = prefs.getUerData(RuntimeEnvironment.getApplication());
        user.setActive(false);
        prefs.setUserData(user, RuntimeEnvironment.getApplication());
        // A new Splash is built by routeFromSplash and reads the changed user, so it routes to OTP
        // instead of Home.
        assertEquals(OTPActivity.class.getName(), routeFromSplash());
    }

    /** Splash recreated (the screen turned) before it routes opens the next screen once. */
    @Test
    public void recreatedSplashRoutesOnce() {
        TestHost.server();
        MyPrefrences.getInstance(RuntimeEnvironment.getApplication()).clearUserData(null, RuntimeEnvironment.getApplication());
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Recreates the activity before routing; splash.get() then returns the new instance.
        splash.recreate();
        TestHost.waitFor("Splash to route", splash.get()::isFinishing);
        // Running five more seconds of main-looper time lets any routing still posted by either
        // instance run before the starts are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // The first call took Login off the queue; a second call finding nothing shows only one
        // start was recorded.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static String routeFromSplash() {
        // A new Splash on each call, so the route is read again from the stored user data.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.waitFor("Splash to route", activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
