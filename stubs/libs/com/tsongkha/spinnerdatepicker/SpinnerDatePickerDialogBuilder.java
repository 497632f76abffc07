// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder), which the registry does not serve.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Collects the options of a DatePickerDialog. Months are zero-based. Unless set, the dialog opens
 * on today, has no limits, and shows its title and the day column.
 */
public class SpinnerDatePickerDialogBuilder {
  private Context context;
  private DatePickerDialog.OnDateSetListener callback;
  private int spinnerTheme;
  private boolean showTitle = true;
  private boolean showDaySpinner = true;
  private Calendar defaultDate = Calendar.getInstance();
  private Calendar minDate;
  private Calendar maxDate;

  public SpinnerDatePickerDialogBuilder context(Context context) {
    this.context = context;
    return this;
  }

  public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
    this.callback = callback;
    return this;
  }

  public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
    this.spinnerTheme = spinnerTheme;
    return this;
  }

  public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
    this.showTitle = showTitle;
    return this;
  }

  public SpinnerDatePickerDialogBuilder showDaySpinner(boolean showDaySpinner) {
    this.showDaySpinner = showDaySpinner;
    return this;
  }

  public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
    this.defaultDate = dayStart(year, monthIndexedFromZero, day);
    return this;
  }

  public SpinnerDatePickerDialogBuilder minDate(int year, int monthIndexedFromZero, int day) {
    this.minDate = dayStart(year, monthIndexedFromZero, day);
    return this;
  }

  public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
    this.maxDate = dayStart(year, monthIndexedFromZero, day);
    return this;
  }

  /**
   * Needs a context; the dialog is made but not shown.
   */
  public DatePickerDialog build() {
    if (context == null) {
      throw new IllegalStateException("context(Context) must be set before build()");
    }
    return new DatePickerDialog(context, spinnerTheme, callback, defaultDate, minDate, maxDate,
        showTitle, showDaySpinner);
  }

  private static Calendar dayStart(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month, day);
    return calendar;
  }
}
