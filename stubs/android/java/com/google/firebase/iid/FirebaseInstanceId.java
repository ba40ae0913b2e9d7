// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: issues this device's push token (a random
// UUID, the same for the whole process). Handing it to the app is the host's part: see FirebaseInstanceIdService.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
