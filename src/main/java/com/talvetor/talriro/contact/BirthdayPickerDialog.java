package com.talvetor.talriro.contact;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Date picker for a birthday, opened on the given date (today when none), no later than today.
 */
public class BirthdayPickerDialog extends DatePickerDialog {
    public BirthdayPickerDialog(Context context, OnDateSetListener listener, Calendar date) {
        super(context, listener, (date == null ? Calendar.getInstance() : date).get(Calendar.YEAR),
                (date == null ? Calendar.getInstance() : date).get(Calendar.MONTH),
                (date == null ? Calendar.getInstance() : date).get(Calendar.DAY_OF_MONTH));
        getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}
