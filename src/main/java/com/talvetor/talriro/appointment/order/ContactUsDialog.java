package com.talvetor.talriro.appointment.order;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user why the booking was refused and to contact customer service.
 */
public class ContactUsDialog {
    private final Activity activity;
    private final String message;

    public ContactUsDialog(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
                .setPositiveButton("我知道了", null).show();
    }
}
