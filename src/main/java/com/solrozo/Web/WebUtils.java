/*
 * Network helpers shared by the web layer: endpoint constants resolved once from system
 * properties, connectivity checks, and a reader that turns a failed Retrofit response's error body
 * into a user-facing message. Apart from those constants, the class keeps no state between calls.
 */
package com.solrozo.Web;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solrozo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class WebUtils {
    /**
     * Each constant is read once, when the class first loads, so a property set afterwards has no
     * effect. When the property is absent, the built-in default is used.
     */
    public static final String WEB_HOST = System.getProperty("solrozo.web_host", "http://203.0.113.10:8080");
    public static final String OPEN_FIRE_PATH_HOST = System.getProperty("solrozo.xmpp_host", "203.0.113.10");
    /**
     * Integer.getInteger also falls back to 5222 when the property is set but is not a valid
     * integer.
     */
    public static final int OPEN_FIRE_PATH_PORT = Integer.getInteger("solrozo.xmpp_port", 5222);
    public static final String WEB_HOST_COMET = System.getProperty("solrozo.web_host_comet", "https://api.cometondemand.net");

    /**
     * The trailing slash matters, because relative paths resolved against this base are appended
     * after "directions/" instead of replacing that segment.
     */
    public static final String GOOGLE_PATH_HOST = "https://maps.googleapis.com/maps/api/directions/";

    /**
     * Returns false when the connectivity service or the active network is missing. Otherwise it
     * returns whether that network reports itself as connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null)
            return false;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo == null)
            return  false;
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Java picks this overload over the Context one whenever the argument's static type is
     * Activity. It logs whether the activity is null and then checks the active network.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        if(activity == null)
            Log.i("", "isNetworkAvailable Activity is null");
        else
            Log.i("", "isNetworkAvailable Activity is not null");

        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Returns the "message" field of the error body, or a generic server error text.
    public static String readErrorMessages(Response<?> response, Context context)
    {
        StringBuilder text = new StringBuilder();
        // The error body stream is read here and closed in finally, and a one-shot body cannot be
        // read again afterwards. The text is decoded with the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(response.errorBody().byteStream()));
        String line;
        try {
            while ((line = br.readLine()) != null) {
                // readLine drops line breaks, so a multi-line body is joined into one string
                // before parsing. If an IOException occurs, whatever was read up to that point is
                // kept.
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JSONObject parentOBJ;
        try {
            // Example: {"message":"Court not found"} returns "Court not found". {"error":"x"} has
            // no "message" key and falls through to the server error text. An HTML page fails to
            // parse and returns that same server error text.
            parentOBJ = new JSONObject(text.toString());
            if (parentOBJ.has("message"))
                return parentOBJ.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            return context.getString(R.string.server_error);
        }
        return context.getString(R.string.server_error);
    }
}
