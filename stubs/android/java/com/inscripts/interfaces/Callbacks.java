// Stand-in for the CometChat SDK's com.inscripts.interfaces.Callbacks: the answer to a CometChat call, on the main thread.
package com.inscripts.interfaces;

import org.json.JSONObject;

public interface Callbacks {
    void successCallback(JSONObject response);

    void failCallback(JSONObject response);
}
