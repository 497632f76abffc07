/*
 * Shows a spinner date picker for a birth date and hands the chosen date, as MM/DD/YYYY text, to a
 * Listener.
 */
package com.seldavo.android.libs.helpers;

import android.content.Context;

import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.seldavo.android.R;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    public static void onBirthDateSelected(Context context, final Listener listener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);

        // The picker opens on January 1 eighteen years back and allows dates from January 1
        // seventy years back up to January 30 eighteen years back.
        SpinnerDatePickerDialogBuilder builder = new SpinnerDatePickerDialogBuilder()
                .context(context)
                .callback((view, year, monthOfYear, dayOfMonth) -> {
                    // The picker counts months from zero, hence the +1; picking March 5 gives
                    // monthOfYear 2 and the text 03/05 followed by the year.
                    String formatted = formatTwoDigits((monthOfYear + 1)) + "/" + formatTwoDigits(dayOfMonth) + "/" + year;
                    listener.onDateSelected(formatted);
                })
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(currentYear - 18, 0, 1)
                .maxDate(currentYear - 18, 0,30)
                .minDate(currentYear - 70, 0, 1);
        builder.build().show();
    }

    public static String formatTwoDigits(int value) {
        if(value < 10) return "0" + value;

        return String.valueOf(value);
    }

    public interface Listener {
        void onDateSelected(String date);
    }

}
