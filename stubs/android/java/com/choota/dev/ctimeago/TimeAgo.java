// Stand-in for ctimeago's com.choota.dev.ctimeago.TimeAgo: a date as text relative to now ("just now",
// "5 minutes ago", "yesterday", "in 2 hours", ...), in English.
package com.choota.dev.ctimeago;

import android.content.Context;

import java.util.Date;

public class TimeAgo {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    public TimeAgo locale(Context context) {
        return this;
    }

    /** Null for a null date. */
    public String getTimeAgo(Date date) {
        if (date == null) {
            return null;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        boolean future = diff < 0;
        long span = Math.abs(diff);
        if (span < MINUTE) {
            return "just now";
        }
        if (span < 2 * DAY && span >= DAY) {
            return future ? "tomorrow" : "yesterday";
        }
        String text;
        if (span < HOUR) {
            text = count(span / MINUTE, "a minute", "minutes");
        } else if (span < DAY) {
            text = count(span / HOUR, "an hour", "hours");
        } else if (span < WEEK) {
            text = count(span / DAY, "a day", "days");
        } else if (span < MONTH) {
            text = count(span / WEEK, "a week", "weeks");
        } else if (span < YEAR) {
            text = count(span / MONTH, "a month", "months");
        } else {
            text = count(span / YEAR, "a year", "years");
        }
        return future ? "in " + text : text + " ago";
    }

    private static String count(long n, String one, String many) {
        return n == 1 ? one : n + " " + many;
    }
}
