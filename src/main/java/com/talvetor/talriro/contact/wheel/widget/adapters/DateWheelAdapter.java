/*
 * Fills the wheel with one "yyyy-MM-dd" string per calendar day, oldest first, from the same date
 * ten years back through today. For example, ten years with two leap days give 3652 day steps, so
 * the list holds 3653 entries and today is the last one.
 */
package com.talvetor.talriro.contact.wheel.widget.adapters;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The days of the last ten years up to today, as "yyyy-MM-dd"; today is the default.
 */
public class DateWheelAdapter extends BaseWheelAdapter<String> {

    public DateWheelAdapter(Context context) {
        super(context, new ArrayList<String>());
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -10);
        Calendar today = Calendar.getInstance();
        // day is created just before today, so its time of day is not later; after the last step
        // it lands on today's date, is not after today and is added, and the next step ends the
        // loop.
        while (!day.after(today)) {
            items.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public int getDefaultIndex() {
        // Today is the last entry, and the loop always adds it, so this is never -1.
        return items.size() - 1;
    }

    public String getDate(int index) {
        return items.get(index);
    }
}
