package com.solrozo;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.solrozo.Web.Response.ResponseLogin;
import com.solrozo.stubserver.ServerAccess;
import com.solrozo.stubserver.StubServer;
import com.solrozo.xmpp.service.MyService;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: one stub server for the JVM, the app's host settings pointed at it, and waiting. */
public final class TestHost {
    private static StubServer server;
    private static MyService chatService;

    private TestHost() {
    }

    /** Starts the stub server once and points WebUtils' host settings at it (before WebUtils is first loaded). */
    public static synchronized StubServer server() {
        if (server == null) {
            // As on a device: Retrofit then answers its callbacks on the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            server = StubServer.start(0);
            System.setProperty("solrozo.web_host", server.url());
            System.setProperty("solrozo.web_host_comet", server.url());
            // The tests' chat server (stubs/prosody): VirtualHost "localhost" on 127.0.0.1:5222.
            System.setProperty("solrozo.xmpp_host", "localhost");
            System.setProperty("solrozo.xmpp_port", "5222");
            // Its certificate (made by start.sh), trusted as a device trusts its chat server's.
            System.setProperty("javax.net.ssl.trustStore", "/tmp/solrozo-prosody/truststore.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        return server;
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

    /**
     * The host's part for screens that bind MyService (BaseActivity.doBindService, e.g. HomeActivity): Android hands
     * them the service's LocalBinder. The service object is made without onCreate, so no chat connection is opened;
     * it is kept here because LocalBinder holds it only weakly.
     */
    public static void bindChatService(Context context) {
        chatService = Robolectric.buildService(MyService.class).get();
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MyService.class), chatService.onBind(null));
    }

    /**
     * ButterKnife's click debouncing turns clicks off until a runnable it posts runs on the main looper. Robolectric
     * drops pending runnables between tests, so a click at the end of one test can leave clicks off for the next: as in
     * a new process, turn them on (call at a test's start; idle the main looper between two clicks).
     */
    public static void enableClicks() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** The host's part at app start: Android creates the manifest's content providers (Picasso's) before any screen. */
    public static void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrozo.com.squareup.picasso");
    }

    /** POSTs a JSON body to the stub server and returns the reply's text (for setting up a test's data). */
    public static String post(String path, JSONObject body) {
        Request request = new Request.Builder().url(server().url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers an account (password "secret1", e-mail NAME@example.com), optionally verified. */
    public static void register(String userName, boolean active) {
        try {
            post("/api/user/Signup", new JSONObject().put("UserName", userName).put("Email", userName + "@example.com")
                    .put("Password", "secret1").put("FirstName", "First" + userName).put("LastName", "Last")
                    .put("City", "New York").put("Gender", "Male").put("PlayingLevel", "Beginner"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        if (active) {
            ServerAccess.activate(server(), userName);
        }
    }

    /** Registers a verified account, logs it in and stores it as the app's signed-in user, as LoginFragment does. */
    public static ResponseLogin signIn(Context context, String userName) {
        register(userName, true);
        try {
            String reply = post("/api/User/Login", new JSONObject().put("UserName", userName).put("Password", "secret1"));
            ResponseLogin login = new Gson().fromJson(reply, ResponseLogin.class);
            MyPrefrences prefs = MyPrefrences.getInstance(context);
            prefs.setUserData(login.getLoginData(), context);
            prefs.setPassword("secret1");
            prefs.setIsActiveUser(true);
            return login;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
