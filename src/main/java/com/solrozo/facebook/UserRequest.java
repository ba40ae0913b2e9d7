package com.solrozo.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class UserRequest {

    /**
     * Endpoint path to request the currently logged in user
     */
    private static final String ME_ENDPOINT = "/me";

    /**
     * Makes an asynchronous GET request to the Graph me endpoint with the current access token,
     * asking for the picture, name, id, email and permissions fields.
     * @param callback the callback to use.
     */
    public static void makeUserRequest(GraphRequest.Callback callback) {
        Bundle fbParams = new Bundle();
        // Set the params you would like to fetch in graph api
        fbParams.putString("fields", "picture,name,id,email,permissions");
        // Uses whichever token is current at call time; no token is attached here if no user is
        // logged in.
        GraphRequest fbRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                                                  ME_ENDPOINT, fbParams, HttpMethod.GET, callback);
        // Returns at once. The result arrives only through the callback, so nothing is available
        // right after this call.
        fbRequest.executeAsync();
    }

}
