/*
 * Confirm handler for the storage dialog: it finishes the activity that showed it.
 */
package com.talvetor.talriro.common.base;

import android.content.DialogInterface;

class BaseActivity$4
    implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    BaseActivity$4(BaseActivity activity)
    {
        this.activity = activity;
    }
}
