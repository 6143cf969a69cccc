/*
 * Dialog click listener that finishes the stored activity on any button; the field must be set
 * before a click.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

    Activity activity;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
