/*
 * Turns a timestamp into a relative English phrase measured against Schedule.now(). It accepts
 * seconds or milliseconds, and returns null for future or non-positive times.
 */
package com.seldavo.android.libs.utilities;

import com.seldavo.android.libs.schedule.Schedule;

public class DateUtils {
    public static String getTimeAgo(long timestamp){

        // Values below 10^12 are read as seconds, e.g. 1,600,000,000 becomes 1,600,000,000,000 ms.
        if (timestamp < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timestamp *= 1000;
        }

        long now = Schedule.now();
        if (timestamp > now || timestamp <= 0) {
            return null;
        }


        final long diff = now - timestamp;
        if (diff < 60000L) {
            return "just now";
        } else if (diff < 120000L) {
            return "a minute ago";
        } else if (diff < 3000000L) {
            // The bound 3,000,000 ms is 50 minutes, so this branch shows 2 to 49; from 50 to 89
            // minutes the result is "an hour ago".
            return diff / 60000L + " minutes ago";
        } else if (diff < 5400000L) {
            return "an hour ago";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " hours ago";
        } else if (diff < 172800000L) {
            return "yesterday";
        } else {
            return diff / 86400000L + " days ago";
        }

    }
}
