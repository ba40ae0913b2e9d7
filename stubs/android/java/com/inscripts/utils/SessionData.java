// Stand-in for the CometChat SDK's com.inscripts.utils.SessionData: who is logged in to CometChat (set by CometChat's
// login calls, cleared by logout).
package com.inscripts.utils;

public class SessionData {
    private static final SessionData INSTANCE = new SessionData();

    private volatile String id;

    public static SessionData getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
