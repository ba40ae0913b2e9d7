// Stand-in for the CometChat SDK's com.inscripts.helpers.PreferenceHelper: the SDK's stored settings, in the
// application's shared preferences file "cometchat"; its context is set by CometChat.getInstance.
package com.inscripts.helpers;

import android.content.Context;

public class PreferenceHelper {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void save(String key, String value) {
        context.getSharedPreferences("cometchat", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return context.getSharedPreferences("cometchat", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void clear() {
        context.getSharedPreferences("cometchat", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
