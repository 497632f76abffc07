/*
 * Current time, plus the display zone shared with Timestamp.
 */
package com.seldavo.android.libs.schedule;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The app's clock: the current time and the time zone the app's times are shown in.
 */
public class Schedule {

    /**
     * Same zone as Timestamp and Date use for formatting.
     */
    public final static TimeZone TIME_ZONE = Timestamp.TIME_ZONE;

    /**
     * @return current time in milliseconds since the epoch
     */
    public static long now() {
        Calendar calendar = Calendar.getInstance(TIME_ZONE);
        // Epoch milliseconds do not depend on the Calendar's zone, so this equals the system clock
        // at the moment of the call.
        return calendar.getTimeInMillis();
    }
}
