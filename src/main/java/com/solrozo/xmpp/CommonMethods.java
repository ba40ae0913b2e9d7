package com.solrozo.xmpp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for the chat screens.
 */
public class CommonMethods {

    /**
     * The current time of day as shown under a chat bubble, e.g. "07:05 PM".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
    }
}
