package com.solrozo.xmpp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solrozo.MyPrefrences;
import com.solrozo.Web.Model.UserData;
import com.solrozo.Web.WebUtils;
import com.solrozo.xmpp.LocalBinder;
import com.solrozo.xmpp.MyXMPP;

/**
 * Bound service that keeps the chat connection. When created it makes the XMPP client for the
 * signed-in user, kept in the static xmpp field where the chat screen sends through it, and starts
 * connecting in the background. It closes the connection when the last client unbinds.
 */
public class MyService extends Service {

    private static final String TAG = "MyService";

    /**
     * The signed-in user's chat client; null until the service has been created with a user
     * signed in.
     */
    public static MyXMPP xmpp;

    @Override
    public void onCreate() {
        super.onCreate();
        UserData userData = MyPrefrences.getInstance(this).getUerData(this);
        if (userData == null) {
            Log.i(TAG, "onCreate: no signed-in user, chat not connected");
            return;
        }
        // The chat account is the user's id with the password the user signed in with.
        xmpp = MyXMPP.getInstance(this, WebUtils.OPEN_FIRE_PATH_HOST, WebUtils.OPEN_FIRE_PATH_PORT,
                userData.getUserID(), MyPrefrences.getInstance(this).getPassword());
        xmpp.connect("onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder<MyService>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (xmpp != null) {
            // disconnect waits for the server, so it runs off the main thread.
            final MyXMPP client = xmpp;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    client.disconnect();
                }
            }, "xmpp-disconnect").start();
        }
    }
}
