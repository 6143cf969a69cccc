/*
 * Confirm handler for the logout dialog: opens HomeActivity, then dismisses the dialog.
 */
package com.talvetor.talriro.common.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvetor.talriro.home.HomeActivity;

class BaseActivity$2
    implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, HomeActivity.class);
        // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
        // finished instead of a new copy being placed on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        dialoginterface.dismiss();
    }

    BaseActivity$2(BaseActivity activity)
    {
        this.activity = activity;
    }
}
