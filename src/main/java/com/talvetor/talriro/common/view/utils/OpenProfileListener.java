/*
 * On any dialog button, starts MyProfileActivity for a result from the stored activity, which must
 * be set first. The result comes back to that activity with request code 10.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.talriro.personal.profile.MyProfileActivity;

final class OpenProfileListener implements DialogInterface.OnClickListener {

    Activity activity;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent(activity, MyProfileActivity.class);
        activity.startActivityForResult(intent, 10);
    }
}
