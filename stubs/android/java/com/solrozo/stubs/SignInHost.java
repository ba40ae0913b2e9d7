// Stand-in for the sign-in services' side (Facebook login with its Graph API, Google sign-in), which a run installs to
// play the host's part for one made-up account: it builds what those services would hand the real SDKs (Facebook SDK
// 4.42.0, play-services-auth 16.0.1). A run or test calls install(...) and then delivers:
//  - Google: the sign-in activity's result, googleSignInResult(), to the fragment that started it (RC_SIGN_IN);
//  - Facebook: the login activity's result, facebookLoginResult(), under facebookLoginRequestCode(), through the
//    activity's onActivityResult to the CallbackManager (the SDK then calls the registered FacebookCallback with a
//    LoginResult and makes the new AccessToken current);
//  - the Graph API: answer(request) gives a Graph request's callback the answer for the account ("/me" with id, name,
//    email, picture and permissions; "/me/friends" an empty list); graphResponse(request) just builds it.
// The SDKs' result classes have no public constructors, so their own (package-private) factories are called by reflection.
package com.solrozo.stubs;

import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class SignInHost {
    private static final long HOUR_MS = 3600 * 1000L;

    private static String id;
    private static String name;
    private static String email;
    private static String pictureUrl;

    private SignInHost() {
    }

    /** The made-up account the services sign in: its service user id, full name, email and picture address. */
    public static void install(String accountId, String fullName, String accountEmail, String picture) {
        id = accountId;
        name = fullName;
        email = accountEmail;
        pictureUrl = picture;
    }

    /** The Google sign-in activity's result data (Auth.GoogleSignInApi.getSignInResultFromIntent reads it). */
    public static Intent googleSignInResult() {
        try {
            String[] names = name.split(" ", 2);
            JSONObject json = new JSONObject()
                    .put("id", id)
                    .put("email", email)
                    .put("displayName", name)
                    .put("givenName", names[0])
                    .put("familyName", names.length > 1 ? names[1] : "")
                    .put("photoUrl", pictureUrl)
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", id)
                    .put("grantedScopes", new JSONArray(Arrays.asList("profile", "email", "openid")));
            GoogleSignInAccount account = GoogleSignInAccount.zaa(json.toString());
            return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } catch (Exception e) {
            throw new IllegalStateException("Could not build the Google sign-in result", e);
        }
    }

    /** The request code Facebook's login activity answers under. */
    public static int facebookLoginRequestCode() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    /** Facebook's login activity result data (RESULT_OK) granting the account's token with these permissions. */
    public static Intent facebookLoginResult(String... permissions) {
        try {
            Set<String> granted = new HashSet<>(Arrays.asList(permissions));
            granted.add("public_profile");
            AccessToken token = new AccessToken("stub-token-" + UUID.randomUUID(), FacebookSdk.getApplicationId(), id,
                    granted, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                    new Date(System.currentTimeMillis() + HOUR_MS), new Date(), new Date(System.currentTimeMillis() + HOUR_MS));
            Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
            Constructor<?> requestConstructor = requestClass.getDeclaredConstructor(LoginBehavior.class, Set.class,
                    DefaultAudience.class, String.class, String.class, String.class);
            requestConstructor.setAccessible(true);
            Object request = requestConstructor.newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, granted,
                    DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), UUID.randomUUID().toString());
            Method createTokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
            createTokenResult.setAccessible(true);
            Parcelable result = (Parcelable) createTokenResult.invoke(null, request, token);
            return new Intent().putExtra("com.facebook.LoginFragment:Result", result);
        } catch (Exception e) {
            throw new IllegalStateException("Could not build the Facebook login result", e);
        }
    }

    /** The Graph API's answer to this request for the account. */
    public static GraphResponse graphResponse(GraphRequest request) {
        try {
            JSONObject body;
            if (request.getGraphPath().endsWith("/friends")) {
                body = new JSONObject().put("data", new JSONArray());
            } else {
                JSONArray permissions = new JSONArray();
                AccessToken token = request.getAccessToken();
                for (String permission : token != null ? token.getPermissions() : new HashSet<String>()) {
                    permissions.put(new JSONObject().put("permission", permission).put("status", "granted"));
                }
                body = new JSONObject()
                        .put("id", id)
                        .put("name", name)
                        .put("email", email)
                        .put("picture", new JSONObject().put("data",
                                new JSONObject().put("url", pictureUrl).put("is_silhouette", false)))
                        .put("permissions", new JSONObject().put("data", permissions));
            }
            Constructor<GraphResponse> constructor = GraphResponse.class.getDeclaredConstructor(GraphRequest.class,
                    HttpURLConnection.class, String.class, JSONObject.class);
            constructor.setAccessible(true);
            return constructor.newInstance(request, null, body.toString(), body);
        } catch (Exception e) {
            throw new IllegalStateException("Could not build the Graph answer", e);
        }
    }

    /** Answers the request: its callback gets graphResponse(request). */
    public static void answer(GraphRequest request) {
        if (request.getCallback() != null) {
            request.getCallback().onCompleted(graphResponse(request));
        }
    }
}
