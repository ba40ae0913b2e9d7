// Stand-in for the CometChat SDK's com.inscripts.interfaces.LaunchCallbacks: what CometChat.launchCometChat reports.
package com.inscripts.interfaces;

import org.json.JSONObject;

public interface LaunchCallbacks {
    void successCallback(JSONObject userInfo);

    void failCallback(JSONObject error);

    void onWindowClose(JSONObject windowInfo);

    void onMessageReceive(JSONObject message);

    void userInfoCallback(JSONObject userObject);

    void chatroomInfoCallback(JSONObject chatroomObject);

    void error(JSONObject error);

    void onLogout();
}
