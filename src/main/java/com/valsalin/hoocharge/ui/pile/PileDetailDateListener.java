/*
 * Handles the date chosen in a date picker: it writes the year, month and day into the shared
 * Calendar and then opens the activity's time picker, so the date is set before the time.
 */
package com.valsalin.hoocharge.ui.pile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

class PileDetailDateListener implements DatePickerDialog.OnDateSetListener {

    PileDetailActivity activity;
    TextView textView;
    Calendar calendar;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Ignores callbacks from a picker that is missing or not on screen.
        if (view == null || !view.isShown()) return;

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        activity.showTimePicker(textView, calendar);
    }
}
