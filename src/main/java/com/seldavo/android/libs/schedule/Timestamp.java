/*
 * Holds the fixed Asia/Hong_Kong zone that Date.convertDate and now use, and turns epoch
 * milliseconds into a 12-hour clock string. convert formats with Schedule.TIME_ZONE rather than
 * the TIME_ZONE declared here.
 */
package com.seldavo.android.libs.schedule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class is responsible for converting the time to a given pattern
 */
public class Timestamp
{
    public final static TimeZone TIME_ZONE = TimeZone.getTimeZone("Asia/Hong_Kong");

    /**
     * @param timeInMilliseconds time in milliseconds
     * @return converted time to a human readable format of time!
     */
    public static String convert(long timeInMilliseconds)
    {
        // hh gives hours 01 to 12 and a gives the locale's AM/PM marker, so 13:05 is shown as
        // 01:05 PM.
        DateFormat formatter = new SimpleDateFormat("hh:mm a");
        formatter.setTimeZone(Schedule.TIME_ZONE);
        return formatter.format(new java.util.Date(timeInMilliseconds));
    }

    /**
     * @return current time in milliseconds
     */
    public static long now()
    {
        // getTimeInMillis returns epoch milliseconds, which do not depend on the zone, so the zone
        // given here does not change the value returned.
        Calendar c = Calendar.getInstance(Timestamp.TIME_ZONE);
        return c.getTimeInMillis();
    }
}
