package com.solrozo.facebook;

import android.net.Uri;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Turns the reply of UserRequest's Graph "/me" request into a User and hands it to an
 * IGetUserResponse. A failed request or a reply without a body gives null.
 */
public class GetUserCallback {

    private static final String TAG = "GetUserCallback";

    private final IGetUserResponse mGetUserResponse;
    private final GraphRequest.Callback mCallback;

    public GetUserCallback(final IGetUserResponse getUserResponse) {
        mGetUserResponse = getUserResponse;
        mCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                User user = null;
                if (response.getError() != null) {
                    Log.i(TAG, "onCompleted: ERROR = " + response.getError().getErrorMessage());
                } else if (response.getJSONObject() != null) {
                    user = jsonToUser(response.getJSONObject());
                }
                mGetUserResponse.onCompleted(user);
            }
        };
    }

    /**
     * Reads the fields UserRequest asks for: id, name, email, and the picture's URL, which the
     * Graph API nests as picture.data.url.
     */
    private User jsonToUser(JSONObject user) {
        Uri picture = Uri.EMPTY;
        JSONObject pictureObject = user.optJSONObject("picture");
        if (pictureObject != null) {
            JSONObject data = pictureObject.optJSONObject("data");
            if (data != null && data.optString("url", "").length() > 0) {
                picture = Uri.parse(data.optString("url"));
            }
        }
        String name = user.optString("name", null);
        String id = user.optString("id", null);
        String email = user.optString("email", null);
        return new User(picture, name, id, email);
    }

    public GraphRequest.Callback getCallback() {
        return mCallback;
    }

    public interface IGetUserResponse {
        void onCompleted(User user);
    }
}
