// Stand-in for the CometChat SDK's com.inscripts.utils.Logger: writes to the Android log.
package com.inscripts.utils;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
