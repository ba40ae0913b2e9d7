/*
 * Runs the app's start in Robolectric and prints what the user would see. The stub server and host
 * settings come up first, the FCM token is refreshed, and SplashActivity is set up. Once Splash is
 * finishing it has routed, so its next started intent is read, the activity it names is built from
 * that same intent, and that activity's visible text is printed.
 */
package com.solrozo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrozo.activities.SplashActivity;
import com.solrozo.fcm.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the stub server, does the host's part for the FCM
 * token, launches SplashActivity, follows it to the screen it reaches and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Stub server on " + TestHost.server().url());
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.waitFor("Splash to route", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // A condition that holds at once still ends in one idle of the main looper, so work posted
        // during setup runs before printing.
        TestHost.waitFor("the screen to settle", () -> true);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints the hint in parentheses instead; newlines become spaces so each
            // view keeps to one line.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list rather than a tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
