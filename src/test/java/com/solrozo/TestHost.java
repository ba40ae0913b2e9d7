package com.solrozo;

import android.os.Looper;

import com.solrozo.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: one stub server for the JVM, the app's host settings pointed at it, and waiting. */
public final class TestHost {
    private static StubServer server;

    private TestHost() {
    }

    /** Starts the stub server once and points WebUtils' host settings at it (before WebUtils is first loaded). */
    public static synchronized String server() {
        if (System.getProperty("solrozo.web_host") == null) {
            server = StubServer.start(0);
            System.setProperty("solrozo.web_host", server.url());
            System.setProperty("solrozo.web_host_comet", server.url());
        }
        return System.getProperty("solrozo.web_host");
    }

    /** Runs the main looper (its clock too, for delayed posts) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
