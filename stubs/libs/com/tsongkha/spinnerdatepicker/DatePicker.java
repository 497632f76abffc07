// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker.DatePicker), which the registry does not serve.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * The platform date picker fixed in its spinner mode, without the calendar view (the framework's
 * Widget.DatePicker style). Months are zero-based, as on the platform.
 */
public class DatePicker extends android.widget.DatePicker {

  public DatePicker(Context context) {
    super(context, null, 0, android.R.style.Widget_DatePicker);
  }

  /**
   * Shows or hides the day column; the year and month columns always show.
   */
  void setDaySpinnerShown(boolean shown) {
    int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
    View daySpinner = dayId != 0 ? findViewById(dayId) : null;
    if (daySpinner != null) {
      daySpinner.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
  }
}
