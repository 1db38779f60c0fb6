/*
 * Stores a date picked in the birthday dialog into the shared Calendar and shows it in the page's
 * birthday field as day-month-year.
 */
package org.brironor.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    BirthdayDateSetListener(ProfileInfoPage profileInfoPage, Calendar calendar) {
        page = profileInfoPage;
        this.calendar = calendar;
    }

    final ProfileInfoPage page;
    private final Calendar calendar;

    @Override
    public final void onDateSet(DatePicker datePicker, int year,
                                int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        // DatePicker months start at 0, hence the +1: year 2000, month 2, day 5 becomes
        // 05-03-2000.
        page.birthdayInput.setText(String.format("%02d-%02d-%d", dayOfMonth,
                monthOfYear + 1, year));
    }
}
