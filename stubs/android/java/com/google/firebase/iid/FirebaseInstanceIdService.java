// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: a Service whose onTokenRefresh is called
// when a token is issued. Host's part: as Play services does on first start, a run or test creates the app's subclass
// (e.g. Robolectric.setupService(MyFirebaseInstanceIDService.class)) and calls onTokenRefresh(); the app then reads
// FirebaseInstanceId.getInstance().getToken().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
