// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker.DatePickerDialog), which the registry does not serve.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A dialog around a spinner DatePicker with OK and Cancel. OK hands the picked date to the
 * callback; Cancel just closes. With the title on, the title shows the date as it is picked.
 */
public class DatePickerDialog extends AlertDialog
    implements DialogInterface.OnClickListener, android.widget.DatePicker.OnDateChangedListener {

  public interface OnDateSetListener {
    void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
  }

  private final DatePicker datePicker;
  private final OnDateSetListener callback;
  private final boolean showTitle;
  private final DateFormat titleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);

  /**
   * minDate and maxDate may be null for no limit. spinnerTheme, when not 0, themes the picker.
   */
  DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback,
      Calendar defaultDate, Calendar minDate, Calendar maxDate, boolean showTitle,
      boolean showDaySpinner) {
    super(context);
    this.callback = callback;
    this.showTitle = showTitle;

    Context pickerContext = spinnerTheme != 0
        ? new ContextThemeWrapper(getContext(), spinnerTheme)
        : getContext();
    datePicker = new DatePicker(pickerContext);
    if (minDate != null) {
      datePicker.setMinDate(minDate.getTimeInMillis());
    }
    if (maxDate != null) {
      datePicker.setMaxDate(maxDate.getTimeInMillis());
    }
    datePicker.init(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
        defaultDate.get(Calendar.DAY_OF_MONTH), this);
    datePicker.setDaySpinnerShown(showDaySpinner);
    setView(datePicker);

    setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), this);
    setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), this);
    updateTitle();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == BUTTON_POSITIVE && callback != null) {
      // Commits a value still being typed into a spinner.
      datePicker.clearFocus();
      callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
          datePicker.getDayOfMonth());
    }
  }

  @Override
  public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    updateTitle();
  }

  private void updateTitle() {
    if (!showTitle) {
      setTitle(null);
      return;
    }
    Calendar picked = Calendar.getInstance();
    picked.clear();
    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    setTitle(titleDateFormat.format(picked.getTime()));
  }
}
