/*
 * Formats timestamps and date strings for display. convertDate formats epoch milliseconds with a
 * caller-supplied pattern in the fixed zone from Timestamp. convert parses a free-form date string
 * with the legacy java.util.Date(String) constructor and formats it as full month name, two-digit
 * day and four-digit year, using the default zone and locale.
 */
package com.seldavo.android.libs.schedule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * This class is responsible for converting dates to a given pattern
 */
public class Date
{
    /**
     * @param timeInMilliseconds time in milliseconds
     * @param pattern pattern to format
     * @return formatted date
     */
    public static String convertDate(long timeInMilliseconds, String pattern)
    {
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and
        // must not be shared across threads.
        DateFormat formatter = new SimpleDateFormat(pattern);
        // The fixed zone makes the output the same whatever zone the device is set to.
        formatter.setTimeZone(Timestamp.TIME_ZONE);
        return formatter.format(new java.util.Date(timeInMilliseconds));
    }

    public static String convert(String date){
        // The Date(String) constructor throws IllegalArgumentException when the string cannot be
        // parsed.
        java.util.Date d = new java.util.Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
        return formatter.format(d);
    }
}
