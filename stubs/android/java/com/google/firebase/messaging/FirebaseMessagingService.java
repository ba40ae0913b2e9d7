// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: a Service told of push messages.
// Host's part: a run or test creates the app's subclass (e.g. Robolectric.setupService(MyFirebaseMessagingService.class))
// and calls onMessageReceived(new RemoteMessage(bundle)) with the push's data as the bundle's extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
